/*
 * Builds the edit panel for a plate-fin heatsink quick part, with a geometry tab and a physics tab
 * that are each created on first request and then cached. The geometry tab binds seven CAD scalar
 * quantities from the heatsink definition to input fields and adds a combo box for the local
 * origin. validateInputFields checks every field for parse errors, sign and cross-field limits:
 * length must hold two fin offsets plus all fins, and height must exceed base thickness. It then
 * passes its two flags to the outer panel's apply button. updateGeometry writes only the changed
 * fields back into the shared definition, and returns false if the geometry tab was never created.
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
import star.base.neo.NeoIntegerField;
import star.cadmodeler.CadModel;
import star.cadmodeler.CadModelScalarQuantity;
import star.common.ui.DoubleWithUnitsField;
import star.electroniccooling.ECoolManager;
import star.electroniccooling.PlateFinHeatsinkDefinition;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.ui.OriginReferenceComboBox;
import star.quickobjects.ui.QuickDimensionLessScalarQuantityField;
import star.quickobjects.ui.QuickLengthCadScalarQuantityField;
import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.ui.QuickPartGeometryPanel;
import star.quickobjects.ui.QuickPartPhysicsPanel;
import star.vis.Scene;

/**
 * Holds the heatsink definition that both sub-panels and updateGeometry read and write, and caches
 * one instance of each sub-panel so field state survives repeated getter calls.
 */
public class PlateFinHeatsinkPanel extends QuickPartEditPanel {
    // <editor-fold desc="FX Variables">

    @StarField("Plate Fin Heatsink")
    private static final String HEATSINK_LABEL = Localizer.getField("HEATSINK_LABEL");

    // Heatsink Fields
    @StarField("Base Thickness")
    private static final String HEATSINK_BASE_THICKNESS = Localizer.getField("HEATSINK_BASE_THICKNESS");
    @StarField("Fin Offset")
    private static final String HEATSINK_FIN_OFFSET = Localizer.getField("HEATSINK_FIN_OFFSET");
    @StarField("Fin Thickness")
    private static final String HEATSINK_FIN_THICKNESS = Localizer.getField("HEATSINK_FIN_THICKNESS");
    @StarField("Number of Fins")
    private static final String HEATSINK_FIN_COUNT = Localizer.getField("HEATSINK_FIN_COUNT");
    /**
     * The length and width fields use these short default texts. The same localized strings are
     * also joined into the cross-field validation messages below.
     */
    @StarField("X")
    private static final String HEATSINK_LENGTH = Localizer.getField("HEATSINK_LENGTH");
    @StarField("Y")
    private static final String HEATSINK_WIDTH = Localizer.getField("HEATSINK_WIDTH");
    @StarField("Height")
    private static final String HEATSINK_HEIGHT = Localizer.getField("HEATSINK_HEIGHT");

    // Others
    @StarField("Local Origin")
    private static final String LOCAL_ORIGIN = Localizer.getField("LOCAL_ORIGIN");
    /**
     * These three choices are added to the origin combo box in this order, so their positions 0, 1
     * and 2 match the definition's origin reference key.
     */
    @StarField("A")
    private static final String BOTTOM_CENTER = Localizer.getField("BOTTOM_CENTER");
    @StarField("B")
    private static final String BOTTOM_CORNER_1 = Localizer.getField("BOTTOM_CORNER_1");
    @StarField("C")
    private static final String BOTTOM_CORNER_2 = Localizer.getField("BOTTOM_CORNER_2");

    // Private variables
    private static final String SKETCH_PATH_FORMAT = "star/electroniccooling/ui/icons/PlatefinHeatsink_%1$s.png";
    /**
     * Joins a localized name with a short code. With the default text "Height" and the code H,
     * this gives "Height - (H)", and SKETCH_PATH_FORMAT with the same code gives the path ending
     * in PlatefinHeatsink_H.png.
     */
    private static final String LABEL_FORMAT = "%1$s - (%2$s)";
    /**
     * These three codes serve as both the label suffix and the sketch image suffix, and only the
     * three fields built with them get a sketch.
     */
    private static final String BT = "BT"; // BASE THICKNESS
    private static final String H = "H"; // HEIGHT
    private static final String PO = "PO"; // FIN OFFSET
    // </editor-fold>

    // <editor-fold desc="Private Variable">

    private final PlateFinHeatsinkDefinition _heatsinkDef;
    /**
     * Stays null until getGeometryPanel is first called. updateGeometry checks for that null and
     * then does nothing.
     */
    private PlateFinHeatsinkGeometryPanel _geometryPanel = null;
    private PlateFinHeatsinkPhysicsPanel _physicsPanel = null;

    // </editor-fold>

    // <editor-fold desc="Constructor">

    public PlateFinHeatsinkPanel(QuickPartWithDefinition heatsink, boolean isCreating) {
        super(heatsink, isCreating);
        // The cast requires the part's definition to be a PlateFinHeatsinkDefinition; any other
        // type fails here with a ClassCastException.
        _heatsinkDef = (PlateFinHeatsinkDefinition) heatsink.getPartDef();
    }

    // </editor-fold>

    // <editor-fold desc="Getter Methods">

    @Override
    public QuickPartGeometryPanel getGeometryPanel() {
        // Created on first call only, so later calls return the same fields with whatever the user
        // has typed.
        if (_geometryPanel == null) {
            _geometryPanel = new PlateFinHeatsinkGeometryPanel(this);
        }
        return _geometryPanel;
    }

    public String getPanelName() {
        return HEATSINK_LABEL;
    }

    @Override
    public QuickPartPhysicsPanel getPhysicsPanel() {
        // Created on first call and reused after that, in the same way as the geometry panel.
        if (_physicsPanel == null) {
            _physicsPanel = new PlateFinHeatsinkPhysicsPanel(this);
        }
        return _physicsPanel;
    }

    // </editor-fold>

    // <editor-fold desc="Heatsink Physics Panel">

    private class PlateFinHeatsinkPhysicsPanel extends QuickPartPhysicsPanel {

        // <editor-fold desc="Constructor">

        public PlateFinHeatsinkPhysicsPanel(QuickPartEditPanel panel) {
            // All physics content comes from the base class setup, which is fed with the part's
            // own physics object.
            super(panel, true);
            // Add components to Heatsink Physics inside this call
            setupPhysicsPanel(getQuickPartPhysics());
        }

        // </editor-fold>
    }

    // </editor-fold>

    // <editor-fold desc="Heatsink Geometry Panel">

    private class PlateFinHeatsinkGeometryPanel extends QuickPartGeometryPanel {

        // <editor-fold desc="Fields and Variables">

        private NeoIntegerField _numberOfFinsField;
        private DoubleWithUnitsField _lengthFieldOld;
        /**
         * Each field edits one quantity fetched from the definition. All seven share the base
         * panel's change observer and focus listener.
         */
        private final QuickLengthCadScalarQuantityField _lengthField;
        private final QuickLengthCadScalarQuantityField _widthField;
        private final QuickLengthCadScalarQuantityField _heightField;
        private final QuickLengthCadScalarQuantityField _baseThicknessField;
        private final QuickLengthCadScalarQuantityField _finOffsetField;
        private final QuickLengthCadScalarQuantityField _finThicknessField;
        private final QuickDimensionLessScalarQuantityField _finCountField;

        // Internal Variables
        private final CadModelScalarQuantity _length;
        /**
         * Kept as the exact objects returned by the definition, so each field works on the
         * definition's own quantity.
         */
        private final CadModelScalarQuantity _width;
        private final CadModelScalarQuantity _height;
        private final CadModelScalarQuantity _baseThickness;
        private final CadModelScalarQuantity _finOffset;
        private final CadModelScalarQuantity _finThickness;
        private final CadModelScalarQuantity _finCount;

        /**
         * Field initializers run after super() and before the constructor body, so the CAD model
         * is ready when the fields below are built. It comes from the electronic cooling manager
         * of the outer panel's simulation.
         */
        private final CadModel cadModel = ECoolManager.getManager(PlateFinHeatsinkPanel.this.getSimulation()).getCadModel();

        // </editor-fold>

        // <editor-fold desc="Constructor">

        public PlateFinHeatsinkGeometryPanel(PlateFinHeatsinkPanel panel) {
            super(panel, true);

            // Linear Layout
            final List<List<? extends Component>> components = new ArrayList<>();

            // Heatsink Length
            _length = _heatsinkDef.getLength();
            _lengthField = new QuickLengthCadScalarQuantityField(_length, cadModel);
            // The design-parameter control is hidden on every field in this panel.
            _lengthField.setDesignParameterVisible(false);
            // Connects the field to the shared change observer and focus listener, which all seven
            // fields use in the same way.
            _lengthField.getValueChangedObservable().addObserver(_changedObserver);
            _lengthField.addFocusListener(_focusListener);
            // The two-argument addDimension builds a row without a sketch. Length, width and fin
            // thickness use this form.
            components.add(addDimension(new JLabel(HEATSINK_LENGTH), _lengthField));

            // Heatsink Width
            _width = _heatsinkDef.getWidth();
            _widthField = new QuickLengthCadScalarQuantityField(_width, cadModel);
            _widthField.setDesignParameterVisible(false);
            _widthField.getValueChangedObservable().addObserver(_changedObserver);
            _widthField.addFocusListener(_focusListener);
            components.add(addDimension(new JLabel(HEATSINK_WIDTH), _widthField));

            // Heatsink Height
            _height = _heatsinkDef.getHeight();
            _heightField = new QuickLengthCadScalarQuantityField(_height, cadModel);
            _heightField.setDesignParameterVisible(false);
            _heightField.getValueChangedObservable().addObserver(_changedObserver);
            _heightField.addFocusListener(_focusListener);
            // The label and path variables are reused for the three fields that get a sketch
            // image.
            JLabel label = new JLabel(String.format(LABEL_FORMAT, HEATSINK_HEIGHT, H));
            String path = String.format(SKETCH_PATH_FORMAT, H);
            // The three-argument form also attaches the sketch image path built from the code H.
            components.add(addDimension(label, _heightField, path));

            // Heatsink Base Layer Thickness
            _baseThickness = _heatsinkDef.getBaseThickness();
            _baseThicknessField = new QuickLengthCadScalarQuantityField(_baseThickness, cadModel);
            _baseThicknessField.setDesignParameterVisible(false);
            _baseThicknessField.getValueChangedObservable().addObserver(_changedObserver);
            _baseThicknessField.addFocusListener(_focusListener);
            label = new JLabel(String.format(LABEL_FORMAT, HEATSINK_BASE_THICKNESS, BT));
            path = String.format(SKETCH_PATH_FORMAT, BT);
            components.add(addDimension(label, _baseThicknessField, path));

            // Heatsink Fin Offset
            _finOffset = _heatsinkDef.getFinOffset();
            _finOffsetField = new QuickLengthCadScalarQuantityField(_finOffset, cadModel);
            _finOffsetField.setDesignParameterVisible(false);
            _finOffsetField.getValueChangedObservable().addObserver(_changedObserver);
            _finOffsetField.addFocusListener(_focusListener);
            label = new JLabel(String.format(LABEL_FORMAT, HEATSINK_FIN_OFFSET, PO));
            path = String.format(SKETCH_PATH_FORMAT, PO);
            components.add(addDimension(label, _finOffsetField, path));

            // Heatsink Fin Thickness
            _finThickness = _heatsinkDef.getFinThickness();
            _finThicknessField = new QuickLengthCadScalarQuantityField(_finThickness, cadModel);
            _finThicknessField.setDesignParameterVisible(false);
            _finThicknessField.getValueChangedObservable().addObserver(_changedObserver);
            _finThicknessField.addFocusListener(_focusListener);
            components.add(addDimension(new JLabel(HEATSINK_FIN_THICKNESS), _finThicknessField));

            // Heatsink Fin Count
            _finCount = _heatsinkDef.getFinCount();
            // Fin count uses a dimensionless field, which is why the validator parses it with
            // parseFieldWithoutUnits.
            _finCountField = new QuickDimensionLessScalarQuantityField(_finCount, cadModel);
            _finCountField.setDesignParameterVisible(false);
            _finCountField.getValueChangedObservable().addObserver(_changedObserver);
            _finCountField.addFocusListener(_focusListener);
            // The fin count row is built directly as a label and field pair instead of through
            // addDimension.
            components.add(Arrays.asList(new JComponent[]{ new JLabel(HEATSINK_FIN_COUNT), _finCountField }));

            // Heatsink Local Origin
            _originReferenceComboBox = new OriginReferenceComboBox(_heatsinkDef);
            _originReferenceComboBox.addItem(BOTTOM_CENTER);
            _originReferenceComboBox.addItem(BOTTOM_CORNER_1);
            _originReferenceComboBox.addItem(BOTTOM_CORNER_2);

            // After three presets are added, a stored key of 3 is one past the last preset and
            // marks a custom origin reference. The flag is set before that index is selected.
            if (_heatsinkDef.getOriginReferenceKey() == _originReferenceComboBox.getItemCount()) {
                _originReferenceComboBox.setHasCustomOriginReference(true);
            }
            _originReferenceComboBox.setSelectedIndex(_heatsinkDef.getOriginReferenceKey());
            // Listeners are attached only after the stored selection has been applied.
            _originReferenceComboBox.addListeners();
            components.add(Arrays.asList(new JComponent[]{ new JLabel(PlateFinHeatsinkPanel.LOCAL_ORIGIN), _originReferenceComboBox }));

            // Create the layout panel
            JPanel _verticalPanel = NeoGui.createGroupLayoutPanel(components, 6, 6);

            //Add components to the Heatsink Geometry inside this call
            add(_verticalPanel);
        }

        // </editor-fold>

        // <editor-fold desc="Overridden Methods">

        public void validateInputFields(boolean EnableApplyUpdateOkButtons) {
            boolean healthyCondition = true;
            boolean ButtonState = EnableApplyUpdateOkButtons;

            // (Length > 0) Zone
            if (!_lengthField.parseField()) {
                _lengthField.showError(NOT_VALID_VALUE_EXPRESSION);
                healthyCondition = false;
            } else if (_lengthField.getDoubleValue() <= 0) {
                _lengthField.showError(ALLOWABLE_ABOVE_ZERO);
                healthyCondition = false;
            } else if(_finOffsetField.parseField() && _finThicknessField.parseField() &&
                    _finCountField.parseFieldWithoutUnits() &&
                    _lengthField.getDoubleValue() <
                            (2f * _finOffsetField.getDoubleValue() + _finThicknessField.getDoubleValue() * _finCountField.getDoubleValue())){
                // The boolean is true here and in the height block, where the value must reach the
                // quoted limit. It is false in the blocks where the value must stay below the
                // limit.
                _lengthField.showError(true, "(2.0 x " +
                        HEATSINK_FIN_OFFSET + " + " +
                        HEATSINK_FIN_THICKNESS + " x " +
                        HEATSINK_FIN_COUNT + ")",
                        (2f * _finOffsetField.getDoubleValue() + _finThicknessField.getDoubleValue() * _finCountField.getDoubleValue()));
                healthyCondition = false;
            } else {
                _lengthField.showError(null);
                // The change check runs only while no earlier field has switched ButtonState on,
                // so after the first change is found the remaining fields are not queried.
                if (!ButtonState) {
                    if (_lengthField.valueChanged(true)) {
                        ButtonState = true;
                    }
                }
            }

            // (Width > 0) Zone
            if (!_widthField.parseField()) {
                _widthField.showError(NOT_VALID_VALUE_EXPRESSION);
                healthyCondition = false;
            } else if (_widthField.getDoubleValue() <= 0) {
                _widthField.showError(ALLOWABLE_ABOVE_ZERO);
                healthyCondition = false;
            } else {
                _widthField.showError(null);
                if (!ButtonState) {
                    if (_widthField.valueChanged(true)) {
                        ButtonState = true;
                    }
                }
            }

            // (Height > BaseThickness) Zone
            if (!_heightField.parseField()) {
                _heightField.showError(NOT_VALID_VALUE_EXPRESSION);
                healthyCondition = false;
            } else if (_heightField.getDoubleValue() <= 0) {
                _heightField.showError(ALLOWABLE_ABOVE_ZERO);
                healthyCondition = false;
            }  else if (_baseThicknessField.parseField() && _heightField.getDoubleValue() <= _baseThicknessField.getDoubleValue()) {
                _heightField.showError(true, "(" + HEATSINK_BASE_THICKNESS + ")", _baseThicknessField.getDoubleValue());
                healthyCondition = false;
            } else {
                _heightField.showError(null);
                if (!ButtonState) {
                    if (_heightField.valueChanged(true)) {
                        ButtonState = true;
                    }
                }
            }

            // (BaseThickness > 0) && (BaseThickness < Height) Zone
            if (!_baseThicknessField.parseField()) {
                _baseThicknessField.showError(NOT_VALID_VALUE_EXPRESSION);
                healthyCondition = false;
            } else if (_baseThicknessField.getDoubleValue() <= 0) {
                _baseThicknessField.showError(ALLOWABLE_ABOVE_ZERO);
                healthyCondition = false;
            } else if (_heightField.parseField() && _heightField.getDoubleValue() <= _baseThicknessField.getDoubleValue()) {
                _baseThicknessField.showError(false, "(" + HEATSINK_HEIGHT + ")", _heightField.getDoubleValue());
                healthyCondition = false;
            } else {
                _baseThicknessField.showError(null);
                if (!ButtonState) {
                    if (PlateFinHeatsinkPanel.this._geometryPanel._baseThicknessField.valueChanged(true)) {
                        ButtonState = true;
                    }
                }
            }

            // (FinOffset >= 0) Zone
            if (!_finOffsetField.parseField()) {
                _finOffsetField.showError(NOT_VALID_VALUE_EXPRESSION);
                healthyCondition = false;
            } else if (_finOffsetField.getDoubleValue() < 0) {
                _finOffsetField.showError(ALLOWABLE_ABOVE_ZERO);
                healthyCondition = false;
            } else if(_lengthField.parseField() &&
                    _finThicknessField.parseField() &&
                    _finCountField.parseFieldWithoutUnits() &&
                    _lengthField.getDoubleValue() < (2f * _finOffsetField.getDoubleValue() +
                            _finThicknessField.getDoubleValue() * _finCountField.getDoubleValue())){
                // The limit shown is the largest offset that still fits, (length - thickness x
                // count) / 2. With length 10, thickness 2 and 4 fins, this is (10 - 8) / 2 = 1.
                _finOffsetField.showError(false, "((" + HEATSINK_LENGTH + " - " +
                        HEATSINK_FIN_THICKNESS + " x " +
                        HEATSINK_FIN_COUNT + ") / 2.0)",
                        ((_lengthField.getDoubleValue() - _finThicknessField.getDoubleValue() * _finCountField.getDoubleValue()) / 2.0));
                healthyCondition = false;
            } else {
                _finOffsetField.showError(null);
                if (!ButtonState) {
                    if (_finOffsetField.valueChanged(true)) {
                        ButtonState = true;
                    }
                }
            }

            // (Number of Fins > 0) Zone
            if (!_finCountField.parseFieldWithoutUnits()) {
                _finCountField.showError(NOT_VALID_VALUE_EXPRESSION);
                healthyCondition = false;
            } else if (_finCountField.getDoubleValue() <= 0 ) {
                _finCountField.showError(ALLOWABLE_ABOVE_ZERO);
                healthyCondition = false;
            } else if(_lengthField.getDoubleValue() > 0 && _lengthField.parseField() &&
                    _finThicknessField.parseField() &&
                    _finOffsetField.parseField() &&
                    _lengthField.getDoubleValue() < (2f * _finOffsetField.getDoubleValue() +
                            _finThicknessField.getDoubleValue() * _finCountField.getDoubleValue())){
                _finCountField.showError(false, "((" + HEATSINK_LENGTH + " - " +
                                HEATSINK_FIN_OFFSET + " x 2.0) / " +
                                HEATSINK_FIN_THICKNESS + "))",
                        ((_lengthField.getDoubleValue() - _finOffsetField.getDoubleValue() * 2.0) / (_finThicknessField.getDoubleValue())));
                healthyCondition = false;
            } else {
                _finCountField.showError(null);
                if (!ButtonState) {
                    if (_finCountField.valueChanged(true)) {
                        ButtonState = true;
                    }
                }
            }

            // (FinThickness > 0) Zone
            if (!_finThicknessField.parseField()) {
                _finThicknessField.showError(NOT_VALID_VALUE_EXPRESSION);
                healthyCondition = false;
            } else if (_finThicknessField.getDoubleValue() <= 0) {
                _finThicknessField.showError(ALLOWABLE_ABOVE_ZERO);
                healthyCondition = false;
            } else if(_lengthField.parseField() &&
                    _finCountField.parseFieldWithoutUnits() &&
                    _finOffsetField.parseField() &&
                    _lengthField.getDoubleValue() < (2f * _finOffsetField.getDoubleValue() +
                            _finThicknessField.getDoubleValue() * _finCountField.getDoubleValue())){
                _finThicknessField.showError(false, "(" + HEATSINK_LENGTH + " - " +
                                HEATSINK_FIN_OFFSET + " x 2.0) / " +
                                HEATSINK_FIN_COUNT + ")",
                        ((_lengthField.getDoubleValue() - _finOffsetField.getDoubleValue() * 2.0) / (_finCountField.getDoubleValue())));
                healthyCondition = false;
            } else {
                _finThicknessField.showError(null);
                if (!ButtonState) {
                    if (_finThicknessField.valueChanged(true)) {
                        ButtonState = true;
                    }
                }
            }

            // (Number of Fins > 0) Zone
            if (!_finCountField.parseField()) {
                _finCountField.showError(NOT_VALID_VALUE_EXPRESSION);
                healthyCondition = false;
            } else if (_finCountField.getDoubleValue() <= 0) {
                _finCountField.showError(ALLOWABLE_ABOVE_ZERO);
                healthyCondition = false;
            } else if(_lengthField.parseField() &&
                    _finCountField.parseFieldWithoutUnits() &&
                    _finOffsetField.parseField() &&
                    _lengthField.getDoubleValue() < (2f * _finOffsetField.getDoubleValue() +
                            _finThicknessField.getDoubleValue() * _finCountField.getDoubleValue())){
                _finCountField.showError(false, "(" + HEATSINK_LENGTH + " - " +
                                HEATSINK_FIN_OFFSET + " x 2.0) / " +
                                HEATSINK_FIN_THICKNESS + ")",
                        ((_lengthField.getDoubleValue() - _finOffsetField.getDoubleValue() * 2.0) / _finThicknessField.getDoubleValue()));
                healthyCondition = false;
            } else {
                if (!ButtonState) {
                    if (_finCountField.valueChanged(true)) {
                        _finCountField.showError(null);
                        ButtonState = true;
                    }
                }
            }

            // The outer panel gets both flags: whether anything changed and whether every field is
            // valid.
            PlateFinHeatsinkPanel.this.enableApplyButton(ButtonState, healthyCondition);
            // While creating the part, when every field is valid but no change was found, the
            // scene's widget accept is enabled directly. This step is skipped when there is no
            // scene.
            if (healthyCondition && PlateFinHeatsinkPanel.this.isCreating() && !ButtonState) {
                Scene _scene = PlateFinHeatsinkPanel.this.getScene();
                if (_scene != null) {
                    _scene.setWidgetPanelAcceptEnabled(true);
                }
            }
        }

        // </editor-fold>
        }

    // </editor-fold>

    // <editor-fold desc="Other Methods">

    public boolean updateGeometry() {
        // The combined test short-circuits at the first changed field. Each field is then tested
        // again on its own so that every changed value is written, not just the first.
        if (_geometryPanel != null && (
                _geometryPanel._lengthField.valueChanged(false) ||
                        _geometryPanel._widthField.valueChanged(false) ||
                        _geometryPanel._heightField.valueChanged(false) ||
                        _geometryPanel._baseThicknessField.valueChanged(false) ||
                        _geometryPanel._finOffsetField.valueChanged(false) ||
                        _geometryPanel._finThicknessField.valueChanged(false) ||
                        _geometryPanel._finCountField.valueChanged(false))) {
            if (_geometryPanel._lengthField.valueChanged(false)) {
                // A field bound to a simulation parameter is stored by that parameter's internal
                // name. Otherwise the typed value is stored together with the field's units.
                if (_geometryPanel._lengthField.isSimulationParameter()) {
                    _heatsinkDef.setLength(_geometryPanel._lengthField.getSimulationParameter().getInternalName());
                } else {
                    _heatsinkDef.setLength(_geometryPanel._lengthField.getCurrentValue(), _geometryPanel._lengthField.getUnits());
                }
            }
            if (_geometryPanel._widthField.valueChanged(false)) {
                if (_geometryPanel._widthField.isSimulationParameter()) {
                    _heatsinkDef.setWidth(_geometryPanel._widthField.getSimulationParameter().getInternalName());
                } else {
                    _heatsinkDef.setWidth(_geometryPanel._widthField.getCurrentValue(), _geometryPanel._widthField.getUnits());
                }
            }
            if (_geometryPanel._heightField.valueChanged(false)) {
                if (_geometryPanel._heightField.isSimulationParameter()) {
                    _heatsinkDef.setHeight(_geometryPanel._heightField.getSimulationParameter().getInternalName());
                } else {
                    _heatsinkDef.setHeight(_geometryPanel._heightField.getCurrentValue(), _geometryPanel._heightField.getUnits());
                }
            }
            if (_geometryPanel._baseThicknessField.valueChanged(false)) {
                if (_geometryPanel._baseThicknessField.isSimulationParameter()) {
                    _heatsinkDef.setBaseThickness(_geometryPanel._baseThicknessField.getSimulationParameter().getInternalName());
                } else {
                    _heatsinkDef.setBaseThickness(_geometryPanel._baseThicknessField.getCurrentValue(), _geometryPanel._baseThicknessField.getUnits());
                }
            }
            if (_geometryPanel._finOffsetField.valueChanged(false)) {
                if (_geometryPanel._finOffsetField.isSimulationParameter()) {
                    _heatsinkDef.setFinOffset(_geometryPanel._finOffsetField.getSimulationParameter().getInternalName());
                } else {
                    _heatsinkDef.setFinOffset(_geometryPanel._finOffsetField.getCurrentValue(), _geometryPanel._finOffsetField.getUnits());
                }
            }
            if (_geometryPanel._finThicknessField.valueChanged(false)) {
                if (_geometryPanel._finThicknessField.isSimulationParameter()) {
                    _heatsinkDef.setFinThickness(_geometryPanel._finThicknessField.getSimulationParameter().getInternalName());
                } else {
                    _heatsinkDef.setFinThickness(_geometryPanel._finThicknessField.getCurrentValue(), _geometryPanel._finThicknessField.getUnits());
                }
            }
            // Fin count follows the same parameter-or-value rule, but its literal value goes in as
            // a whole number without units.
            if (_geometryPanel._finCountField.valueChanged(false)) {
                if (_geometryPanel._finCountField.isSimulationParameter()) {
                    _heatsinkDef.setFinCount(_geometryPanel._finCountField.getSimulationParameter().getInternalName());
                } else {
                    // The int cast drops any fraction, so an entry of 4.9 is stored as 4 fins.
                    _heatsinkDef.setFinCount((int) _geometryPanel._finCountField.getDoubleValue());
                }
            }

            return true;
        }
        // Reached when the geometry tab was never opened or when no field reports a change, and
        // the definition is left untouched.
        return false;
    }

    // </editor-fold>
}
