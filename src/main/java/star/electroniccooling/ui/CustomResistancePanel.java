/*
 * Edit panel for a custom resistance quick part defined by a single solid-body construction object
 * picked in a selector field. The constructor captures the definition's current object, leaving it
 * null when that object is not a solid body. Geometry and physics panels are created lazily on
 * first request. The selection listener drives the scene's accept button and the position panel.
 * onApply replaces the definition's construction object when another instance is selected and then
 * always calls the base apply. It dereferences the geometry panel, so getGeometryPanel must
 * already have run. Unlike the PCB panel, the physics panel is always built with the creating flag
 * set to true.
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
import star.electroniccooling.CustomResistanceDefinition;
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

public class CustomResistancePanel extends QuickPartEditPanel {

  @StarField("Custom Resistance")
  public final static String CUSTOM_RESISTANCE_LABEL = Localizer.getField("CUSTOM_RESISTANCE_LABEL");
  
  @StarField("Selected Construction Geometry")
  public final static String SELECTED_CONST_OBJS = Localizer.getField("SELECTED_CONST_OBJS");
  
  /**
   * Resistance definition whose construction object onApply may replace.
   */
  private final CustomResistanceDefinition _customResDef;
  private ResistanceGeometryPanel _geometryPanel = null;
  /**
   * Current construction object; null if the definition's object is not a solid body, and
   * reassigned after each successful swap in onApply.
   */
  private SolidBodyConstructionObject _curConstructionObject = null;

  
  public CustomResistancePanel(QuickPartWithDefinition resistancePart, boolean isCreating) {
    super(resistancePart, isCreating);
    _customResDef = (CustomResistanceDefinition)resistancePart.getPartDef();
    if (_customResDef.getConstructionObject() instanceof SolidBodyConstructionObject )
      _curConstructionObject = (SolidBodyConstructionObject)_customResDef.getConstructionObject();
    
  }  
  
  /**
   * Lazily creates the geometry panel once and reuses it afterwards.
   */
  public QuickPartGeometryPanel getGeometryPanel() {
    if (_geometryPanel == null)
      _geometryPanel = new ResistanceGeometryPanel(this);
    return _geometryPanel;
  }

  public String getPanelName() {
      return CUSTOM_RESISTANCE_LABEL;
  }
  
  private CustomResistancePhysicsPanel _physicsPanel = null;

  public QuickPartPhysicsPanel getPhysicsPanel() {
    if (_physicsPanel == null)
      _physicsPanel = new CustomResistancePhysicsPanel(this);
    return _physicsPanel;
  }

  /**
   * Always passes true as the creating flag, whatever the outer panel's own flag is.
   */
  private class CustomResistancePhysicsPanel extends QuickPartPhysicsPanel {
    public CustomResistancePhysicsPanel(CustomResistancePanel panel) {
      super(panel, true);
      setupPhysicsPanel(getQuickPartPhysics());
    }
  }

  
  private class ResistanceGeometryPanel extends QuickPartGeometryPanel {
    
    private SelectedConstructionObjectField _selectedConstructionField = null;
    
    public ResistanceGeometryPanel(CustomResistancePanel panel) {
      super(panel);
      
      List<List<? extends Component>> components = new ArrayList<List<? extends Component>>();
      
      // Seeded with the current object, which may be null, before being handed to the selector;
      // the selector is set to require exactly one selection.
      Vector<ConstructionObject> _constructionObjects = new Vector<ConstructionObject>();
      _constructionObjects.add(_curConstructionObject);
                 
                
      _selectedConstructionField = new SelectedConstructionObjectField(_constructionObjects, _customResDef, 
          ModelDescriptor.SelectionType.SingleRequired);
     
      components.add(Arrays.asList(new JComponent[] {
        new JLabel(SELECTED_CONST_OBJS), _selectedConstructionField
      }));
      
      // Does nothing while no scene is available. Otherwise it sets the accept button from the
      // selection and, when something is selected, copies the first object's position into the
      // position panel.
      _selectedConstructionField.addSelectionListener(new SelectionListener() {
        public void selectionChanged(SelectionEvent e) {           
          Collection<SolidBodyConstructionObject> selected = _selectedConstructionField.getSelectedInstances();
          if (_scene != null) { 
            _scene.setWidgetPanelAcceptEnabled(!selected.isEmpty() && !selected.equals(_curConstructionObject));
            if (! selected.isEmpty()){
              Vector<ConstructionObject> selectedObjects = new Vector<ConstructionObject>(selected);
              setPositionPanelValues(selectedObjects.get(0));
            }
          }         
        }
        
      });
      
      JPanel verticalPanel = NeoGui.createGroupLayoutPanel(components, 6, 6);
      add(verticalPanel);
      
    }

    public Collection<ConstructionObject> getSelectedConstructedObject() {
      return _selectedConstructionField.getSelectedInstances();
    }

    
    /**
     * Apply is enabled only when an object is selected; while creating, the scene's accept button
     * follows the selection when the apply state is false.
     */
    public void validateInputFields(boolean ApplyUpdateOkButtonState) {     
      // Apply needs a non-empty selection. While creating, with a false apply state, the scene's
      // accept button also follows whether anything is selected.
      enableApplyButton(ApplyUpdateOkButtonState, !getSelectedConstructedObject().isEmpty());
      if ((isCreating()) && (!ApplyUpdateOkButtonState)){
        Scene _scene = getScene();
        if (_scene != null)
          _scene.setWidgetPanelAcceptEnabled(!getSelectedConstructedObject().isEmpty());
        }      
      }     
    }

  
  
  
  /**
   * Always false: a new construction object is applied in onApply, not through a geometry update.
   */
  public boolean updateGeometry() {
    return false;
  }
    
    /**
     * Compares the first selected object with the current one by reference and replaces the
     * definition's object only when they differ. Keeping _curConstructionObject in step stops a
     * second apply from replacing it again. The cast requires solid-body selections. The base
     * apply runs whether or not a swap occurred.
     */
    public void onApply() {
      Vector<ConstructionObject> selectedObjects =  new Vector<ConstructionObject>(_geometryPanel.getSelectedConstructedObject()); 
      if ((!selectedObjects.isEmpty()) && (selectedObjects.get(0)!= _curConstructionObject))
      {
        _customResDef.replaceConstructionObject(selectedObjects.get(0));
        Vector<QuickGeometryObject> objects = new Vector<QuickGeometryObject>();
        objects.add(_curConstructionObject);
        objects.removeAllElements();
        objects.add(selectedObjects.get(0));
        _curConstructionObject = (SolidBodyConstructionObject)selectedObjects.get(0);
      }
      super.onApply();
    }

}
