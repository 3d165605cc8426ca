/*
 * Builds the Swing editor for a pin-fin heatsink quick part and writes the user's edits back into
 * its PinFinHeatsinkDefinition. The outer panel creates its geometry and physics sub-panels lazily
 * on first request. The geometry sub-panel's constructor fills the outer class's field members,
 * binding each input to a CAD scalar quantity read from the definition. Whenever an input or the
 * mode changes, validateInputFields checks the dimensions against one another, sets the apply
 * button state and posts a warning for large pin counts. updateGeometry then copies changed values
 * into the definition, and it does nothing until the geometry panel has been built. Whether the
 * count rows or the pitch row are visible is the signal both methods use to tell pitch mode from
 * count mode.
 */
package star.electroniccooling.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import star.base.neo.NeoComboBox;
import star.base.neo.NeoGui;
import star.cadmodeler.CadModel;
import star.cadmodeler.CadModelScalarQuantity;
import star.electroniccooling.ECoolManager;
import star.electroniccooling.PinFinHeatsinkDefinition;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.ui.OriginReferenceComboBox;
import star.quickobjects.ui.QuickCadScalarQuantityField;
import star.quickobjects.ui.QuickDimensionLessScalarQuantityField;
import star.quickobjects.ui.QuickLengthCadScalarQuantityField;
import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.ui.QuickPartGeometryPanel;
import star.quickobjects.ui.QuickPartPhysicsPanel;
import star.vis.Scene;

public class PinFinHeatsinkPanel extends QuickPartEditPanel {

  /**
   * Display strings fetched from Localizer by key. HEATSINK_SPECIFY_PITCH and
   * HEATSINK_SPECIFY_COUNT are later compared by identity against the spacing combo's selection,
   * so the combo must be filled with these same instances.
   */
  @StarField("Pin Fin Heatsink")
  private static final String HEATSINK_LABEL = Localizer.getField("HEATSINK_LABEL");

  /**
   * Joined on either side of the computed pin count to form the long-compute warning; with the
   * default texts, 441 pins reads "Total Pin Count of 441 will result in a long compute time".
   */
  @StarField("Total Pin Count of ")
  private static final String HEATSINK_PIN_COUNT = Localizer.getField("HEATSINK_PIN_COUNT");

  @StarField(" will result in a long compute time")
  private static final String HEATSINK_LONG_COMPUTE = Localizer.getField("HEATSINK_LONG_COMPUTE");

  @StarField("Base Thickness")
  private static final String HEATSINK_BASE_THICKNESS = Localizer.getField("HEATSINK_BASE_THICKNESS");

  @StarField("Min Pin Offset")
  private static final String HEATSINK_PIN_OFFSET = Localizer.getField("HEATSINK_PIN_OFFSET");

  @StarField("Pin Radius")
  private static final String HEATSINK_PIN_RADIUS = Localizer.getField("HEATSINK_PIN_RADIUS");

  @StarField("Pin Pin Spacing")
  private static final String HEATSINK_PIN_PIN_SPACING = Localizer.getField("HEATSINK_PIN_PIN_SPACING");

  @StarField("Pin-Pin Distance")
  private static final String HEATSINK_SPECIFY_PITCH = Localizer.getField("HEATSINK_SPECIFY_PITCH");

  @StarField("Number of Pins")
  private static final String HEATSINK_SPECIFY_COUNT = Localizer.getField("HEATSINK_SPECIFY_COUNT");

  @StarField("Pitch")
  private static final String HEATSINK_PIN_PITCH = Localizer.getField("HEATSINK_PIN_PITCH");

  @StarField("Count X")
  private static final String HEATSINK_PIN_XCOUNT = Localizer.getField("HEATSINK_PIN_XCOUNT");

  @StarField("Count Y")
  private static final String HEATSINK_PIN_YCOUNT = Localizer.getField("HEATSINK_PIN_YCOUNT");

  @StarField("Rows Staggered")
  private static final String HEATSINK_STAGGERED = Localizer.getField("HEATSINK_STAGGERED");

  @StarField("X")
  private final static String HEATSINK_LENGTH = Localizer.getField("HEATSINK_LENGTH");

  @StarField("Y")
  private final static String HEATSINK_WIDTH = Localizer.getField("HEATSINK_WIDTH");

  @StarField("Height")
  private final static String HEATSINK_HEIGHT = Localizer.getField("HEATSINK_HEIGHT");

  @StarField("Base Material")
  public static final String HEATSINK_BASE_MATERIAL = Localizer.getField("HEATSINK_BASE_MATERIAL");

  @StarField("Base Surface Emissivity")
  private static final String BASE_SURF_EMISSIVITY = Localizer.getField("BASE_SURF_EMISSIVITY");

  @StarField("Local Origin")
  private final static String LOCAL_ORIGIN = Localizer.getField("LOCAL_ORIGIN");

  @StarField("A")
  private final static String BOTTOM_CENTER = Localizer.getField("BOTTOM_CENTER");

  @StarField("B")
  private final static String BOTTOM_CORNER_1 = Localizer.getField("BOTTOM_CORNER_1");
  @StarField("C")
  private final static String BOTTOM_CORNER_2 = Localizer.getField("BOTTOM_CORNER_2");

  /**
   * The %1$s slot takes one of the dimension tags below, so the tag H resolves to
   * star/electroniccooling/ui/icons/PinfinHeatsink_H.png.
   */
  private static final String SKETCH_PATH_FORMAT = "star/electroniccooling/ui/icons/PinfinHeatsink_%1$s.png";
  /**
   * Joins a localized label with its tag, e.g. "Height - (H)" with the default text, so the label
   * names the same tag that is drawn in the sketch icon.
   */
  private static final String LABEL_FORMAT = "%1$s - (%2$s)";

  /**
   * Dimension tags shared by the label suffix and the icon file name of the height, base
   * thickness, pin offset and pitch rows.
   */
  private static final String BT = "BT";
  private static final String H = "H";
  private static final String PO = "PO";
  private static final String PP = "PP";

  /**
   * Cast from the part's definition in the constructor; a part with any other definition type
   * fails there with a ClassCastException.
   */
  private final PinFinHeatsinkDefinition _heatsinkDef;
  private PinFinHeatsinkGeometryPanel _geometryPanel = null;
  private PinFinHeatsinkPhysicsPanel _physicsPanel = null;

  /**
   * Input fields and their quantities are assigned only inside the geometry sub-panel's
   * constructor and stay null until getGeometryPanel is first called; updateGeometry reads them,
   * which is why it checks the panel first.
   */
  private QuickLengthCadScalarQuantityField _lengthField;
  private QuickLengthCadScalarQuantityField _widthField;
  private QuickLengthCadScalarQuantityField _heightField;
  private QuickLengthCadScalarQuantityField _baseThicknessField;
  private QuickLengthCadScalarQuantityField _pinOffsetField;
  private QuickLengthCadScalarQuantityField _pinRadiusField;
  private QuickLengthCadScalarQuantityField _pinSpacingField;
  private QuickDimensionLessScalarQuantityField _pinCountXField;
  private QuickDimensionLessScalarQuantityField _pinCountYField;
  private CadModelScalarQuantity _length;
  private CadModelScalarQuantity _width;
  private CadModelScalarQuantity _height;
  private CadModelScalarQuantity _baseThickness;
  private CadModelScalarQuantity _pinOffset;
  private CadModelScalarQuantity _pinRadius;
  private CadModelScalarQuantity _pinSpacing;
  private CadModelScalarQuantity _pinCountX;
  private CadModelScalarQuantity _pinCountY;
  /**
   * Chooses between pitch mode and count mode for the pin layout.
   */
  private NeoComboBox _pinPinSpacing;

  public PinFinHeatsinkPanel(QuickPartWithDefinition heatsink, boolean isCreating) {
    super(heatsink, isCreating);
    _heatsinkDef = (PinFinHeatsinkDefinition) heatsink.getPartDef();
  }

  // =============================================================
  // Geometry Panel
  // =============================================================
  @Override
  public QuickPartGeometryPanel getGeometryPanel() {
    // Built once and reused, so the outer field members are assigned a single time and keep
    // pointing at the fields shown on screen.
    if (_geometryPanel == null) {
      _geometryPanel = new PinFinHeatsinkGeometryPanel(this);
    }
    return _geometryPanel;
  }

  /**
   * Title text for this editor, the localized heatsink label.
   */
  public String getPanelName() {
    return HEATSINK_LABEL;
  }

  // =============================================================
  // Physics Panel
  // =============================================================
  @Override
  public QuickPartPhysicsPanel getPhysicsPanel() {
    // Same lazy, single-instance creation as the geometry panel.
    if (_physicsPanel == null) {
      _physicsPanel = new PinFinHeatsinkPhysicsPanel(this);
    }
    return _physicsPanel;
  }

  /**
   * Uses the standard physics setup with no heatsink-specific controls.
   */
  private class PinFinHeatsinkPhysicsPanel extends QuickPartPhysicsPanel {

    public PinFinHeatsinkPhysicsPanel(QuickPartEditPanel panel) {
      super(panel);
      setupPhysicsPanel(getQuickPartPhysics());
    }
  }

  private class PinFinHeatsinkGeometryPanel extends QuickPartGeometryPanel {
    /**
     * Kept as fields so the mode listener can hide or show these labels together with their input
     * fields.
     */
    private final JLabel _yCountLabel;
    private final JLabel _XCountLabel;
    private final JLabel _pitchLabel;
    private final JCheckBox _pinRowStaggered;
    /**
     * Instance initializers run after super(panel, true) returns and before the constructor body,
     * so the CAD model is ready when the fields below are created from it.
     */
    private final CadModel cadModel = ECoolManager
    .getManager(PinFinHeatsinkPanel.this.getSimulation())
    .getCadModel();


    /**
     * Each entry added to components becomes one layout row, so the order of the adds sets the
     * order of rows on screen. Every dimension follows the same steps: read the quantity from the
     * definition, wrap it in a field on the CAD model, hide the design parameter option, then
     * register the shared change observer and focus listener.
     */
    public PinFinHeatsinkGeometryPanel(PinFinHeatsinkPanel panel) {
      super(panel, true);

      List<List<? extends Component>> components = new ArrayList<>();

      _length = _heatsinkDef.getLength();
      _lengthField = new QuickLengthCadScalarQuantityField(_length, cadModel);
      _lengthField.setDesignParameterVisible(false);
      _lengthField.getValueChangedObservable().addObserver(_changedObserver);
      _lengthField.addFocusListener(_focusListener);
      components.add(
          addDimension(
              new JLabel(HEATSINK_LENGTH),
              _lengthField));


      _width = _heatsinkDef.getWidth();
      _widthField = new QuickLengthCadScalarQuantityField(_width, cadModel);
      _widthField.setDesignParameterVisible(false);
      _widthField.getValueChangedObservable().addObserver(_changedObserver);
      _widthField.addFocusListener(_focusListener);
      components.add(
          addDimension(
              new JLabel(HEATSINK_WIDTH),
              _widthField));

      _height = _heatsinkDef.getHeight();
      _heightField = new QuickLengthCadScalarQuantityField(_height, cadModel);
      _heightField.setDesignParameterVisible(false);
      _heightField.getValueChangedObservable().addObserver(_changedObserver);
      _heightField.addFocusListener(_focusListener);

      // Include Icon
      JLabel label = new JLabel(String.format(LABEL_FORMAT, HEATSINK_HEIGHT, H));

      // Gives the height row its sketch icon; plain rows use the two-argument addDimension with no
      // icon.
      String path = String.format(SKETCH_PATH_FORMAT, H);
      List<? extends Component> sketchPanel = addDimension(label, _heightField, path);
      components.add(sketchPanel);

      _baseThickness = _heatsinkDef.getBaseThickness();
      _baseThicknessField = new QuickLengthCadScalarQuantityField(_baseThickness, cadModel);
      _baseThicknessField.setDesignParameterVisible(false);
      _baseThicknessField.getValueChangedObservable().addObserver(_changedObserver);
      _baseThicknessField.addFocusListener(_focusListener);

      // Include Icon
      label = new JLabel(String.format(LABEL_FORMAT, HEATSINK_BASE_THICKNESS, BT));

      path = String.format(SKETCH_PATH_FORMAT, BT);
      sketchPanel = addDimension(label, _baseThicknessField, path);
      components.add(sketchPanel);

      _pinOffset = _heatsinkDef.getPinOffset();
      _pinOffsetField = new QuickLengthCadScalarQuantityField(_pinOffset, cadModel);
      _pinOffsetField.setDesignParameterVisible(false);
      _pinOffsetField.getValueChangedObservable().addObserver(_changedObserver);
      _pinOffsetField.addFocusListener(_focusListener);

      // Include Icon
      label = new JLabel(String.format(LABEL_FORMAT, HEATSINK_PIN_OFFSET, PO));

      path = String.format(SKETCH_PATH_FORMAT, PO);
      sketchPanel = addDimension(label, _pinOffsetField, path);
      components.add(sketchPanel);

      _pinRadius = _heatsinkDef.getPinRadius();
      _pinRadiusField = new QuickLengthCadScalarQuantityField(_pinRadius, cadModel);
      _pinRadiusField.setDesignParameterVisible(false);
      _pinRadiusField.getValueChangedObservable().addObserver(_changedObserver);
      _pinRadiusField.addFocusListener(_focusListener);
      components.add(
          addDimension(
              new JLabel(HEATSINK_PIN_RADIUS),
              _pinRadiusField));

      // Two fixed choices; the stored count-mode flag picks which one starts selected.
      _pinPinSpacing = new NeoComboBox();
      _pinPinSpacing.addItem(HEATSINK_SPECIFY_PITCH);
      _pinPinSpacing.addItem(HEATSINK_SPECIFY_COUNT);
      if(_heatsinkDef.getCountModeFlag()){
        _pinPinSpacing.setSelectedItem(HEATSINK_SPECIFY_COUNT);
      }else{
        _pinPinSpacing.setSelectedItem(HEATSINK_SPECIFY_PITCH);}
      components.add(
          Arrays.asList(
              new JLabel(HEATSINK_PIN_PIN_SPACING),
              _pinPinSpacing));

      _pinCountX = _heatsinkDef.getPinCountX();
      _pinCountXField = new QuickDimensionLessScalarQuantityField(_pinCountX, cadModel);
      _pinCountXField.setDesignParameterVisible(false);
      _pinCountXField.getValueChangedObservable().addObserver(_changedObserver);
      _pinCountXField.addFocusListener(_focusListener);
      _XCountLabel = new JLabel(HEATSINK_PIN_XCOUNT);
      components.add(
          Arrays.asList(
              _XCountLabel,
              _pinCountXField));
      // Count rows start visible only in count mode and the pitch row below does the reverse, so
      // exactly one spacing input is shown.
      _XCountLabel.setVisible(_heatsinkDef.getCountModeFlag());
      _pinCountXField.setVisible(_heatsinkDef.getCountModeFlag());

      _pinCountY = _heatsinkDef.getPinCountY();
      _pinCountYField = new QuickDimensionLessScalarQuantityField(_pinCountY, cadModel);
      _pinCountYField.setDesignParameterVisible(false);
      _pinCountYField.getValueChangedObservable().addObserver(_changedObserver);
      _pinCountYField.addFocusListener(_focusListener);
      _yCountLabel = new JLabel(HEATSINK_PIN_YCOUNT);
      components.add(
          Arrays.asList(
              _yCountLabel,
              _pinCountYField));
      _yCountLabel.setVisible(_heatsinkDef.getCountModeFlag());
      _pinCountYField.setVisible(_heatsinkDef.getCountModeFlag());

      _pinSpacing = _heatsinkDef.getPinSpacing();
      _pinSpacingField = new QuickLengthCadScalarQuantityField(_pinSpacing, cadModel);
      _pinSpacingField.setDesignParameterVisible(false);
      _pinSpacingField.getValueChangedObservable().addObserver(_changedObserver);
      _pinSpacingField.addFocusListener(_focusListener);


      // Include Icon
      _pitchLabel = new JLabel(String.format(LABEL_FORMAT, HEATSINK_PIN_PITCH, PP));
      path = String.format(SKETCH_PATH_FORMAT, PP);
      sketchPanel = addDimension(_pitchLabel, _pinSpacingField, path);
      components.add(sketchPanel);
      _pitchLabel.setVisible(!_heatsinkDef.getCountModeFlag());
      _pinSpacingField.setVisible(!_heatsinkDef.getCountModeFlag());

      // Starts from the stored stagger setting; a change is only written to the definition by
      // updateGeometry.
      _pinRowStaggered = new JCheckBox(HEATSINK_STAGGERED, _heatsinkDef.isStaggered());
      components.add(
          Arrays.asList(
              new JLabel(),
              _pinRowStaggered));

      // Toggling stagger revalidates with true so the apply button is enabled even though no text
      // field changed.
      _pinRowStaggered.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(final ActionEvent e) {
          validateInputFields(true);
        }
      });

      // Fixed origin choices fill indexes 0 to 2.
      _originReferenceComboBox = new OriginReferenceComboBox(_heatsinkDef);
      _originReferenceComboBox.addItem(BOTTOM_CENTER);
      _originReferenceComboBox.addItem(BOTTOM_CORNER_1);
      _originReferenceComboBox.addItem(BOTTOM_CORNER_2);

      // A stored key equal to the item count, 3 here, lies past the three fixed entries, so the
      // combo is flagged as holding a custom origin before that index is selected.
      if (_heatsinkDef.getOriginReferenceKey() == _originReferenceComboBox.getItemCount()) {
        _originReferenceComboBox.setHasCustomOriginReference(true);
      }

      _originReferenceComboBox.setSelectedIndex(_heatsinkDef.getOriginReferenceKey());
      // Listeners are attached only after the stored selection has been set.
      _originReferenceComboBox.addListeners();

      components.add(
          Arrays.asList(
              new JLabel(LOCAL_ORIGIN),
              _originReferenceComboBox));

      final JPanel _verticalPanel = NeoGui.createGroupLayoutPanel(components, 6, 6);
      add(_verticalPanel);

      // The visibility changes come before validateInputFields because validation reads visibility
      // to decide the mode. Unlike the count branch, switching to pitch mode also resets the
      // definition's pin Y offset. The mode itself is written to the definition right away, not by
      // updateGeometry.
      _pinPinSpacing.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(final ActionEvent e) {
          if (_pinPinSpacing.getSelectedItem() == HEATSINK_SPECIFY_PITCH) {
            _XCountLabel.setVisible(false);
            _pinCountXField.setVisible(false);
            _yCountLabel.setVisible(false);
            _pinCountYField.setVisible(false);
            _pitchLabel.setVisible(true);
            _pinSpacingField.setVisible(true);
            _heatsinkDef.resetPinOffsetY();
            _heatsinkDef.setModeToCount(false);
            validateInputFields(true);
          } else {
            _XCountLabel.setVisible(true);
            _pinCountXField.setVisible(true);
            _yCountLabel.setVisible(true);
            _pinCountYField.setVisible(true);
            _pitchLabel.setVisible(false);
            _pinSpacingField.setVisible(false);
            _heatsinkDef.setModeToCount(true);
            validateInputFields(true);
          }
        }
      });
    }

    /**
     * Checks every dimension, showing or clearing each field's error, and keeps two results:
     * healthyCondition drops to false on any failed check, while ButtonState starts from the
     * argument and turns true once any valid field reports a changed value. pinSpacing and
     * pinSpacingMultiplier carry the X layout into the length check, then are recomputed for Y
     * before the width check, so the sections must stay in this order.
     */
    public void validateInputFields(boolean EnableApplyUpdateOkButtons) {

      boolean healthyCondition = true;
      boolean ButtonState = EnableApplyUpdateOkButtons;
      // Stays 0 in pitch mode; count mode adds the CAD tolerance to each pin's footprint.
      double pinTol = 0;
      double pinSpacing = 0;
      // Scales the per-pin footprint in the length check; 1 leaves a single diameter-plus-pitch
      // span.
      double pinSpacingMultiplier = 1;

      // The count-X limit is the span inside both offsets divided by one diameter plus tolerance.
      // Example: length 50, offset 5, radius 2 and tolerance 0 give 40 / 4 = 10 pins, so 11 is
      // rejected and the message reports the floor plus one, "less than 11".
      if (_pinCountXField.isVisible() && _lengthField.parseField() && _pinOffsetField.parseField()
          && _pinRadiusField.parseField()) {
        pinTol = _heatsinkDef.getCadTolerance();
        if (!_pinCountXField.parseFieldWithoutUnits()) {
          _pinCountXField.showError(NOT_VALID_VALUE_EXPRESSION);
          healthyCondition = false;
        } else if (_pinCountXField.getCurrentValue() < 2) {
          _pinCountXField.showError(ALLOWABLE_ABOVE_ONE);
          healthyCondition = false;
        } else if (_pinCountXField.getCurrentValue() > ((_lengthField.getDoubleValue() - 2 * _pinOffsetField.getDoubleValue()) / (_pinRadiusField.getDoubleValue() * 2 + pinTol))) {
          _pinCountXField.showError(String.format("%s  %d", ALLOWABLE_LESS_THAN, (int) Math.floor((_lengthField.getDoubleValue() - 2 * _pinOffsetField.getDoubleValue()) / (_pinRadiusField.getDoubleValue() * 2 + pinTol)) + 1));
          healthyCondition = false;
        } else {
          _pinCountXField.showError(null);
          if (!ButtonState && _pinCountXField.valueChanged(true)) ButtonState = true;
          // Count mode measures the X run as countX - 1 gaps.
          pinSpacingMultiplier = _pinCountXField.getDoubleValue() - 1;
        }
      } else if (_pinSpacingField.parseField()) {
        pinSpacing = _pinSpacingField.getDoubleValue();
      }

      // Check if value parses for Length
      if (!_lengthField.parseField()) {
        _lengthField.showError(NOT_VALID_VALUE_EXPRESSION);
        healthyCondition = false;
        // Check if value is greater than zero
      } else if (_lengthField.getDoubleValue() <= 0) {
        _lengthField.showError(ALLOWABLE_ABOVE_ZERO);
        healthyCondition = false;
        // Check if pins fit inside
      } else if (_pinRadiusField.parseField() && _pinOffsetField.parseField() && (_lengthField.getDoubleValue() < ((_pinRadiusField.getDoubleValue() * 2 + pinSpacing + pinTol) * (pinSpacingMultiplier)) + (2 * _pinOffsetField.getDoubleValue()))) {

        // Passes the computed minimum so the error can show the limit.
        _lengthField.showError(true, "", ((_pinRadiusField.getDoubleValue() * 2 + pinSpacing + pinTol) * (pinSpacingMultiplier)) + (2 * _pinOffsetField.getDoubleValue()));
        healthyCondition = false;
      } else {
        _lengthField.showError(null);
        if (!ButtonState && _lengthField.valueChanged(true)) ButtonState = true;
      }

      // The Y count is checked only in count mode and only when every field it depends on parses;
      // otherwise the pitch field supplies the spacing for the width check.
      if (_pinCountYField.isVisible() && _widthField.parseField() && _pinOffsetField.parseField() && _pinRadiusField.parseField() && _lengthField.parseField() && _pinCountXField.parseFieldWithoutUnits()) {
        if (_pinCountXField.isVisible()) {
          // In count mode the Y spacing is taken from the X layout: pins span length minus both
          // offsets minus one diameter, split into countX - 1 gaps. Example: length 50, offset 5,
          // radius 2 and countX 5 give (50 - 10 - 4) / 4 = 9.
          pinSpacing = (_lengthField.getDoubleValue() - 2 * _pinOffsetField.getDoubleValue() - 2 * _pinRadiusField.getDoubleValue()) / (_pinCountXField.getDoubleValue() - 1);
        }

        if (!_pinCountYField.parseFieldWithoutUnits()) {
          _pinCountYField.showError(NOT_VALID_VALUE_EXPRESSION);
          healthyCondition = false;
        } else if (_pinCountYField.getCurrentValue() < 2) {
          _pinCountYField.showError(ALLOWABLE_ABOVE_ONE);
          healthyCondition = false;
        } else if (_pinCountYField.getCurrentValue() > ((((_widthField.getDoubleValue() - 2 * _pinOffsetField.getDoubleValue() - 2 * _pinRadiusField.getDoubleValue()) / pinSpacing) + 1))) {
          _pinCountYField.showError(String.format("%s  %d", ALLOWABLE_LESS_THAN, (int) Math.floor((_widthField.getDoubleValue() - 2 * _pinOffsetField.getDoubleValue() - 2 * _pinRadiusField.getDoubleValue()) / pinSpacing) + 1));
          healthyCondition = false;
          // Keeps the requested count as the multiplier so the width check below reports the width
          // that count would need.
          pinSpacingMultiplier = _pinCountYField.getCurrentValue();
        } else {
          // A valid Y count becomes the multiplier, giving countY − 1 gaps in the width check.
          pinSpacingMultiplier = _pinCountYField.getDoubleValue();
          _pinCountYField.showError(null);
          if (!ButtonState && _pinCountYField.valueChanged(true) && _pinCountYField.isVisible()) ButtonState = true;
        }
      } else if (_pinSpacingField.parseField()) {
        pinSpacingMultiplier = 1;
        pinSpacing = _pinSpacingField.getDoubleValue();
      }


      // Check if value parses for Width
      if (!_widthField.parseField()) {
        _widthField.showError(NOT_VALID_VALUE_EXPRESSION);
        healthyCondition = false;
        // Check if value is greater than zero
      } else if (_widthField.getDoubleValue() <= 0) {
        _widthField.showError(ALLOWABLE_ABOVE_ZERO);
        healthyCondition = false;
        // Check if pins fit inside
      } else if (_pinOffsetField.parseField() && (_widthField.getDoubleValue() < ((pinSpacing + pinTol) * (pinSpacingMultiplier - 1)) + (2 * _pinOffsetField.getDoubleValue()))) {
        _widthField.showError(true, "", ((pinSpacing + pinTol) * (pinSpacingMultiplier - 1)) + (2 * _pinOffsetField.getDoubleValue()));
        healthyCondition = false;
      } else {
        _widthField.showError(null);
        if (!ButtonState && _widthField.valueChanged(true)) ButtonState = true;
      }

      // Check if value parses for Height
      if (!_heightField.parseField()) {
        _heightField.showError(NOT_VALID_VALUE_EXPRESSION);
        healthyCondition = false;
        // Check if value is greater than zero
      } else if (_heightField.getDoubleValue() <= 0) {
        _heightField.showError(ALLOWABLE_ABOVE_ZERO);
        healthyCondition = false;
        // Check if thicker than base
      } else if (_baseThicknessField.parseField() && (_heightField.getDoubleValue() <= _baseThicknessField.getDoubleValue())) {

        // Passes the base thickness as the limit the height must exceed.
        _heightField.showError(true, "(" + HEATSINK_BASE_THICKNESS + ")", _baseThicknessField.getDoubleValue());
        healthyCondition = false;
      } else {
        _heightField.showError(null);
        if (!ButtonState && _heightField.valueChanged(true)) ButtonState = true;
      }


      // Check if Base Height parses
      if (!_baseThicknessField.parseField()) {
        _baseThicknessField.showError(NOT_VALID_VALUE_EXPRESSION);
        healthyCondition = false;
        // Check if thicker than zero
      } else if (_baseThicknessField.getDoubleValue() <= 0) {
        _baseThicknessField.showError(ALLOWABLE_ABOVE_ZERO);
        healthyCondition = false;
        // Check if thinner than height
      } else if (_heightField.parseField() && (_heightField.getDoubleValue() <= _baseThicknessField.getDoubleValue())) {

        // Reports the height as the limit the thickness must stay below.
        _baseThicknessField.showError(false, "(" + HEATSINK_HEIGHT + ")", _heightField.getDoubleValue());
        healthyCondition = false;
      } else {
        _baseThicknessField.showError(null);
        if (!ButtonState && _baseThicknessField.valueChanged(true)) ButtonState = true;
      }


      // Check if Pin Offset parses
      if (!_pinOffsetField.parseField()) {
        _pinOffsetField.showError(NOT_VALID_VALUE_EXPRESSION);
        healthyCondition = false;
        // Check if value is not negative
      } else if (_pinOffsetField.getDoubleValue() < 0) {
        _pinOffsetField.showError(ALLOWABLE_ABOVE_ZERO);
        healthyCondition = false;
      } else {
        _pinOffsetField.showError(null);
        if (!ButtonState && _pinOffsetField.valueChanged(true)) ButtonState = true;
      }

      // Check if Pin Radius parses
      if (!_pinRadiusField.parseField()) {
        _pinRadiusField.showError(NOT_VALID_VALUE_EXPRESSION);
        healthyCondition = false;
        // Check if thicker than zero
      } else if (_pinRadiusField.getDoubleValue() <= 0) {
        _pinRadiusField.showError(ALLOWABLE_ABOVE_ZERO);
        healthyCondition = false;
      } else if (_pinSpacingField.isVisible() && _pinSpacingField.parseField() && (_pinSpacingField.getDoubleValue() < 2 * _pinRadiusField.getDoubleValue())) {

        _pinRadiusField.showError(false, "(" + HEATSINK_SPECIFY_PITCH + " x 0.5)", _pinSpacingField.getDoubleValue() * 0.5);
        healthyCondition = false;
      } else {
        _pinRadiusField.showError(null);
        if (!ButtonState && _pinRadiusField.valueChanged(true)) ButtonState = true;
      }
      // Pitch rules apply only while the pitch row is shown.
      if (_pinSpacingField.isVisible()) {
        // Check if Pin Spacing parses
        if (!_pinSpacingField.parseField()) {
          _pinSpacingField.showError(NOT_VALID_VALUE_EXPRESSION);
          healthyCondition = false;
          // Check if greater than zero
        } else if (_pinSpacingField.getDoubleValue() <= 0) {
          _pinSpacingField.showError(ALLOWABLE_ABOVE_ZERO);
          healthyCondition = false;
          // Check if spacing is greater than length minus pin diameter and both offsets
        } else if (_lengthField.parseField() &&
            _pinRadiusField.parseField() &&
            _pinOffsetField.parseField() &&
            (_pinSpacingField.getDoubleValue() > _lengthField.getDoubleValue() - (_pinRadiusField.getDoubleValue() * 2) - (2 * _pinOffsetField.getDoubleValue()))) {
          _pinSpacingField.showError(false, "", _lengthField.getDoubleValue() - (_pinRadiusField.getDoubleValue() * 2) - (2 * _pinOffsetField.getDoubleValue()));
          healthyCondition = false;
        } else {
          _pinSpacingField.showError(null);
          if (!ButtonState && _pinSpacingField.valueChanged(true) && _pinSpacingField.isVisible()) ButtonState = true;
        }
      }

      // The apply button is driven by both results: whether anything changed and whether every
      // check passed.
      PinFinHeatsinkPanel.this.enableApplyButton(ButtonState, healthyCondition);

      final Scene _scene = PinFinHeatsinkPanel.this.getScene();
      if (_scene != null) {
        int pinsCount = 0;
        // While creating, a valid form with no pending change lets the scene's widget panel
        // accept.
        if (healthyCondition && PinFinHeatsinkPanel.this.isCreating() && !ButtonState) {
          _scene.setWidgetPanelAcceptEnabled(true);
        }

        // Count mode multiplies the two entered counts. Pitch mode estimates each axis as (extent
        // − both offsets − diameter) / pitch + 1 and truncates the product; 50 by 50 with offset
        // 5, radius 2 and pitch 9 gives 5 × 5 = 25 pins.
        if (_pinCountXField.isVisible() && _pinCountYField.isVisible()) {
          pinsCount = (int) (_pinCountXField.getCurrentValue() * _pinCountYField.getCurrentValue());

        } else {
          double pinThickness = _pinRadiusField.getDoubleValue() * 2;
          double length = _lengthField.getDoubleValue();
          double width = _widthField.getDoubleValue();
          double pinOffset = _pinOffsetField.getDoubleValue();
          double pinCount1 = (length - 2 * pinOffset - pinThickness) / pinSpacing + 1;
          double pinCount2 = (width - 2 * pinOffset - pinThickness) / pinSpacing + 1;
          pinsCount = (int) (pinCount1 * pinCount2);
        }

        // From 400 pins on, the widget panel shows a warning; below that, any earlier message is
        // cleared with Level.OFF.
        if (pinsCount >= 400) {
          _scene.getWidgetPanel().setMessage(HEATSINK_PIN_COUNT + pinsCount + HEATSINK_LONG_COMPUTE, Level.WARNING);
        } else {
          _scene.getWidgetPanel().setMessage(null, Level.OFF);
        }
      }
    }

    /**
     * Exposes the Y count field to callers outside this sub-panel.
     */
    public QuickCadScalarQuantityField getYCountField() {
      return _pinCountYField;
    }

    /**
     * Read by updateGeometry to compare the checkbox with the stored stagger flag.
     */
    public JCheckBox getStaggeredField() {
      return _pinRowStaggered;
    }

  }

  /**
   * Adds nothing to the base initialization.
   */
  @Override
  public void onInitPanel() {
    super.onInitPanel();
  }

  /**
   * Writes every geometry input that reports a changed value into the definition and returns true;
   * if nothing changed and the part is already unibody, it returns false, and it also returns
   * false without touching anything when the geometry panel was never built. The pitch and count
   * fields are considered only while visible, so values left in the hidden mode's fields are never
   * written.
   */
  public boolean updateGeometry() {
    boolean updated = false;
    if (_geometryPanel != null) {

      // The Boolean flags are unboxed in the comparisons below, so they compare by value.
      final Boolean staggeredFlag = _heatsinkDef.isStaggered();
      final JCheckBox staggeredField = _geometryPanel.getStaggeredField();
      final Boolean unibodyFlag = _heatsinkDef.isUnibody();

      // A part that is not yet unibody is enough on its own to count as an update.
      if (_lengthField.valueChanged(false) || _widthField.valueChanged(false) || _heightField.valueChanged(false) ||  _baseThicknessField.valueChanged(false) ||
         _pinOffsetField.valueChanged(false) ||  _pinRadiusField.valueChanged(false) || (_pinSpacingField.valueChanged(false) && _pinSpacingField.isVisible()) ||
          staggeredField.isSelected() != staggeredFlag || !unibodyFlag || (_pinCountXField.isVisible() && _pinCountXField.valueChanged(false)) ||
          (_pinCountYField.isVisible() && _pinCountYField.valueChanged(false)) ) {
        updated = true;

        // Each dimension is written either as a link to its simulation parameter, by internal
        // name, or as the current number with its units.
        if (_lengthField.valueChanged(false)) {
          if (_lengthField.isSimulationParameter()) {
            _heatsinkDef.setLength(_lengthField.getSimulationParameter().getInternalName());
          } else {
            _heatsinkDef.setLength(_lengthField.getCurrentValue(), _lengthField.getUnits());
          }
        }

        if (_widthField.valueChanged(false)) {
          if (_widthField.isSimulationParameter()) {
            _heatsinkDef.setWidth(_widthField.getSimulationParameter().getInternalName());
          } else {
            _heatsinkDef.setWidth(_widthField.getCurrentValue(), _widthField.getUnits());
          }
        }


        if (_heightField.valueChanged(false)) {
          if (_heightField.isSimulationParameter()) {
            _heatsinkDef.setHeight(_heightField.getSimulationParameter().getInternalName());
          } else {
            _heatsinkDef.setHeight(_heightField.getCurrentValue(), _heightField.getUnits());
          }
        }

        if (_baseThicknessField.valueChanged(false)) {
          if (_baseThicknessField.isSimulationParameter()) {
            _heatsinkDef.setBaseThickness(_baseThicknessField.getSimulationParameter().getInternalName());
          } else {
            _heatsinkDef.setBaseThickness(_baseThicknessField.getCurrentValue(), _baseThicknessField.getUnits());
          }
        }

        if (_pinOffsetField.valueChanged(false)) {
          if (_pinOffsetField.isSimulationParameter()) {
            _heatsinkDef.setPinOffset(_pinOffsetField.getSimulationParameter().getInternalName());
          } else {
            _heatsinkDef.setPinOffset(_pinOffsetField.getCurrentValue(), _pinOffsetField.getUnits());
          }
        }

        if (_pinRadiusField.valueChanged(false)) {
          if (_pinRadiusField.isSimulationParameter()) {
            _heatsinkDef.setPinRadius(_pinRadiusField.getSimulationParameter().getInternalName());
          } else {
            _heatsinkDef.setPinRadius(_pinRadiusField.getCurrentValue(), _pinRadiusField.getUnits());
          }
        }

        if(_pinSpacingField.isVisible()) {
          if (_pinSpacingField.valueChanged(false)) {
            if (_pinSpacingField.isSimulationParameter()) {
              _heatsinkDef.setPinSpacing(_pinSpacingField.getSimulationParameter().getInternalName());
            } else {
              _heatsinkDef.setPinSpacing(_pinSpacingField.getCurrentValue(), _pinSpacingField.getUnits());
            }
          }
        }

        // Written only when the checkbox differs from the stored flag.
        if (staggeredField.isSelected() != staggeredFlag) {
          _heatsinkDef.setAsStaggered(staggeredField.isSelected());
        }

        // mark as unibody if it is not one yet
        if (!unibodyFlag) {
          _heatsinkDef.setAsUnibody(true);
        }

        // Counts are stored as whole numbers; the cast truncates, so 4.7 becomes 4.
        if (_pinCountXField.isVisible() && _pinCountXField.valueChanged(false)) {
          if (_pinCountXField.isSimulationParameter()) {
            _heatsinkDef.setPinFinHeatsinkPinCountX(_pinCountXField.getSimulationParameter().getInternalName());
          } else {
            _heatsinkDef.setPinFinHeatsinkPinCountX((int) _pinCountXField.getDoubleValue());
          }
        }

        if (_pinCountYField.isVisible() && _pinCountYField.valueChanged(false)) {
          if (_pinCountYField.isSimulationParameter()) {
            _heatsinkDef.setPinFinHeatsinkPinCountY(_pinCountYField.getSimulationParameter().getInternalName());
          } else {
            _heatsinkDef.setPinFinHeatsinkPinCountY((int) _pinCountYField.getDoubleValue());
          }
        }
      }
    }
    return updated;
  }

}
