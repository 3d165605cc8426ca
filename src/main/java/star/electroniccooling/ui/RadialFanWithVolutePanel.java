/*
 * Builds the edit panels for a radial fan with a volute: a cached physics panel and a cached
 * geometry panel whose fields edit the fan's definition. The geometry panel makes one length field
 * per dimension, an inlet-type combo and a local-origin combo, all tied to the simulation's shared
 * CAD model. validateInputFields checks each field, then checks whether the volute can be built
 * from radius, length and outlet width, and reports both a changed flag and a health flag to the
 * apply button. updateGeometry later writes only the changed values back into the definition, so
 * the geometry panel must exist before it can do anything.
 */
package star.electroniccooling.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

import star.base.neo.NeoComboBox;
import star.base.neo.NeoGui;
import star.cadmodeler.CadModel;
import star.cadmodeler.CadModelScalarQuantity;
import star.electroniccooling.ECoolManager;
import star.electroniccooling.RadialFanWithVoluteDefinition;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPartDefinition;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.ui.OriginReferenceComboBox;
import star.quickobjects.ui.QuickLengthCadScalarQuantityField;
import star.quickobjects.ui.QuickPartGeometryPanel;
import star.quickobjects.ui.QuickPartPhysicsPanel;
import star.vis.Scene;

public class RadialFanWithVolutePanel extends BaseRadialFanPanel {
  @StarField("Radial Fan With Volute")
  public static final String VOLUTE_RADIAL_FAN_LABEL = Localizer.getField("VOLUTE_RADIAL_FAN_LABEL");

  @StarField("Fan Radius")
  public static final String RADIAL_FAN_RADIUS = Localizer.getField("RADIAL_FAN_RADIUS");

  @StarField("Volute Length")
  public static final String RADIAL_FAN_VOLUTE_LENGTH = Localizer.getField("RADIAL_FAN_VOLUTE_LENGTH");

  @StarField("Width")
  public static final String RADIAL_FAN_WIDTH = Localizer.getField("RADIAL_FAN_WIDTH");

  @StarField("Outlet Width")
  public static final String RADIAL_FAN_OUTLET_WIDTH = Localizer.getField("RADIAL_FAN_OUTLET_WIDTH");

  @StarField("Inlet Radius")
  public static final String RADIAL_FAN_INLET_RADIUS = Localizer.getField("RADIAL_FAN_INLET_RADIUS");

  @StarField("Inlet Type")
  public static final String INLET_TYPE = Localizer.getField("INLET_TYPE");

  @StarField("Front")
  public static final String FRONT_INLET = Localizer.getField("FRONT_INLET");

  @StarField("Back")
  public static final String BACK_INLET = Localizer.getField("BACK_INLET");

  @StarField("Dual")
  public static final String DUAL_INLET = Localizer.getField("DUAL_INLET");

  @StarField("Local Origin")
  public static final String LOCAL_ORIG = Localizer.getField("LOCAL_ORIG");

  @StarField("A")
  public static final String RADIAL_FAN_FRONT = Localizer.getField("RADIAL_FAN_FRONT");

  @StarField("B")
  public static final String RADIAL_FAN_CENTER = Localizer.getField("RADIAL_FAN_CENTER");

  @StarField("C")
  public static final String RADIAL_FAN_BACK = Localizer.getField("RADIAL_FAN_BACK");

  /**
   * Returns the localized label used as this panel's title.
   */
  public String getPanelName() {
    return VOLUTE_RADIAL_FAN_LABEL;
  }

  private NewRadialFanPhysicsPanel _physicsPanel = null;

  /**
   * Builds the physics panel on the first call and returns that same instance on every later call.
   */
  @Override
  public QuickPartPhysicsPanel getPhysicsPanel() {
    if (_physicsPanel == null) {
      _physicsPanel = new NewRadialFanPhysicsPanel(this);
    }
    return _physicsPanel;
  }

  /**
   * The cast needs the part's definition to be a RadialFanWithVoluteDefinition; any other type
   * throws ClassCastException here.
   */
  public RadialFanWithVolutePanel(QuickPartWithDefinition radialFan, boolean isCreating) {
    super(radialFan, isCreating);
    _radialFanDef = (RadialFanWithVoluteDefinition) radialFan.getPartDef();
  }

  private class NewRadialFanPhysicsPanel extends QuickPartPhysicsPanel {
    public NewRadialFanPhysicsPanel(RadialFanWithVolutePanel panel) {
      super(panel, true);
      // Fills the physics widgets from the part's physics object as soon as the panel is built.
      setupPhysicsPanel(getQuickPartPhysics());
    }
  }



  /**
   * Definition that the geometry fields read from and that updateGeometry writes to; both panels
   * share it.
   */
  private final RadialFanWithVoluteDefinition _radialFanDef;

  /**
   * Built lazily by getGeometryPanel; updateGeometry returns false while it is still null.
   */
  private RadialFanGeometryPanel _geometryPanel = null;

  private class RadialFanGeometryPanel extends QuickPartGeometryPanel {
    private final QuickLengthCadScalarQuantityField _lengthField;
    private final CadModelScalarQuantity _length;

    private final QuickLengthCadScalarQuantityField _widthField;
    private final CadModelScalarQuantity _width;

    private final QuickLengthCadScalarQuantityField _outletWidthField;
    private final CadModelScalarQuantity _outletWidth;

    private final QuickLengthCadScalarQuantityField _inletRadiusField;
    private final CadModelScalarQuantity _inletRadius;

    private final QuickLengthCadScalarQuantityField _fanRadiusField;
    private final CadModelScalarQuantity _fanRadius;

    private final NeoComboBox _inletTypeField;

    /**
     * Taken from the simulation's ECoolManager, so every length field here is bound to the same
     * CAD model.
     */
    private final CadModel cadModel;

    public RadialFanGeometryPanel(RadialFanWithVolutePanel panel) {
      super(panel, false);
      
      // Each quantity comes from the definition and seeds the field built for it below, which
      // shows its current value.
      _length = _radialFanDef.getVoluteLength();

      _width = _radialFanDef.getWidth();

      _outletWidth = _radialFanDef.getOutletWidth();

      _inletRadius = _radialFanDef.getInletRadius();

      _fanRadius = _radialFanDef.getFanRadius();

      // Each inner list is one row, label first, and the rows are laid out in the order they are
      // added.
      final List<List<? extends Component>> components = new ArrayList<>();
      cadModel = ECoolManager.getManager(RadialFanWithVolutePanel.this.getSimulation()).getCadModel();
      _fanRadiusField = new QuickLengthCadScalarQuantityField(
          _fanRadius, cadModel);
      // Every length field gets the same set-up: the design-parameter control is hidden, edits
      // notify the shared change observer, focus goes to the shared focus listener, and
      // addDimension builds the row.
      _fanRadiusField.setDesignParameterVisible(false);
      _fanRadiusField.getValueChangedObservable().addObserver(_changedObserver);
      _fanRadiusField.addFocusListener(_focusListener);
      components.add(addDimension(new JLabel(RADIAL_FAN_RADIUS), _fanRadiusField));

      _inletRadiusField = new QuickLengthCadScalarQuantityField(
          _inletRadius, cadModel);
      _inletRadiusField.setDesignParameterVisible(false);
      _inletRadiusField.getValueChangedObservable().addObserver(_changedObserver);

      _inletRadiusField.addFocusListener(_focusListener);
      components.add(addDimension(new JLabel(RADIAL_FAN_INLET_RADIUS), _inletRadiusField));

      _widthField = new QuickLengthCadScalarQuantityField(
          _width, cadModel);
      _widthField.setDesignParameterVisible(false);
      _widthField.getValueChangedObservable().addObserver(_changedObserver);

      _widthField.addFocusListener(_focusListener);
      components.add(addDimension(new JLabel(RADIAL_FAN_WIDTH), _widthField));

      // The items must stay in this order, because the selected index is stored in the definition
      // as the inlet condition: 0 Front, 1 Back, 2 Dual.
      _inletTypeField = new NeoComboBox();
      _inletTypeField.addItem(FRONT_INLET);
      _inletTypeField.addItem(BACK_INLET);
      _inletTypeField.addItem(DUAL_INLET);
      _inletTypeField.setSelectedIndex(_radialFanDef.getInletCondition());
      components.add(Arrays.asList(new JLabel(INLET_TYPE), _inletTypeField));

      _lengthField = new QuickLengthCadScalarQuantityField(
          _length, cadModel);
      _lengthField.setDesignParameterVisible(false);
      _lengthField.getValueChangedObservable().addObserver(_changedObserver);

      _lengthField.addFocusListener(_focusListener);
      components.add(addDimension(new JLabel(RADIAL_FAN_VOLUTE_LENGTH), _lengthField));

      _outletWidthField = new QuickLengthCadScalarQuantityField(
          _outletWidth, cadModel);
      _outletWidthField.setDesignParameterVisible(false);
      _outletWidthField.getValueChangedObservable().addObserver(_changedObserver);

      _outletWidthField.addFocusListener(_focusListener);
      components.add(addDimension(new JLabel(RADIAL_FAN_OUTLET_WIDTH), _outletWidthField));

      // After the three items are added, the item count is 3. A stored key equal to that count
      // lies past the listed items, so the combo is flagged as holding a custom origin before that
      // index is selected.
      _originReferenceComboBox = new OriginReferenceComboBox(_radialFanDef);
      _originReferenceComboBox.addItem(RADIAL_FAN_FRONT);
      _originReferenceComboBox.addItem(RADIAL_FAN_CENTER);
      _originReferenceComboBox.addItem(RADIAL_FAN_BACK);
      if (_radialFanDef.getOriginReferenceKey() == _originReferenceComboBox.getItemCount()) {
        _originReferenceComboBox.setHasCustomOriginReference(true);
      }
      _originReferenceComboBox.setSelectedIndex(_radialFanDef.getOriginReferenceKey());
      // Listeners are attached only after the stored selection is set, so setting up the combo
      // does not count as a user change.
      _originReferenceComboBox.addListeners();

      /**
       * Local origin row goes last
       */
      components.add(Arrays.asList(new JLabel(LOCAL_ORIG), _originReferenceComboBox));

      // Added after setSelectedIndex, so the initial selection does not run validation; a later
      // change of inlet type re-validates and passes true for the button state.
      _inletTypeField.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
          validateInputFields(true);
        }
      });

      final JPanel _verticalPanel = NeoGui.createGroupLayoutPanel(components, 6, 6);
      add(_verticalPanel);
    }

    /**
     * The argument seeds the button state, and it also turns true when any valid field reports a
     * change. The health flag turns false when any check fails, so one bad field blocks the apply
     * button even if the others pass.
     */
    public void validateInputFields(boolean ApplyUpdateOkButtonState) {
      boolean healthyCondition = true;// All input fields are healthy/allowed/valid.

      boolean ButtonState = ApplyUpdateOkButtonState;

      /**
       * Validation of Fan Radius
       */
      if (!_fanRadiusField.parseField()) {
        _fanRadiusField.showError(NOT_VALID_VALUE_EXPRESSION);
        healthyCondition = false;
      } else if (_fanRadiusField.getDoubleValue() <= 0.0) {
        _fanRadiusField.showError(ALLOWABLE_ABOVE_ZERO);
        healthyCondition = false;
      } else if (_inletRadiusField.parseField() && (_fanRadiusField.getDoubleValue() <= _inletRadiusField.getDoubleValue())) {
        _fanRadiusField.showError(true, "(" + RADIAL_FAN_INLET_RADIUS + ")", _inletRadiusField.getDoubleValue());
        healthyCondition = false;
      } else {
        _fanRadiusField.showError(null);
        if (!ButtonState && _fanRadiusField.valueChanged(true)) {
          ButtonState = true;
        }
      }
      /**
       * Validating Outlet Width
       */
      if (!_outletWidthField.parseField()) {
        _outletWidthField.showError(NOT_VALID_VALUE_EXPRESSION);
        healthyCondition = false;
      } else if (_outletWidthField.getDoubleValue() <= 0.0) {
        _outletWidthField.showError(ALLOWABLE_ABOVE_ZERO);
        healthyCondition = false;
      } else if (_fanRadiusField.parseField() &&  _outletWidthField.getDoubleValue() > _fanRadiusField.getDoubleValue()
                 &&  _lengthField.getDoubleValue() < _fanRadiusField.getDoubleValue() ) {
          _outletWidthField.showError(false, "(" + RADIAL_FAN_RADIUS + ")", _fanRadiusField.getDoubleValue());
          healthyCondition = false;
      } else {
        _outletWidthField.showError(null);
        if (!ButtonState && _outletWidthField.valueChanged(true)) {
          ButtonState = true;
        }
      }

      /**
       * Validating Inlet Radius
       */
      if (!_inletRadiusField.parseField()) {
        _inletRadiusField.showError(NOT_VALID_VALUE_EXPRESSION);
        healthyCondition = false;
      } else if ( _fanRadiusField.parseField() && (_fanRadiusField.getDoubleValue() <= _inletRadiusField.getDoubleValue())) {
        _inletRadiusField.showError(false, "(" + RADIAL_FAN_RADIUS + ")", _fanRadiusField.getDoubleValue());
        healthyCondition = false;
      } else if (_inletRadiusField.getDoubleValue() < 0.0) {
        _inletRadiusField.showError(ALLOWABLE_POSITIVE_NUMBER);
        healthyCondition = false;
      } else {
        _inletRadiusField.showError(null);
        if (!ButtonState && _inletRadiusField.valueChanged(true)) {
          ButtonState = true;
        }
      }

      /**
       *  Validating Fan Width
       */
      if (!_widthField.parseField()) {
        _widthField.showError(NOT_VALID_VALUE_EXPRESSION);
        healthyCondition = false;
      } else if (_widthField.getDoubleValue() <= 0.0) {
        _widthField.showError(ALLOWABLE_ABOVE_ZERO);
        healthyCondition = false;
      } else {
        _widthField.showError(null);
        if (!ButtonState && _widthField.valueChanged(true)) {
          ButtonState = true;
        }
      }

       /**
       * Validating length validation
       */
      if (!_lengthField.parseField()) {
        _lengthField.showError(NOT_VALID_VALUE_EXPRESSION);
        healthyCondition = false;
      } else {
        _lengthField.showError(null);
        if (!ButtonState && _lengthField.valueChanged(true)) {
          ButtonState = true;
        }
      }

      /**
       * Check that the volute geometry can be built
       */

      _radialFanDef.getCadTolerance();
      // The volute cannot be built when R² > L² + (R−W)², with R the fan radius, L the volute
      // length and W the outlet width. Example: R=10, L=6, W=3 gives 100 > 36+49=85, so it is
      // rejected; W=1 gives 100 > 36+81=117, which is false, so it passes.
      if (_fanRadiusField.parseField() && _lengthField.parseField() && _outletWidthField.parseField() &&
      (_fanRadiusField.getDoubleValue()  * _fanRadiusField.getDoubleValue() >
      _lengthField.getDoubleValue()  * _lengthField.getDoubleValue() +
      (_fanRadiusField.getDoubleValue() - _outletWidthField.getDoubleValue()) * (_fanRadiusField.getDoubleValue() - _outletWidthField.getDoubleValue())))
      {
        // Each of the three fields then gets the bound that would put it exactly on the limit R² =
        // L² + (R−W)². Because the condition forces R² > L² and 0 < W < 2R, every square root
        // below has a non-negative argument, and the division by W cannot be by zero.
        healthyCondition = false;

        // Largest outlet width for the current radius and length
        double  RadSQ = _fanRadiusField.getDoubleValue(); // ^2
        RadSQ *= RadSQ;
        double  LenSQ = _lengthField.getDoubleValue(); // ^2
        LenSQ *= LenSQ;
        // W ≤ R − √(R²−L²). With R=10 and L=6 this gives 10 − 8 = 2.
        final double maxOutletWidth =  Math.sqrt(RadSQ) - Math.sqrt ( RadSQ - LenSQ );
        _outletWidthField.showError(false, "(" + RADIAL_FAN_OUTLET_WIDTH + ")", maxOutletWidth);

      // Smallest volute length for the current radius and outlet width
        final  double  minLength = Math.sqrt ( RadSQ - (_fanRadiusField.getDoubleValue() - _outletWidthField.getDoubleValue()) * ( _fanRadiusField.getDoubleValue() - _outletWidthField.getDoubleValue() ) );
        _lengthField.showError(true, "(" + RADIAL_FAN_VOLUTE_LENGTH + ")", minLength);

      // Largest fan radius for the current length and outlet width
        double  WSQ = _outletWidthField.getDoubleValue(); // ^2
        WSQ *= WSQ;
        // R ≤ (L²+W²)/(2W). With L=6 and W=3 this gives 45/6 = 7.5, and that value meets the limit
        // exactly: 56.25 = 36 + 20.25.
        final double maxRadius = ( LenSQ  + WSQ ) / ( 2.0 * _outletWidthField.getDoubleValue() );
        _fanRadiusField.showError(false, "(" + RADIAL_FAN_RADIUS + ")", maxRadius);
      }



      // The change flag and the health flag are passed separately, so the button can tell an
      // unchanged valid form from an invalid one.
      RadialFanWithVolutePanel.this.enableApplyButton(ButtonState, healthyCondition);


      // All fields valid while creating: the part may be accepted from the scene widget
      if (healthyCondition &&
          (RadialFanWithVolutePanel.this.isCreating()) &&
          (!ButtonState)) {
        final Scene _scene = RadialFanWithVolutePanel.this.getScene();
        if (_scene != null) {
          _scene.setWidgetPanelAcceptEnabled(true);
        }

      }
    }

    /**
     * Exposes the combo so that updateGeometry can compare its index with the stored inlet
     * condition.
     */
    public NeoComboBox getInletField() {
      return _inletTypeField;
    }
  }

  @Override
  public QuickPartGeometryPanel getGeometryPanel() {
    if (_geometryPanel == null) {
      _geometryPanel = new RadialFanGeometryPanel(this);
    }
    return _geometryPanel;
  }

  /**
   * Returns true only if at least one field or the inlet type was written to the definition. For
   * each changed length field, it stores either the linked simulation parameter's internal name or
   * the typed value with its units.
   */
  public boolean updateGeometry() {
    if(_geometryPanel == null) {
      return false;
    }

    // The stored condition is read before anything is written, so the index test at the end
    // compares against the old value.
    final int inletCondition = _radialFanDef.getInletCondition();
    final NeoComboBox _inletField = _geometryPanel.getInletField();

    if (_geometryPanel._lengthField.valueChanged(false) ||
        _geometryPanel._fanRadiusField.valueChanged(false) ||
        _geometryPanel._inletRadiusField.valueChanged(false) ||
        _geometryPanel._widthField.valueChanged(false) ||
        _geometryPanel._outletWidthField.valueChanged(false) ||
        _inletField.getSelectedIndex() != inletCondition) {

      if (_geometryPanel._lengthField.valueChanged(false)) {
        if (_geometryPanel._lengthField.isSimulationParameter()) {
          _radialFanDef.setVoluteLength( _geometryPanel._lengthField.getSimulationParameter().getInternalName());
        } else {
          _radialFanDef.setVoluteLength(_geometryPanel._lengthField.getCurrentValue(),
            _geometryPanel._lengthField.getUnits());
        }
      }

      if (_geometryPanel._widthField.valueChanged(false)) {
        if (_geometryPanel._widthField.isSimulationParameter()) {
          _radialFanDef.setWidth(_geometryPanel._widthField.getSimulationParameter().getInternalName());
        } else {
          _radialFanDef.setWidth(_geometryPanel._widthField.getCurrentValue(),
            _geometryPanel._widthField.getUnits());
          }
      }

      if (_geometryPanel._fanRadiusField.valueChanged(false)) {
        if (_geometryPanel._fanRadiusField.isSimulationParameter()) {
          _radialFanDef.setFanRadius(_geometryPanel._fanRadiusField.getSimulationParameter().getInternalName());
        } else  {
          _radialFanDef.setFanRadius(_geometryPanel._fanRadiusField.getCurrentValue(),
            _geometryPanel._fanRadiusField.getUnits());
        }
      }

      if (_geometryPanel._outletWidthField.valueChanged(false)) {
        if (_geometryPanel._outletWidthField.isSimulationParameter()) {
          _radialFanDef.setOutletWidth( _geometryPanel._outletWidthField.getSimulationParameter().getInternalName());
        } else {
          _radialFanDef.setOutletWidth(_geometryPanel._outletWidthField.getCurrentValue(),
            _geometryPanel._outletWidthField.getUnits());
        }
      }

      if (_geometryPanel._inletRadiusField.valueChanged(false)) {
        if (_geometryPanel._inletRadiusField.isSimulationParameter()) {
          _radialFanDef.setInletRadius( _geometryPanel._inletRadiusField.getSimulationParameter().getInternalName());
        } else {
          _radialFanDef.setInletRadius(_geometryPanel._inletRadiusField.getCurrentValue(),
            _geometryPanel._inletRadiusField.getUnits());
        }
      }
      if (_inletField.getSelectedIndex() != inletCondition) {
        _radialFanDef.setInletCondition(_inletField.getSelectedIndex());
      }
      return true;
    }

    return false;
    }

  /**
   * Gives the shared base panel the same definition this panel edits.
   */
  @Override
  public QuickPartDefinition getRadialFanDef() {
    return _radialFanDef;
  }


}
