/*
 * Edit panel for a custom PCB quick part whose shape comes from one solid-body construction object
 * chosen in a selector field. The constructor records the definition's current construction
 * object, or null if that object is not a solid body. The geometry and physics panels are each
 * built on first request and then reused. A selection change in the geometry panel updates the
 * scene's accept button and fills the position panel. onApply swaps the definition's construction
 * object when a different instance has been chosen, then defers to the base apply. onApply reads
 * the geometry panel directly, so getGeometryPanel must have been called before it.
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
import star.electroniccooling.CustomPCBDefinition;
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

public class CustomPCBPanel extends QuickPartEditPanel {

  @StarField("Custom PCB")
  public final static String CUSTOM_PCB_LABEL = Localizer.getField("CUSTOM_PCB_LABEL");
  
  @StarField("Selected Construction Geometry")
  public final static String SELECTED_CONST_OBJS = Localizer.getField("SELECTED_CONST_OBJS");
  
  private final CustomPCBDefinition _customPCBDef;
  private PCBGeometryPanel _geometryPanel = null;
  /**
   * Construction object the definition uses now; null when that object is not a
   * SolidBodyConstructionObject, and updated by onApply after a swap.
   */
  private SolidBodyConstructionObject _curConstructionObject = null;
  
  public CustomPCBPanel(QuickPartWithDefinition pcb, boolean isCreating) {
    super(pcb, isCreating);
    _customPCBDef = (CustomPCBDefinition)pcb.getPartDef();
    if (_customPCBDef.getConstructionObject() instanceof SolidBodyConstructionObject )
      _curConstructionObject = (SolidBodyConstructionObject)_customPCBDef.getConstructionObject();
  }  
  
  /**
   * Built on the first call; every later call returns the same instance.
   */
  public QuickPartGeometryPanel getGeometryPanel() {
    if (_geometryPanel == null)
      _geometryPanel = new PCBGeometryPanel(this);
    return _geometryPanel;
  }

  public String getPanelName() {
      return CUSTOM_PCB_LABEL;
  }
  
  private CustomPCBPhysicsPanel _physicsPanel = null;

  public QuickPartPhysicsPanel getPhysicsPanel() {
    if (_physicsPanel == null)
      _physicsPanel = new CustomPCBPhysicsPanel(this, isCreating());
    return _physicsPanel;
  }

  /**
   * Passes the outer panel's creating flag through to the base physics panel.
   */
  private class CustomPCBPhysicsPanel extends QuickPartPhysicsPanel {
    public CustomPCBPhysicsPanel(CustomPCBPanel panel, boolean isCreating) {
      super(panel, isCreating);
      setupPhysicsPanel(getQuickPartPhysics());
    }
  }

  
  private class PCBGeometryPanel extends QuickPartGeometryPanel {
    private SelectedConstructionObjectField _selectedConstructionField = null;
     
    public PCBGeometryPanel(CustomPCBPanel panel) {
      super(panel);
      List<List<? extends Component>> components = new ArrayList<List<? extends Component>>();
      // The current object, possibly null, is given to the selector, which is set to require
      // exactly one selection.
      Vector<ConstructionObject> _constructionObjects = new Vector<ConstructionObject>();
      _constructionObjects.add(_curConstructionObject); 
      _selectedConstructionField = new SelectedConstructionObjectField(_constructionObjects, _customPCBDef, 
          ModelDescriptor.SelectionType.SingleRequired);
     
      components.add(Arrays.asList(new JComponent[] {
        new JLabel(SELECTED_CONST_OBJS), _selectedConstructionField
      }));
      
      // With no scene set, selection changes are ignored. Otherwise the accept button is enabled
      // from the selection, and a non-empty selection loads the position panel from its first
      // object.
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

    /**
     * The selector's current choice; onApply takes its first element.
     */
    public Collection<ConstructionObject> getSelectedConstructedObject() {
      return _selectedConstructionField.getSelectedInstances();
    }
    
    /**
     * Apply is enabled only when an object is selected; while creating, the scene's accept button
     * follows the selection when the apply state is false.
     */
    public void validateInputFields(boolean ApplyUpdateOkButtonState) {     
      enableApplyButton(ApplyUpdateOkButtonState, !getSelectedConstructedObject().isEmpty());
      if ((isCreating()) && (!ApplyUpdateOkButtonState)) {
        Scene _scene = getScene();
        if (_scene != null)
          _scene.setWidgetPanelAcceptEnabled(!getSelectedConstructedObject().isEmpty());
        }      
      }     
    }

  
  
  /**
   * No geometry is rebuilt here; a newly chosen construction object takes effect in onApply
   * instead.
   */
  public boolean updateGeometry() {
     return false;
  }
  
  /**
   * The swap happens only when the first selected object is a different instance from the current
   * one (an identity check). Updating _curConstructionObject afterwards means a repeated apply
   * with the same choice skips the swap. The cast assumes the selection holds solid bodies.
   * super.onApply runs in every case.
   */
  public void onApply() {
    Vector<ConstructionObject> selectedObjects =  new Vector<ConstructionObject>(_geometryPanel.getSelectedConstructedObject());
    if ((!selectedObjects.isEmpty()) && (selectedObjects.get(0)!= _curConstructionObject))
    {
      _customPCBDef.replaceConstructionObject(selectedObjects.get(0));
      Vector<QuickGeometryObject> objects = new Vector<QuickGeometryObject>();
      objects.add(_curConstructionObject);
      objects.removeAllElements();
      objects.add(selectedObjects.get(0));
      _curConstructionObject = (SolidBodyConstructionObject)selectedObjects.get(0);
    }
    super.onApply();
  }

}
