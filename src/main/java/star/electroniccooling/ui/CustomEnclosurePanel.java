package star.electroniccooling.ui;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;

import star.base.neo.NeoGui;
import star.coremodule.objectselector.ModelDescriptor;
import star.coremodule.objectselector.SelectionEvent;
import star.coremodule.objectselector.SelectionListener;
import star.electroniccooling.CustomEnclosureDefinition;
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

/**
 * Manages the UI for the Custom Enclosure part definition
 */
public class CustomEnclosurePanel extends QuickPartEditPanel {

  @StarField("Custom Enclosure")
  public static final String CUSTOM_ENCLOSURE_LABEL =
    Localizer.getField("CUSTOM_ENCLOSURE_LABEL");
  @StarField("Selected Construction Geometry")
  public static final String SELECTED_CONST_OBJS =
    Localizer.getField("SELECTED_CONST_OBJS");

  private final CustomEnclosureDefinition _customEnclosureDef;
  private EnclosureGeometryPanel _geometryPanel = null;
  private SolidBodyConstructionObject _curConstructionObject = null;

  /**
   * ctor
   *
   * @param enclosure A CustomEnclosure QuickPart; either (a) currently in
   *                  the tree and needing to be edited or (b) a new part
   *                  being added.
   * @param isCreating True if in creating mode; false if in editing mode.
   */
  public CustomEnclosurePanel(final QuickPartWithDefinition enclosure,
                              final boolean isCreating) {
    super(enclosure, isCreating);
    // The part is assumed to carry a CustomEnclosureDefinition; any other definition type makes
    // this cast throw ClassCastException.
    _customEnclosureDef = (CustomEnclosureDefinition)enclosure.getPartDef();
    // When the definition holds something other than a SolidBodyConstructionObject, or nothing,
    // _curConstructionObject stays null and the selector starts with a null entry.
    if (_customEnclosureDef.getConstructionObject() instanceof
      SolidBodyConstructionObject) {
      _curConstructionObject =
        (SolidBodyConstructionObject)_customEnclosureDef.getConstructionObject();
    }
  }

/////////////////////////////////////////////////////////////////////////////
//  GEOMETRY PANEL
/////////////////////////////////////////////////////////////////////////////

  /*
   * (non-Javadoc)
   *
   * @see star.quickobjects.ui.QuickPartEditPanel#getGeometryPanel()
   */
  @Override
  public QuickPartGeometryPanel getGeometryPanel() {
    // The geometry panel is built once, on first request, and reused afterwards; onApply reads it,
    // so it must have been requested before Apply.
    if (_geometryPanel == null) {
      _geometryPanel = new EnclosureGeometryPanel(this);
    }

    return _geometryPanel;
  }

  /**
   * Returns the panel name
   *
   * @return A String
   */
  public String getPanelName() {
    return CUSTOM_ENCLOSURE_LABEL;
  }


/////////////////////////////////////////////////////////////////////////////
//  PHYSICS PANEL
/////////////////////////////////////////////////////////////////////////////

  /**
   * The Physics Panel for this Custom Enclosure Quick Part. The Panel is
   * initiated in the getter method.
   */
  private CustomEnclosurePhysicsPanel _physicsPanel = null;

  /*
   * (non-Javadoc)
   *
   * @see star.quickobjects.ui.QuickPartEditPanel#getPhysicsPanel()
   */
  @Override
  public QuickPartPhysicsPanel getPhysicsPanel() {
    if (_physicsPanel == null) {
      _physicsPanel = new CustomEnclosurePhysicsPanel(this);
    }

    return _physicsPanel;

  }

  /**
   * The PhysicsPanel class that simply sets up the Physics Panel by
   * calling setupPhysicsPanel in the QuickPartPhysicsPanel.
   */
  private class CustomEnclosurePhysicsPanel extends QuickPartPhysicsPanel {

    /**
     * The Physics Panel.
     *
     * @param panel The QuickPartEditPanel panel of the Quick Part
     */
    public CustomEnclosurePhysicsPanel(
            final CustomEnclosurePanel panel) {
      super(panel, false);
      setupPhysicsPanel(this.getQuickPartPhysics());
    }

  }

  /**
   * The geometry panel class for the enclosure
   */
  private class EnclosureGeometryPanel extends QuickPartGeometryPanel {

    private SelectedConstructionObjectField _selectedConstructionField = null;

    /**
     * ctor
     *
     * @param panel Panel to be associated with this geometry panel
     */
    public EnclosureGeometryPanel(final CustomEnclosurePanel panel) {
      super(panel);
      final List<List<? extends Component>> components = new ArrayList<>();
      final Vector<ConstructionObject> _constructionObjects =
        new Vector<>();
      // The field is seeded with the current construction object so the existing choice shows as
      // selected when editing.
      _constructionObjects.add(_curConstructionObject);
      _selectedConstructionField = new SelectedConstructionObjectField(
        _constructionObjects,
        _customEnclosureDef,
        ModelDescriptor.SelectionType.SingleRequired);

      components.add(Arrays.asList(
        new JLabel(SELECTED_CONST_OBJS),
        _selectedConstructionField));
      _selectedConstructionField.addSelectionListener(new SelectionListener() {
        @Override
        public void selectionChanged(final SelectionEvent e) {
              final Collection<SolidBodyConstructionObject> selected =
                _selectedConstructionField.getSelectedInstances();
              if (CustomEnclosurePanel.this._scene != null) {
                // Accept is enabled only when something is selected and the selection does not
                // already contain the current object, so re-picking the same object leaves Accept
                // disabled.
                CustomEnclosurePanel.this._scene.setWidgetPanelAcceptEnabled(!selected.isEmpty() &&
                  !selected.contains(_curConstructionObject));
                if (selected.isEmpty() == false) {
                  final Vector<ConstructionObject> selectedObjects =
                    new Vector<>(selected);
                  // Only the first selected object drives the position fields; with SingleRequired
                  // there should be just one.
                  CustomEnclosurePanel.this.setPositionPanelValues(selectedObjects.get(0));
                }
              }
        }
      });
      final JPanel verticalPanel = NeoGui.createGroupLayoutPanel(components, 6, 6);
      add(verticalPanel);
    }

    /**
     * Returns the selected construction object from the corresponding field
     *
     * @return The collection for selected construction objects
     */
    public Collection<ConstructionObject> getSelectedConstructedObject() {
      return _selectedConstructionField.getSelectedInstances();
    }

    /**
     * Checks the Apply, Update and Ok Buttons
     *
     * @param ApplyUpdateOkButtonState The boolean value for the state of the
     *                                 neccessary buttons
     */
    public void validateInputFields(final boolean ApplyUpdateOkButtonState) {
      CustomEnclosurePanel.this.enableApplyButton(ApplyUpdateOkButtonState,
        !getSelectedConstructedObject().isEmpty());

      // When creating and the Apply/Update/Ok buttons are disabled, the scene's Accept control is
      // turned on for a selection, so the new part can be accepted from the widget panel.
      if ((CustomEnclosurePanel.this.isCreating() == true) && (ApplyUpdateOkButtonState == false)) {
        final Scene _scene = CustomEnclosurePanel.this.getScene();
        if (_scene != null) {
          _scene.setWidgetPanelAcceptEnabled(!getSelectedConstructedObject().isEmpty());
        }
      }
    }

  }

  /**
   * Updates the geometry of the enclosure part
   *
   * @return A boolean value for enclosure geometry change
   */
  public boolean updateGeometry(){
    // Always reports no change; for the enclosure the geometry swap happens in onApply instead.
    return false;
  }

  /**
   * Upon Apply for the Enclosure Quick Part.
   */
  @Override
  public void onApply(){
    final Vector<ConstructionObject> selectedObjects =
      new Vector<>(_geometryPanel.getSelectedConstructedObject());

    // The definition is touched only when the selection differs from the current object by
    // reference, so Apply with an unchanged selection does not replace anything.
    if ((selectedObjects.isEmpty() == false)
      && (selectedObjects.get(0) != _curConstructionObject)) {
      _customEnclosureDef.replaceConstructionObject(selectedObjects.get(0));
      final Vector<QuickGeometryObject> objects = new Vector<>();
      objects.add(_curConstructionObject);
      objects.removeAllElements();
      objects.add(selectedObjects.get(0));
      // Keeping _curConstructionObject in step with the definition makes a second Apply with the
      // same selection a no-op.
      _curConstructionObject =
        (SolidBodyConstructionObject)selectedObjects.get(0);
    }
    // The base-class apply runs after the construction object has been replaced, so it sees the
    // new geometry.
    super.onApply();
  }

}
