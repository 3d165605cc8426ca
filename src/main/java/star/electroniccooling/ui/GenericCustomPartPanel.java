/*
 * Edit panel for a part whose geometry is one solid-body construction object picked by the user.
 * The constructor caches the part definition and its current construction object; the lazily built
 * geometry panel offers a single-required selection field seeded with that object and enables the
 * scene's accept button only for a different choice. onApply swaps the chosen object into the
 * definition and raises _geometryChanged, which updateGeometry reports until onUpdate clears it.
 * The physics tab is a lazily created GenericPhysicsPanel.
 */
package star.electroniccooling.ui;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import star.base.neo.NeoGui;
import star.coremodule.objectselector.ModelDescriptor;
import star.coremodule.objectselector.SelectionEvent;
import star.coremodule.objectselector.SelectionListener;
import star.electroniccooling.GenericCustomPartDefinition;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.ConstructionObject;
import star.quickobjects.QuickGeometryObject;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.SolidBodyConstructionObject;
import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.ui.QuickPartGeometryPanel;
import star.quickobjects.ui.QuickPartPhysicsPanel;
import star.vis.Scene;

// ==========================================================================
//                        GenericCustomPartPanel

/**
 * The generic custom part panel.
 *
 */
public class GenericCustomPartPanel
   extends QuickPartEditPanel
{

   // ---------------------------------------
   //  Field Constants
   // ---------------------------------------

   @StarField("Generic Custom Part") public static final String GENERIC_CUSTOM_PART_LABEL = Localizer.getField("GENERIC_CUSTOM_PART_LABEL");
   @StarField("Selected Construction Geometry")   public static final String SELECTED_CONST_OBJS      = Localizer.getField("SELECTED_CONST_OBJS");

   // ---------------------------------------
   //  Data Members
   // ---------------------------------------
   private final GenericCustomPartDefinition _genCustomDef;
   private GenericCustomGeometryPanel _geometryPanel = null;
   /**
    * The object the definition currently uses, compared by reference against the selection to
    * decide whether anything changed.
    */
   private SolidBodyConstructionObject _curConstructionObject = null;
   /**
    * Set by onApply when a new object replaces the old one; reset by onUpdate.
    */
   private boolean _geometryChanged = false;

   // ---------------------------------------
   //  Constructor(s)
   // ---------------------------------------

   public GenericCustomPartPanel(QuickPartWithDefinition customPart, boolean isCreating)
   {
      super(customPart, isCreating);
      // The cast throws ClassCastException if the part's definition is not a
      // GenericCustomPartDefinition.
      _genCustomDef = (GenericCustomPartDefinition) customPart.getPartDef();
      // When the definition holds some other kind of construction object, _curConstructionObject
      // stays null.
      if (_genCustomDef.getConstructionObject() instanceof SolidBodyConstructionObject) {
         _curConstructionObject = (SolidBodyConstructionObject) _genCustomDef.getConstructionObject();
      }
   }

   // ---------------------------------------
   //  Class Methods
   // ---------------------------------------

   @Override
  public QuickPartGeometryPanel getGeometryPanel()
   {
      // Built once and reused, so later calls and onApply see the same selection field.
      if (_geometryPanel == null) {
         _geometryPanel = new GenericCustomGeometryPanel(this);
      }
      return _geometryPanel;
   }

  public String getPanelName() {
      return GENERIC_CUSTOM_PART_LABEL;
   }

   private class GenericCustomGeometryPanel
      extends QuickPartGeometryPanel
   {
      private SelectedConstructionObjectField _selectedConstructionField = null;

      public GenericCustomGeometryPanel(GenericCustomPartPanel panel)
      {
         super(panel);
         
         List<List<? extends Component>> components = new ArrayList<>();

         Vector<ConstructionObject> _constructionObjects = new Vector<>();
         // Seeds the field with the current object, so the panel opens showing what the part
         // already uses.
         _constructionObjects.add(_curConstructionObject);
        _selectedConstructionField =
         new SelectedConstructionObjectField(_constructionObjects, _genCustomDef, true, ModelDescriptor.SelectionType.SingleRequired);
         
         components.add(Arrays.asList(new JComponent[] {new JLabel(SELECTED_CONST_OBJS),
                                                           _selectedConstructionField}));
        _selectedConstructionField.addSelectionListener(new SelectionListener() {
        @Override
	        public void selectionChanged(SelectionEvent e)
	        {
	           Collection<SolidBodyConstructionObject> selected = _selectedConstructionField.getSelectedInstances();
	           if (_scene != null) {
	              // Accept is enabled only when something is selected and it is not the current
	              // object, so reselecting the existing geometry leaves accept off.
	              _scene.setWidgetPanelAcceptEnabled(!selected.isEmpty() && !selected.contains(_curConstructionObject));
	              if (!selected.isEmpty()) {
    	              Vector<ConstructionObject> selectedObjects = new Vector<>(selected);
    	              // Only the first selected object drives the position fields, matching the
    	              // single-required selection type.
    	              setPositionPanelValues(selectedObjects.get(0));
	              }
	           }
	        }
        });

         
         JPanel verticalPanel = NeoGui.createGroupLayoutPanel(components, 6, 6);

         add(verticalPanel);
      }
      public Collection<ConstructionObject> getSelectedConstructedObject()
      {
         return _selectedConstructionField.getSelectedInstances();
      }

      public void validateInputFields(boolean ApplyUpdateOkButtonState)
      {
         // The second argument is true only when at least one construction object is selected.
         enableApplyButton(ApplyUpdateOkButtonState,!getSelectedConstructedObject().isEmpty());


         // While a part is being created and the flag is false, the scene's accept button is
         // turned on whatever the selection holds.
         if (isCreating() && !ApplyUpdateOkButtonState) {
            Scene _scene = getScene();
            if (_scene != null) {
               _scene.setWidgetPanelAcceptEnabled(true);
            }
         }
      }

   }
   public boolean updateGeometry() {
      return _geometryChanged;
   }

   @Override
  public void onApply() {
      // Depends on getGeometryPanel having already built _geometryPanel, since the field is read
      // directly here.
      Vector<ConstructionObject> selectedObjects = new Vector<>(_geometryPanel.getSelectedConstructedObject());
      // Reference comparison: applying with the same object selected changes nothing and leaves
      // _geometryChanged as it was.
      if (!selectedObjects.isEmpty() && (selectedObjects.get(0) != _curConstructionObject)) {
         _genCustomDef.replaceConstructionObject(selectedObjects.get(0));
         Vector<QuickGeometryObject> objects = new Vector<>();
         objects.add(_curConstructionObject);
         objects.removeAllElements();
         objects.add(selectedObjects.get(0));
         // The cast throws ClassCastException if the selected object is not a
         // SolidBodyConstructionObject.
         _curConstructionObject = (SolidBodyConstructionObject) (selectedObjects.get(0));
         _geometryChanged = true;
      }
      // The base apply runs in every case, after any geometry swap.
      super.onApply();
  }
   
   @Override
  public void onUpdate() {
      super.onUpdate();
      // Cleared after the base update so the next updateGeometry call reports false until another
      // apply swaps the object.
      _geometryChanged = false;
   }
   private GenericPhysicsPanel _physicsPanel = null;
   @Override
   public QuickPartPhysicsPanel getPhysicsPanel()
   {
      if (this._physicsPanel == null) {
         this._physicsPanel = new GenericPhysicsPanel(this);
      }

      return this._physicsPanel;
   }

}
