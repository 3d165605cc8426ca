/*
 * Builds the geometry section of the cylinder part editor: one length field for the radius, one
 * for the height, and a combo box that picks the cylinder's local origin. Each field reports edits
 * through the observer and focus listener supplied by the base panel. The owning edit panel is
 * expected to call validateInputFields to drive its apply buttons. It then calls updateGeometry to
 * copy changed values into a CylinderCadDefinition. The radius and height fields are bound to the
 * CAD model held by the simulation's ECoolManager, so their values are expressed against that
 * model.
 */
package star.electroniccooling.ui;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import star.base.neo.NeoGui;
import star.cadmodeler.CadModel;
import star.cadmodeler.CadModelScalarQuantity;
import star.electroniccooling.CylinderCadDefinition;
import star.electroniccooling.ECoolManager;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.ui.OriginReferenceComboBox;
import star.quickobjects.ui.QuickCadScalarQuantityField;
import star.quickobjects.ui.QuickLengthCadScalarQuantityField;
import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.ui.QuickPartGeometryPanel;
import star.vis.Scene;

@SuppressWarnings("serial")
public class CylinderGeometryPanel extends QuickPartGeometryPanel
{
     @StarField("Radius")
     public static final String CYL_RADIUS = Localizer.getField("CYL_RADIUS");

     @StarField("Height")
     public static final String CYL_HEIGHT = Localizer.getField("CYL_HEIGHT");

     @StarField("Local Origin")
     public static final String LOCAL_ORIGIN = Localizer.getField("LOCAL_ORIGIN");

     @StarField("Bottom Center")
     public static final String BOTTOM_CENTER = Localizer.getField("BOTTOM_CENTER");

     @StarField("Center")
     public static final String CENTER = Localizer.getField("CENTER");

    /**
     * Editable radius and height quantities; validateInputFields checks them and updateGeometry
     * reads them back.
     */
    private final QuickLengthCadScalarQuantityField _radiusField;
    private final QuickLengthCadScalarQuantityField _heightField;

    private final CadModelScalarQuantity _radius;
    private final CadModelScalarQuantity _height;
    /**
     * The height label is kept as a field so RenameHeightLabel can change its text after
     * construction.
     */
    final private JLabel _heightLabel;

  /**
   * Changes only the caption shown beside the height field; the value and the definition are
   * untouched.
   */
  public void RenameHeightLabel(String label)
  {
    _heightLabel.setText(label);
  } 
    /**
     * Owning edit panel, used to switch the apply buttons and to reach the scene while a part is
     * being created.
     */
    private final QuickPartEditPanel qpPanel;

    public CylinderGeometryPanel(QuickPartEditPanel panel, CylinderCadDefinition cylCadDef, String panelLabel)
    {
      super(panel, false);
        
      qpPanel = panel;
      CadModel cadModel = ECoolManager.getManager(panel.getSimulation()).getCadModel();
         
      _radius = cylCadDef.getRadius();
      _height = cylCadDef.getHeight();
         
      List<List<? extends Component>> components = new ArrayList<>();
         
      _radiusField = new QuickLengthCadScalarQuantityField(cylCadDef.getRadius(), cadModel);
      _radiusField.setDesignParameterVisible(false);
      // Hooks the field into the base panel's change observer and focus listener, so that edits
      // reach the shared validation path.
      _radiusField.getValueChangedObservable().addObserver(_changedObserver);
      _radiusField.addFocusListener(_focusListener);
      components.add(addDimension(new JLabel(CYL_RADIUS), _radiusField));
         
      _heightField = new QuickLengthCadScalarQuantityField(cylCadDef.getHeight(), cadModel);
      _heightField.setDesignParameterVisible(false);
      _heightField.getValueChangedObservable().addObserver(_changedObserver);
      _heightField.addFocusListener(_focusListener);
      _heightLabel = new JLabel(CYL_HEIGHT);
      components.add(addDimension(_heightLabel, _heightField));
         
      // Items are added in order, so index 0 is Bottom Center and index 1 is Center, and the
      // stored origin key is used directly as an index.
      _originReferenceComboBox = new OriginReferenceComboBox(cylCadDef);
      _originReferenceComboBox.addItem(BOTTOM_CENTER);
      _originReferenceComboBox.addItem(CENTER);
      // A stored key equal to the item count (2 here, one past Center) marks a custom origin, and
      // the combo is told so before that key is used as the selected index.
      if (cylCadDef.getOriginReferenceKey() == _originReferenceComboBox.getItemCount())
        _originReferenceComboBox.setHasCustomOriginReference(true);
      _originReferenceComboBox.setSelectedIndex(cylCadDef.getOriginReferenceKey());
      // Listeners are attached only after the initial selection has been set.
      _originReferenceComboBox.addListeners();
      components.add(Arrays.asList(new JComponent[] { new JLabel(LOCAL_ORIGIN), _originReferenceComboBox }));
      // Each inner list becomes one row of a label and its control, laid out with 6-pixel gaps.
      JPanel _verticalPanel = NeoGui.createGroupLayoutPanel(components, 6, 6);
      add(_verticalPanel);
    }

    /**
     * The height field is what callers get when they ask for a thickness.
     */
    public QuickCadScalarQuantityField getThicknessField()
    {
      return _heightField;
    }

    /**
     * Checks each field in turn: text that does not parse is flagged as invalid, and a value of
     * zero or less is flagged as needing to be above zero. For example, a radius of 0 shows that
     * error and makes healthyCondition false. A valid field clears its error and, if it has
     * changed, turns the button state on. Both fields are always checked, so both can show errors
     * at the same time.
     */
    public void validateInputFields(boolean enableApplyUpdateOkButtons)
    {
      boolean healthyCondition = true;
      boolean ButtonState = enableApplyUpdateOkButtons;

      if (!_radiusField.parseField())
      {
        _radiusField.showError(NOT_VALID_VALUE_EXPRESSION);
        healthyCondition = false;
      }
      else if(_radiusField.getDoubleValue() <= 0)
      {
        _radiusField.showError(ALLOWABLE_ABOVE_ZERO);
        healthyCondition = false;
      }
      else
      {
        _radiusField.showError(null);
        if (!ButtonState && _radiusField.valueChanged(true))  ButtonState = true;
      }

      if (!_heightField.parseField())
      {
        _heightField.showError(NOT_VALID_VALUE_EXPRESSION);
        healthyCondition = false;
      }
      else if(_heightField.getDoubleValue() <= 0)
      {
        _heightField.showError(ALLOWABLE_ABOVE_ZERO);
        healthyCondition = false;
      }
      else
      {
        _heightField.showError(null);
        if (!ButtonState && _heightField.valueChanged(true))  ButtonState = true;
      }

      // The button state and the overall validity are passed together, and the edit panel decides
      // what to enable from both.
      qpPanel.enableApplyButton(ButtonState, healthyCondition);

      // While a new part is being created, valid but unchanged input still enables the scene
      // widget's accept action; if there is no scene, that step is skipped.
      if( healthyCondition && qpPanel.isCreating() && !ButtonState)
      {
        Scene _scene = qpPanel.getScene();
        if(_scene != null) _scene.setWidgetPanelAcceptEnabled(true);
      }
    }

  // Here the CAD part is updated with the new geometry
  public boolean updateGeometry(CylinderCadDefinition _def)
  {
    // Returns false and leaves the definition untouched when neither field has changed. Otherwise
    // it writes each changed field and returns true.
    if (!_heightField.valueChanged(false) &&
        !_radiusField.valueChanged(false))
     return false;

    if (_radiusField.valueChanged(false))
    {
      // A field linked to a simulation parameter stores that parameter's internal name. Otherwise
      // the literal value is stored together with its units.
      if ( _radiusField.isSimulationParameter() )
      {
        _def.setRadius(_radiusField.getSimulationParameter().getInternalName());
      }
      else
      {
        _def.setRadius( _radiusField.getCurrentValue(),_radiusField.getUnits() );
      }
    }

    if ( _heightField.valueChanged(false))
    {
     if ( _heightField.isSimulationParameter() )
     {
       _def.setHeight( _heightField.getSimulationParameter().getInternalName());
     }
     else
     {
       _def.setHeight(_heightField.getCurrentValue(),_heightField.getUnits() );
     }
    }

    return true;
  }
}
