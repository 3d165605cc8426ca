/*
 * Builds the Swing panel that creates or edits an axial fan quick part, with a geometry sub-panel
 * and a physics sub-panel that are each created on first request. The geometry panel holds four
 * length fields and an origin-reference combo box. validateInputFields checks those fields, marks
 * errors on them and sets the apply button. updateGeometry writes only the changed fields into the
 * AxialFanDefinition, and postUpdate then tells the physics panel's observers. postUpdate
 * dereferences _physicsPanel directly, so getPhysicsPanel must have been called before it.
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
import star.electroniccooling.AxialFanDefinition;
import star.electroniccooling.ECoolManager;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.ui.OriginReferenceComboBox;
import star.quickobjects.ui.QuickCadScalarQuantityField;
import star.quickobjects.ui.QuickLengthCadScalarQuantityField;
import star.quickobjects.ui.QuickPartGeometryPanel;
import star.quickobjects.ui.QuickPartPhysicsPanel;
import star.vis.Scene;

/**
 * The Axial Fan panel class is unifying definition/object creation and modification
 * of the axial fan object on GUI level.
 * It also notifies observers when the geometry has been updated.
 */
public class AxialFanPanel extends BaseAxialFanPanel {

  @StarField("Axial Fan")
  private static final String AXIAL_FAN_LABEL = Localizer.getField("AXIAL_FAN_LABEL");
  @StarField("Hub Radius")
  private static final String AXIAL_FAN_HUB_RADIUS = Localizer.getField("AXIAL_FAN_HUB_RADIUS");
  @StarField("Fan Radius")
  private static final String AXIAL_FAN_RADIUS = Localizer.getField("AXIAL_FAN_RADIUS");
  @StarField("Housing Depth")
  private static final String AXIAL_FAN_DEPTH = Localizer.getField("AXIAL_FAN_DEPTH");
  @StarField("Housing Width")
  private static final String AXIAL_FAN_WIDTH = Localizer.getField("AXIAL_FAN_WIDTH");
  @StarField("Local Origin")
  private static final String LOCAL_ORIG = Localizer.getField("LOCAL_ORIG");
  /**
   * The three origin choices appear in the combo box in this order, A then B then C, so their
   * positions are 0, 1 and 2.
   */
  @StarField("A")
  private static final String AXIAL_FAN_FRONT = Localizer.getField("AXIAL_FAN_FRONT");
  @StarField("B")
  private static final String AXIAL_FAN_CENTER = Localizer.getField("AXIAL_FAN_CENTER");
  @StarField("C")
  private static final String AXIAL_FAN_BACK = Localizer.getField("AXIAL_FAN_BACK");
  /**
   * These two suffixes label the limit shown in the error for the coupled length and fan-radius
   * check, one on each field.
   */
  @StarField("(2 x Fan Radius)")
  private static final String TWICE_FAN_RADIUS = Localizer.getField("TWICE_FAN_RADIUS");
  @StarField("(Half Length)")
  private static final String HALF_LENGTH = Localizer.getField("HALF_LENGTH");

  /**
   * The definition is cast from the part in the constructor, so a part whose definition is not an
   * AxialFanDefinition throws ClassCastException there.
   */
  private final AxialFanDefinition _axialFanDef;

  /**
   * Both sub-panels start as null and are built on their first getter call; later calls return the
   * same instance.
   */
  private AxialFanPanel.AxialFanGeometryPanel _geometryPanel = null;
  private NewAxialFanPhysicsPanel _physicsPanel = null;

  public AxialFanPanel(QuickPartWithDefinition axialFan, boolean isCreating) {
    super(axialFan, isCreating);
    _axialFanDef = (AxialFanDefinition) axialFan.getPartDef();
  }

  @Override
  public QuickPartGeometryPanel getGeometryPanel() {
    if (_geometryPanel == null) {
      _geometryPanel = new AxialFanPanel.AxialFanGeometryPanel(this);
    }
    return _geometryPanel;
  }

  @Override
  public AxialFanDefinition getAxialFanDef() {
    return _axialFanDef;
  }

  public String getPanelName() {
    return AXIAL_FAN_LABEL;
  }

  @Override
  public QuickPartPhysicsPanel getPhysicsPanel() {
    if (_physicsPanel == null) {
      _physicsPanel = new NewAxialFanPhysicsPanel(this,isCreating());
    }
    return _physicsPanel;
  }

  /**
   * The constructor passes the enclosing panel's quick-part physics into setupPhysicsPanel, so the
   * physics controls are ready as soon as the panel is built.
   */
  private class NewAxialFanPhysicsPanel extends QuickPartPhysicsPanel {
    public NewAxialFanPhysicsPanel (AxialFanPanel panel, boolean isCreating) {
      super (panel,isCreating);
      setupPhysicsPanel(getQuickPartPhysics(),isCreating);
    }
  }

  /**
   * Geometry panel holding the dimension fields and the local origin selection
   * of the axial fan.
   */

  public class AxialFanGeometryPanel extends QuickPartGeometryPanel {

    private final QuickLengthCadScalarQuantityField _lengthField;
    private final CadModelScalarQuantity _length;
    private final QuickLengthCadScalarQuantityField _widthField;
    private final CadModelScalarQuantity _width;
    private final QuickLengthCadScalarQuantityField _hubRadiusField;
    private final CadModelScalarQuantity _hubRadius;
    private final QuickLengthCadScalarQuantityField _fanRadiusField;
    private final CadModelScalarQuantity _fanRadius;

    /**
     * All four fields share this CAD model, which is looked up through the electronics-cooling
     * manager of the panel's simulation.
     */
    private final CadModel cadModel;


    public AxialFanGeometryPanel(AxialFanPanel panel) {
      super(panel,false);
      _length = _axialFanDef.getLength();
      _width = _axialFanDef.getWidth();
      _hubRadius = _axialFanDef.getHubRadius();
      _fanRadius = _axialFanDef.getFanRadius();

      cadModel = ECoolManager.getManager(AxialFanPanel.this.getSimulation()).getCadModel();

      List<List<? extends Component>> components = new ArrayList<>();

      // The definition's length is edited in this field, which is shown under the housing width
      // label. The next field edits the width under the housing depth label.
      _lengthField = new QuickLengthCadScalarQuantityField(_length, cadModel);
      _lengthField.setDesignParameterVisible(false);
      // Every field reports value changes and focus events to the same observer and listener,
      // which come from the base class.
      _lengthField.getValueChangedObservable().addObserver(_changedObserver);
      _lengthField.addFocusListener(_focusListener);
      components.add(addDimension(new JLabel(AXIAL_FAN_WIDTH), _lengthField));

      _widthField = new QuickLengthCadScalarQuantityField(_axialFanDef.getWidth(),cadModel);
      _widthField.setDesignParameterVisible(false);
      _widthField.getValueChangedObservable().addObserver(_changedObserver);
      _widthField.addFocusListener(_focusListener);
      components.add(addDimension(new JLabel(AXIAL_FAN_DEPTH), _widthField));

      _fanRadiusField = new QuickLengthCadScalarQuantityField(_axialFanDef.getFanRadius(), cadModel);
      _fanRadiusField.setDesignParameterVisible(false);
      _fanRadiusField.getValueChangedObservable().addObserver(_changedObserver);
      _fanRadiusField.addFocusListener(_focusListener);
      components.add(addDimension(new JLabel(AXIAL_FAN_RADIUS), _fanRadiusField));

      _hubRadiusField = new QuickLengthCadScalarQuantityField(_axialFanDef.getHubRadius(), cadModel);
      _hubRadiusField.setDesignParameterVisible(false);
      _hubRadiusField.getValueChangedObservable().addObserver(_changedObserver);
      _hubRadiusField.addFocusListener(_focusListener);
      components.add(addDimension(new JLabel(AXIAL_FAN_HUB_RADIUS), _hubRadiusField));

      _originReferenceComboBox = new OriginReferenceComboBox(_axialFanDef);
      _originReferenceComboBox.addItem(AXIAL_FAN_FRONT);
      _originReferenceComboBox.addItem(AXIAL_FAN_CENTER);
      _originReferenceComboBox.addItem(AXIAL_FAN_BACK);
      // A stored key equal to the item count, which is 3 here, is one past the named choices. The
      // combo box is flagged as having a custom reference before that index is selected.
      if (_axialFanDef.getOriginReferenceKey() == _originReferenceComboBox.getItemCount()) {
        _originReferenceComboBox.setHasCustomOriginReference(true);
      }
      _originReferenceComboBox.setSelectedIndex(_axialFanDef.getOriginReferenceKey());
      _originReferenceComboBox.addListeners();
      components.add(Arrays.asList(new JComponent[]{new JLabel(LOCAL_ORIG), _originReferenceComboBox}));

      // Each collected list becomes one row of label and editor in a single group-layout panel.
      JPanel _verticalPanel = NeoGui.createGroupLayoutPanel(components, 6, 6);
      this.add(_verticalPanel);
    }

    /**
     * Validates all four fields in a fixed order. healthyCondition becomes false if any field
     * fails. buttonState starts from the argument and turns true once a valid field reports a
     * change; after that, the remaining fields skip the change check.
     */
    public void validateInputFields(boolean applyUpdateOkButtonState) {
      boolean healthyCondition = true;
      boolean buttonState = applyUpdateOkButtonState;

      if (!_lengthField.parseField()) {
        _lengthField.showError(NOT_VALID_VALUE_EXPRESSION);
        healthyCondition = false;
      } else if (_lengthField.getDoubleValue() <= 0.0) {
        _lengthField.showError(ALLOWABLE_ABOVE_ZERO);
        healthyCondition = false;
      } else if (_lengthField.getDoubleValue() <= 2.0*_fanRadiusField.getDoubleValue()) {
        _lengthField.showError(true, TWICE_FAN_RADIUS, 2.0*_fanRadiusField.getDoubleValue());
        healthyCondition = false;
      } else {
        _lengthField.showError(null);
        if (!buttonState) {
          if (_lengthField.valueChanged(true)) {
            buttonState = true;
          }
        }
      }

      if (!_widthField.parseField()) {
        _widthField.showError(NOT_VALID_VALUE_EXPRESSION);
        healthyCondition = false;
      } else if (_widthField.getDoubleValue() <= 0.0) {
        _widthField.showError(ALLOWABLE_ABOVE_ZERO);
        healthyCondition = false;
      } else {
        _widthField.showError(null);
        if (!buttonState) {
          if (_widthField.valueChanged(true)) {
            buttonState = true;
          }
        }
      }

      if (!_fanRadiusField.parseField()) {
        _fanRadiusField.showError(NOT_VALID_VALUE_EXPRESSION);
        healthyCondition = false;
      } else if (_fanRadiusField.getDoubleValue() <= 0.0) {
        _fanRadiusField.showError(ALLOWABLE_ABOVE_ZERO);
        healthyCondition = false;
      } else if (_lengthField.parseField() && (_lengthField.getDoubleValue() <= 2.0*_fanRadiusField.getDoubleValue())) {
        _fanRadiusField.showError(false, HALF_LENGTH, 0.5*_lengthField.getDoubleValue());
        healthyCondition = false;
      } else if (_hubRadiusField.parseField() && (_fanRadiusField.getDoubleValue() <= _hubRadiusField.getDoubleValue())) {
        _fanRadiusField.showError(true, "(" + AXIAL_FAN_HUB_RADIUS + ")", _hubRadiusField.getDoubleValue());
        healthyCondition = false;
      } else {
        _fanRadiusField.showError(null);
        if (!buttonState) {
          if (_fanRadiusField.valueChanged(true)) {
            buttonState = true;
          }
        }
      }

      if (!_hubRadiusField.parseField()) {
        _hubRadiusField.showError(NOT_VALID_VALUE_EXPRESSION);
        healthyCondition = false;
      } else if (_hubRadiusField.getDoubleValue() <= 0.0) {
        _hubRadiusField.showError(ALLOWABLE_ABOVE_ZERO);
        healthyCondition = false;
      } else if (_fanRadiusField.getDoubleValue() <= _hubRadiusField.getDoubleValue()) {
        _hubRadiusField.showError(false, "(" + AXIAL_FAN_RADIUS + ")", _fanRadiusField.getDoubleValue());
        healthyCondition = false;
      } else {
        _hubRadiusField.showError(null);
        if (!buttonState) {
          if (_hubRadiusField.valueChanged(true)) {
            buttonState = true;
          }
        }
      }

      AxialFanPanel.this.enableApplyButton(buttonState, healthyCondition);

      // While creating a new part, if every field is valid but nothing has changed, the scene's
      // widget panel is still allowed to accept.
      if (healthyCondition) {
        if (AxialFanPanel.this.isCreating() && !buttonState) {
          Scene _scene = AxialFanPanel.this.getScene();
          if (_scene != null) {
            _scene.setWidgetPanelAcceptEnabled(true);
          }
        }
      }
    }

    public QuickCadScalarQuantityField getAxialFanHubRadius() { return _hubRadiusField; }

    public QuickCadScalarQuantityField getAxialFanRadius() { return _fanRadiusField; }
  }

  /**
   * Returns false when the geometry panel was never built or no field has changed. Otherwise it
   * writes each changed field into the definition and returns true.
   */
  public boolean updateGeometry() {
    if (_geometryPanel == null || !(_geometryPanel._lengthField.valueChanged(false) ||
            (_geometryPanel._widthField.valueChanged(false)) ||
            (_geometryPanel._hubRadiusField.valueChanged(false)) ||
            (_geometryPanel._fanRadiusField.valueChanged(false)))) {
      return false;
    }
    if (_geometryPanel._lengthField.valueChanged(false)) {
      // A field bound to a simulation parameter is stored by that parameter's internal name. Any
      // other field is stored as its current value with its units.
      if (_geometryPanel._lengthField.isSimulationParameter()) {
        _axialFanDef.setLength(_geometryPanel._lengthField.getSimulationParameter().getInternalName());
      }
      else {
        _axialFanDef.setLength(_geometryPanel._lengthField.getCurrentValue(), _geometryPanel._lengthField.getUnits());
      }
    }
    if (_geometryPanel._widthField.valueChanged(false)) {
      if (_geometryPanel._widthField.isSimulationParameter()) {
        _axialFanDef.setWidth(_geometryPanel._widthField.getSimulationParameter().getInternalName());
      }
      else {
        _axialFanDef.setWidth(_geometryPanel._widthField.getCurrentValue(), _geometryPanel._widthField.getUnits());
      }
    }
    if (_geometryPanel._hubRadiusField.valueChanged(false)) {
      if (_geometryPanel._hubRadiusField.isSimulationParameter()) {
        _axialFanDef.setHubRadius(_geometryPanel._hubRadiusField.getSimulationParameter().getInternalName());
      }
      else {
        _axialFanDef.setHubRadius(_geometryPanel._hubRadiusField.getCurrentValue(), _geometryPanel._hubRadiusField.getUnits());
      }
    }
    if (_geometryPanel._fanRadiusField.valueChanged(false)) {
      if (_geometryPanel._fanRadiusField.isSimulationParameter()) {
        _axialFanDef.setFanRadius(_geometryPanel._fanRadiusField.getSimulationParameter().getInternalName());
      } else {
        _axialFanDef.setFanRadius(_geometryPanel._fanRadiusField.getCurrentValue(), _geometryPanel._fanRadiusField.getUnits());
      }
    }
    return true;
  }

  public void postUpdate() {
    // Notifies observers that the geometry has changed.
    _physicsPanel.getGeometryChangedObservable().notifyObservers(this);
  }

  @Override
  public void setScene(Scene scene) {
    if (scene != null) {
      super.setScene(scene);
    }
  }

  @Override
  public void onClose() {
    super.onClose();
  }

  @Override
  public void notifyPhysicsChanged(boolean fromRenameDef){}
}
