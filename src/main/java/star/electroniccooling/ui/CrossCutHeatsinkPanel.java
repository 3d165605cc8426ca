/*
 * Builds the Swing editor for a cross-cut pin heatsink quick part and writes the edited dimensions
 * back into its CrossCutHeatsinkDefinition. The outer panel creates a geometry panel and a physics
 * panel on demand. The geometry panel's constructor reads each quantity from the definition, binds
 * it to an input field and fills the outer class's field slots, so validation and updateGeometry
 * work only after getGeometryPanel has run once. Each checkbox change and mode switch runs
 * validateInputFields, which cross-checks the dimensions against each other and decides the apply
 * state. updateGeometry then copies only changed values into the definition, either as a parameter
 * name or as a value with units.
 */
package star.electroniccooling.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import star.base.neo.NeoComboBox;
import star.base.neo.NeoGui;
import star.cadmodeler.CadModel;
import star.cadmodeler.CadModelScalarQuantity;
import star.electroniccooling.CrossCutHeatsinkDefinition;
import star.electroniccooling.ECoolManager;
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
 * Widget and quantity references live in outer-class fields so that the inner geometry panel,
 * which assigns them, and updateGeometry, which reads them, share one set. The definition is fixed
 * at construction.
 */
public class CrossCutHeatsinkPanel extends QuickPartEditPanel
{
//////////////////////////////////////////////////////////////////////////////////////////////////////////////
// Panel strings
//////////////////////////////////////////////////////////////////////////////////////////////////////////////

    @StarField("Cross Cut Heatsink")
    private static final String HEATSINK_LABEL = Localizer.getField("HEATSINK_LABEL");
    /**
     * Each label is fetched from Localizer by its key once, at class load. The geometry panel uses
     * these as row labels, and the two spacing-mode labels also serve as combo items whose
     * identity the mode listener compares.
     */
    @StarField("Base Thickness")
    private static final String HEATSINK_BASE_THICKNESS = Localizer.getField("HEATSINK_BASE_THICKNESS");
    @StarField("Min Pin Offset")
    private static final String HEATSINK_PIN_OFFSET = Localizer.getField("HEATSINK_PIN_OFFSET");
    @StarField("Pin Width")
    private static final String HEATSINK_PIN_WIDTH = Localizer.getField("HEATSINK_PIN_WIDTH");
    @StarField("Pin Length")
    private static final String HEATSINK_PIN_LENGTH = Localizer.getField("HEATSINK_PIN_LENGTH");
    @StarField("Pin Pin Spacing")
    private static final String HEATSINK_PIN_PIN_SPACING = Localizer.getField("HEATSINK_PIN_PIN_SPACING");
    @StarField("Pitch X")
    private static final String HEATSINK_PIN_PITCHX = Localizer.getField("HEATSINK_PIN_PITCHX");
    @StarField("Pitch Y")
    private static final String HEATSINK_PIN_PITCHY = Localizer.getField("HEATSINK_PIN_PITCHY");
    @StarField("Pin Count")
    private static final String HEATSINK_SPECIFY_COUNT = Localizer.getField("HEATSINK_SPECIFY_COUNT");
    @StarField("Pin-Pin Distance")
    private static final String HEATSINK_SPECIFY_PITCH = Localizer.getField("HEATSINK_SPECIFY_PITCH");
    @StarField("Count X")
    private static final String HEATSINK_PIN_XCOUNT = Localizer.getField("HEATSINK_PIN_XCOUNT");
    @StarField("Count Y")
    private static final String HEATSINK_PIN_YCOUNT = Localizer.getField("HEATSINK_PIN_YCOUNT");
    @StarField("Rows Staggered")
    private static final String HEATSINK_STAGGERED = Localizer.getField("HEATSINK_STAGGERED");
    @StarField("X")
    private static final String HEATSINK_LENGTH = Localizer.getField("HEATSINK_LENGTH");
    @StarField("Y")
    private static final String HEATSINK_WIDTH = Localizer.getField("HEATSINK_WIDTH");
    @StarField("Height")
    private static final String HEATSINK_HEIGHT = Localizer.getField("HEATSINK_HEIGHT");
    @StarField("Base Material")
    private static final String BASE_MATERIAL = Localizer.getField("BASE_MATERIAL");
    @StarField("Base Surface Emissivity")
    private static final String BASE_SURF_EMISSIVITY = Localizer.getField("BASE_SURF_EMISSIVITY");
    @StarField("Local Origin")
    private static final String LOCAL_ORIGIN = Localizer.getField("LOCAL_ORIGIN");
    /**
     * The three origin labels are added to the origin combo in this order, so positions 0, 1 and 2
     * are the index values matched against the definition's origin reference key.
     */
    @StarField("A")
    private static final String BOTTOM_CENTER = Localizer.getField("BOTTOM_CENTER");
    @StarField("B")
    private static final String BOTTOM_CORNER_1 = Localizer.getField("BOTTOM_CORNER_1");
    @StarField("C")
    private static final String BOTTOM_CORNER_2 = Localizer.getField("BOTTOM_CORNER_2");
//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
// Misc static strings
//////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    private static final String SKETCH_PATH_FORMAT = "star/electroniccooling/ui/icons/CrosscutHeatsink_%1$s.png"; //$NON-NLS-1$
    /**
     * Joins a label with its sketch code. For example, the base thickness label with BT gives
     * "<label> - (BT)", and SKETCH_PATH_FORMAT with the same code gives an icon path ending
     * CrosscutHeatsink_BT.png.
     */
    private static final String LABEL_FORMAT = "%1$s - (%2$s)"; //$NON-NLS-1$
    /**
     * One sketch code picks both the label suffix and the image name, so the text and the icon
     * stay paired.
     */
    private static final String BT = "BT"; //$NON-NLS-1$
    private static final String H = "H"; //$NON-NLS-1$
    private static final String PO = "PO"; //$NON-NLS-1$
    private static final String PPX = "PPx"; //$NON-NLS-1$
    private static final String PPY = "PPy"; //$NON-NLS-1$

    /**
     * Cast from the part in the constructor; read for initial values and written by updateGeometry
     * and by the mode listener.
     */
    private final CrossCutHeatsinkDefinition _heatsinkDef;
    /**
     * Created on first request and reused afterwards. It stays null until then, which
     * updateGeometry checks before touching any field.
     */
    private CrossCutHeatsinkGeometryPanel _geometryPanel = null;
    private CrossCutHeatsinkPhysicsPanel _physicsPanel = null;

    /**
     * All of these stay null until the geometry panel constructor assigns them. Validation and
     * updateGeometry dereference them without further checks.
     */
    private QuickLengthCadScalarQuantityField _lengthField;
    private QuickLengthCadScalarQuantityField _widthField;
    private QuickLengthCadScalarQuantityField _heightField;
    private QuickLengthCadScalarQuantityField _baseThicknessField;
    private QuickLengthCadScalarQuantityField _pinOffsetField;
    private QuickLengthCadScalarQuantityField _pinWidthField;
    private QuickLengthCadScalarQuantityField _pinLengthField;
    private QuickLengthCadScalarQuantityField _pinPitchXField;
    private QuickLengthCadScalarQuantityField _pinPitchYField;
    /**
     * Count fields are dimensionless and parsed without units; their values are cast to int when
     * written back.
     */
    private QuickDimensionLessScalarQuantityField _pinCountXField;
    private QuickDimensionLessScalarQuantityField _pinCountYField;
    /**
     * Quantities taken from the definition; each is passed to its field's constructor together
     * with the CAD model.
     */
    private CadModelScalarQuantity _length;
    private CadModelScalarQuantity _width;
    private CadModelScalarQuantity _height;
    private CadModelScalarQuantity _baseThickness;
    private CadModelScalarQuantity _pinOffset;
    private CadModelScalarQuantity _pinWidth;
    private CadModelScalarQuantity _pinLength;
    private CadModelScalarQuantity _pinPitchX;
    private CadModelScalarQuantity _pinPitchY;
    private CadModelScalarQuantity _pinCountX;
    private CadModelScalarQuantity _pinCountY;
    /**
     * Its two items are the pitch and count label constants, and its selection decides which pair
     * of rows is shown.
     */
    private NeoComboBox _pinPinSpacing;

//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
//    Constructors
//////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public CrossCutHeatsinkPanel(QuickPartWithDefinition heatsink, boolean isCreating)
    {
        // The base constructor runs first. A part whose definition is not a
        // CrossCutHeatsinkDefinition makes the cast below throw ClassCastException.
        super(heatsink, isCreating);
        _heatsinkDef = (CrossCutHeatsinkDefinition) heatsink.getPartDef();
    }

//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
// Panel Methods
//////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public QuickPartGeometryPanel getGeometryPanel()
    {
        // Built on the first call only. Building it reads the definition and fills every field
        // slot, so later calls return the same panel and keep its edits.
        if (_geometryPanel == null)
        {
            _geometryPanel = new CrossCutHeatsinkGeometryPanel(this);
        }
        return _geometryPanel;
    }

    /**
     * Returns the localized heading text for this part type.
     */
    public String getPanelName()
    {
        return HEATSINK_LABEL;
    }

    @Override
    public QuickPartPhysicsPanel getPhysicsPanel()
    {
        // Same on-demand pattern as the geometry panel: one physics panel per edit panel.
        if (_physicsPanel == null)
        {
            _physicsPanel = new CrossCutHeatsinkPhysicsPanel(this);
        }
        return _physicsPanel;
    }

//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
// Inner Class
//////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    private class CrossCutHeatsinkPhysicsPanel extends QuickPartPhysicsPanel
    {
        public CrossCutHeatsinkPhysicsPanel(QuickPartEditPanel panel)
        {
            super(panel);
            // Physics rows come from the base class helper, fed with the part's physics object;
            // this class adds no rows of its own here.
            setupPhysicsPanel(getQuickPartPhysics());
        }
    }

    private class CrossCutHeatsinkGeometryPanel extends QuickPartGeometryPanel
    {
        /**
         * The two count labels and two pitch labels are kept as fields because the mode listener
         * toggles them together with their input fields.
         */
        private final JLabel _yCountLabel;
        private final JLabel _XCountLabel;
        private final JLabel _pitchXLabel;
        private final JLabel _pitchYLabel;
        /**
         * updateGeometry reads this through getStaggeredField and compares it with the
         * definition's flag.
         */
        private final JCheckBox _pinRowStaggered;
        /**
         * Initialized after the base constructor returns but before the constructor body, so the
         * field builders below can use it. The manager is looked up from the outer panel's
         * simulation.
         */
        private final CadModel cadModel = ECoolManager.getManager(CrossCutHeatsinkPanel.this.getSimulation()).getCadModel();

        /**
         * Builds one row per setting and lays them all out once at the end. The order of the
         * components.add calls is the on-screen order.
         */
        public CrossCutHeatsinkGeometryPanel(CrossCutHeatsinkPanel panel)
        {
            super(panel, true);

            JLabel label;
            String path;

            // Each inner list is one row handed to the group layout.
            List<List<? extends Component>> components = new ArrayList<List<? extends Component>>();

            // Every dimension follows the same steps: fetch its quantity from the definition, wrap
            // it in a field with the CAD model, hide the design parameter control, then attach the
            // panel's shared change observer and focus listener.
            _length = _heatsinkDef.getLength();
            _lengthField = new QuickLengthCadScalarQuantityField(_length, cadModel);
            _lengthField.setDesignParameterVisible(false);
            _lengthField.getValueChangedObservable().addObserver(_changedObserver);
            _lengthField.addFocusListener(_focusListener);
            components.add(addDimension(new JLabel(HEATSINK_LENGTH), _lengthField));

            _width = _heatsinkDef.getWidth();
            _widthField = new QuickLengthCadScalarQuantityField(_width, cadModel);
            _widthField.setDesignParameterVisible(false);
            _widthField.getValueChangedObservable().addObserver(_changedObserver);
            _widthField.addFocusListener(_focusListener);
            components.add(addDimension(new JLabel(HEATSINK_WIDTH), _widthField));

            _height = _heatsinkDef.getHeight();
            _heightField = new QuickLengthCadScalarQuantityField(_height, cadModel);
            _heightField.setDesignParameterVisible(false);
            _heightField.getValueChangedObservable().addObserver(_changedObserver);
            _heightField.addFocusListener(_focusListener);
            // Rows that pass a path get the code suffix and a sketch icon. For example, code H
            // yields "<height> - (H)" and CrosscutHeatsink_H.png. The X, Y and pin size rows have
            // neither.
            label = new JLabel(String.format(LABEL_FORMAT, HEATSINK_HEIGHT, H));
            path = String.format(SKETCH_PATH_FORMAT, H);
            components.add(addDimension(label, _heightField, path));

            _baseThickness = _heatsinkDef.getBaseThickness();
            _baseThicknessField = new QuickLengthCadScalarQuantityField(_baseThickness, cadModel);
            _baseThicknessField.setDesignParameterVisible(false);
            _baseThicknessField.getValueChangedObservable().addObserver(_changedObserver);
            _baseThicknessField.addFocusListener(_focusListener);
            label = new JLabel(String.format(LABEL_FORMAT, HEATSINK_BASE_THICKNESS, BT));
            path = String.format(SKETCH_PATH_FORMAT, BT);
            components.add(addDimension(label, _baseThicknessField, path));

            _pinOffset = _heatsinkDef.getPinOffset();
            _pinOffsetField = new QuickLengthCadScalarQuantityField(_pinOffset, cadModel);
            _pinOffsetField.setDesignParameterVisible(false);
            _pinOffsetField.getValueChangedObservable().addObserver(_changedObserver);
            _pinOffsetField.addFocusListener(_focusListener);
            label = new JLabel(String.format(LABEL_FORMAT, HEATSINK_PIN_OFFSET, PO));
            path = String.format(SKETCH_PATH_FORMAT, PO);
            components.add(addDimension(label, _pinOffsetField, path));

            _pinLength = _heatsinkDef.getPinLength();
            _pinLengthField = new QuickLengthCadScalarQuantityField(_pinLength, cadModel);
            _pinLengthField.setDesignParameterVisible(false);
            _pinLengthField.getValueChangedObservable().addObserver(_changedObserver);
            _pinLengthField.addFocusListener(_focusListener);
            components.add(addDimension(new JLabel(HEATSINK_PIN_LENGTH), _pinLengthField));

            _pinWidth = _heatsinkDef.getPinWidth();
            _pinWidthField = new QuickLengthCadScalarQuantityField(_pinWidth, cadModel);
            _pinWidthField.setDesignParameterVisible(false);
            _pinWidthField.getValueChangedObservable().addObserver(_changedObserver);
            _pinWidthField.addFocusListener(_focusListener);
            components.add(addDimension(new JLabel(HEATSINK_PIN_WIDTH), _pinWidthField));

            // Pitch is added first and count second, so index 0 means pitch mode and index 1 means
            // count mode.
            _pinPinSpacing = new NeoComboBox();
            _pinPinSpacing.addItem(HEATSINK_SPECIFY_PITCH);
            _pinPinSpacing.addItem(HEATSINK_SPECIFY_COUNT);
            // The initial selection mirrors the definition's count flag. It is set before the
            // action listener is attached further down, so it does not trigger the mode switch or
            // validation.
            if (_heatsinkDef.getCountModeFlag())
            {
                _pinPinSpacing.setSelectedItem(HEATSINK_SPECIFY_COUNT);
            }
            else
            {
                _pinPinSpacing.setSelectedItem(HEATSINK_SPECIFY_PITCH);
            }
            // The mode row is a plain label and combo with no sketch.
            components.add(Arrays.asList(new JComponent[] {new JLabel(HEATSINK_PIN_PIN_SPACING), _pinPinSpacing}));

            _pinPitchX = _heatsinkDef.getPinPitchX();
            _pinPitchXField = new QuickLengthCadScalarQuantityField(_pinPitchX, cadModel);
            _pinPitchXField.setDesignParameterVisible(false);
            _pinPitchXField.getValueChangedObservable().addObserver(_changedObserver);
            _pinPitchXField.addFocusListener(_focusListener);
            _pitchXLabel = new JLabel(String.format(LABEL_FORMAT, HEATSINK_PIN_PITCHX, PPX));
            path = String.format(SKETCH_PATH_FORMAT, PPX);
            components.add(addDimension(_pitchXLabel, _pinPitchXField, path));
            // The pitch rows show only in pitch mode. Validation and updateGeometry later use
            // isVisible on these fields to tell which mode is active.
            _pinPitchXField.setVisible(!_heatsinkDef.getCountModeFlag());
            _pitchXLabel.setVisible(!_heatsinkDef.getCountModeFlag());

            _pinPitchY = _heatsinkDef.getPinPitchY();
            _pinPitchYField = new QuickLengthCadScalarQuantityField(_pinPitchY, cadModel);
            _pinPitchYField.setDesignParameterVisible(false);
            _pinPitchYField.getValueChangedObservable().addObserver(_changedObserver);
            _pinPitchYField.addFocusListener(_focusListener);
            _pitchYLabel = new JLabel(String.format(LABEL_FORMAT, HEATSINK_PIN_PITCHY, PPY));
            path = String.format(SKETCH_PATH_FORMAT, PPY);
            components.add(addDimension(_pitchYLabel, _pinPitchYField, path));
            _pinPitchYField.setVisible(!_heatsinkDef.getCountModeFlag());
            _pitchYLabel.setVisible(!_heatsinkDef.getCountModeFlag());

            _pinCountX = _heatsinkDef.getPinCountX();
            _pinCountXField = new QuickDimensionLessScalarQuantityField(_pinCountX, cadModel);
            _pinCountXField.setDesignParameterVisible(false);
            _pinCountXField.getValueChangedObservable().addObserver(_changedObserver);
            _pinCountXField.addFocusListener(_focusListener);
            _XCountLabel = new JLabel(HEATSINK_PIN_XCOUNT);
            components.add(Arrays.asList(new JComponent[] {_XCountLabel, _pinCountXField}));
            // Count rows take the opposite visibility to the pitch rows, so only one pair shows at
            // a time.
            _XCountLabel.setVisible(_heatsinkDef.getCountModeFlag());
            _pinCountXField.setVisible(_heatsinkDef.getCountModeFlag());

            _pinCountY = _heatsinkDef.getPinCountY();
            _pinCountYField = new QuickDimensionLessScalarQuantityField(_pinCountY, cadModel);
            _pinCountYField.setDesignParameterVisible(false);
            _pinCountYField.getValueChangedObservable().addObserver(_changedObserver);
            _pinCountYField.addFocusListener(_focusListener);
            _yCountLabel = new JLabel(HEATSINK_PIN_YCOUNT);
            components.add(Arrays.asList(new JComponent[] {_yCountLabel, _pinCountYField}));
            _yCountLabel.setVisible(_heatsinkDef.getCountModeFlag());
            _pinCountYField.setVisible(_heatsinkDef.getCountModeFlag());

            // Starts from the definition's staggered flag. Toggling it only revalidates; the new
            // value reaches the definition in updateGeometry.
            _pinRowStaggered = new JCheckBox("", _heatsinkDef.isStaggered());
            components.add(Arrays.asList(new JComponent[] {new JLabel(HEATSINK_STAGGERED), _pinRowStaggered}));
            _pinRowStaggered.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    // Passing true seeds the button state as changed, whatever the other fields
                    // report.
                    validateInputFields(true);
                }
            });

            // Holds the three preset origins in order A, B, C.
            _originReferenceComboBox = new OriginReferenceComboBox(_heatsinkDef);
            _originReferenceComboBox.addItem(BOTTOM_CENTER);
            _originReferenceComboBox.addItem(BOTTOM_CORNER_1);
            _originReferenceComboBox.addItem(BOTTOM_CORNER_2);
            // A stored key equal to the item count (3 here) lies one past the presets and marks a
            // custom origin. The combo is told this before that index is selected.
            if (_heatsinkDef.getOriginReferenceKey() == _originReferenceComboBox.getItemCount())
            {
                _originReferenceComboBox.setHasCustomOriginReference(true);
            }
            _originReferenceComboBox.setSelectedIndex(_heatsinkDef.getOriginReferenceKey());
            // The initial index is set before these listeners are registered.
            _originReferenceComboBox.addListeners();

            // Local Origin
            components.add(Arrays.asList(new JComponent[] {new JLabel(LOCAL_ORIGIN), _originReferenceComboBox}));

            // Lays out all collected rows in one group-layout panel and adds it to this panel.
            final JPanel _verticalPanel = NeoGui.createGroupLayoutPanel(components, 6, 6);
            add(_verticalPanel);

            // Swaps which pair of rows is visible, stores the mode in the definition, then
            // revalidates.
            _pinPinSpacing.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    // The items are the same String constants, so comparing by reference matches
                    // the pitch item.
                    if (_pinPinSpacing.getSelectedItem() == HEATSINK_SPECIFY_PITCH)
                    {

                        _XCountLabel.setVisible(false);
                        _pinCountXField.setVisible(false);
                        _yCountLabel.setVisible(false);
                        _pinCountYField.setVisible(false);

                        _pitchXLabel.setVisible(true);
                        _pinPitchXField.setVisible(true);
                        _pitchYLabel.setVisible(true);
                        _pinPitchYField.setVisible(true);

                        // The mode flag goes into the definition at once, while dimension values
                        // wait for updateGeometry. Visibility must change before validation,
                        // because validateInputFields picks its checks from isVisible.
                        _heatsinkDef.setModeToCount(false);
                        validateInputFields(true);
                    }
                    else
                    {
                        _XCountLabel.setVisible(true);
                        _pinCountXField.setVisible(true);
                        _yCountLabel.setVisible(true);
                        _pinCountYField.setVisible(true);

                        _pitchXLabel.setVisible(false);
                        _pinPitchXField.setVisible(false);
                        _pitchYLabel.setVisible(false);
                        _pinPitchYField.setVisible(false);

                        // Count mode is stored in the same way before revalidating with the count
                        // rows now visible.
                        _heatsinkDef.setModeToCount(true);
                        validateInputFields(true);
                    }

                }
            });

        }

        /**
         * Re-checks every geometry field against its own range and its neighbours, showing or
         * clearing an error on each, then reports the result to the outer panel. The argument
         * seeds the button state, which also turns true when any passing field reports a changed
         * value.
         */
        public void validateInputFields(boolean EnableApplyUpdateOkButtons)
        {
            // Trunk method to validate the geometry input fields
            boolean healthyCondition = true;
            // healthyCondition goes false on the first failed check and stays false; ButtonState
            // only ever moves from false to true.
            boolean ButtonState = EnableApplyUpdateOkButtons;
            // These defaults suit pitch mode, where one pin plus one pitch must fit. In count mode
            // the multiplier becomes the pin count and the spacing stays 0.
            double pinSpacingMultiplier = 1.0;
            double pinSpacing = 0.0;
            // The CAD tolerance is loaded only in the X count branch, so in pitch mode every check
            // below adds zero tolerance.
            double pinTol = 0.0;

            // Count X is checked only when its row is visible and the length, offset and pin
            // length it depends on all parse. Otherwise the pitch X value, if it parses, becomes
            // the spacing.
            if (_pinCountXField.isVisible() && _lengthField.parseField() && _pinOffsetField.parseField() && _pinLengthField.parseField())
            {
                // Pin X count validation
                pinTol = _heatsinkDef.getCadTolerance();
                // Counts are parsed without units, unlike the length fields.
                if (!_pinCountXField.parseFieldWithoutUnits())
                {
                    _pinCountXField.showError(NOT_VALID_VALUE_EXPRESSION);
                    healthyCondition = false;
                }
                else if (_pinCountXField.getDoubleValue() <= 0)
                {
                    _pinCountXField.showError(ALLOWABLE_ABOVE_ZERO);
                    healthyCondition = false;
                }
                else if ((_pinCountXField.getDoubleValue()) > ((_lengthField.getDoubleValue() - (2.0 * _pinOffsetField.getDoubleValue())) / (_pinLengthField.getDoubleValue() + pinTol)))
                {
                    // The count may not exceed the pins that fit: (L - 2*PO) / (PL + tol). With
                    // L=100, PO=5, PL=10 and tol=0 that is 9, so 10 is rejected with "less than
                    // 10", the floor plus one.
                    _pinCountXField.showError(String.format("%s  %d", ALLOWABLE_LESS_THAN, (((int) Math.floor((_lengthField.getDoubleValue() - (2.0 * _pinOffsetField.getDoubleValue())) / (_pinLengthField.getDoubleValue() + pinTol))) + 1)));
                    healthyCondition = false;
                }
                else
                {
                    // A valid count becomes the multiplier for the length check below, with
                    // spacing left at 0.
                    pinSpacingMultiplier = _pinCountXField.getDoubleValue();
                    _pinCountXField.showError(null);
                    // valueChanged(true) is asked only while no change has been seen; once
                    // ButtonState is true the short-circuit skips it.
                    if ((!ButtonState) && _pinCountXField.valueChanged(true))
                    {
                        ButtonState = true;
                    }
                }
            }
            else if (_pinPitchXField.parseField())
            {
                // In pitch mode the length must later hold one pin length plus one pitch.
                pinSpacing = _pinPitchXField.getDoubleValue();
            }

            // Main Length check
            if (!_lengthField.parseField())
            {
                _lengthField.showError(NOT_VALID_VALUE_EXPRESSION);
                healthyCondition = false;
            }
            else if (_lengthField.getDoubleValue() <= 0)
            {
                _lengthField.showError(ALLOWABLE_ABOVE_ZERO);
                healthyCondition = false;
            }
            else if ((_pinLengthField.parseField()) && (_pinOffsetField.parseField())
                && (_lengthField.getDoubleValue() < (((_pinLengthField.getDoubleValue() + pinSpacing + pinTol) * pinSpacingMultiplier) + (2.0 * _pinOffsetField.getDoubleValue()))))
            {
                // The required length is (PL + spacing + tol) * multiplier + 2*PO. In count mode
                // with PL=10, 9 pins, PO=5 and tol=0: 10*9 + 10 = 100. In pitch mode with PL=10,
                // pitch 20 and PO=5: 30 + 10 = 40. That minimum is passed to showError.
                _lengthField.showError(true, "", (((_pinLengthField.getDoubleValue() + pinSpacing + pinTol) * pinSpacingMultiplier) + (2.0 * _pinOffsetField.getDoubleValue())));
                healthyCondition = false;
            }
            else
            {
                // Any earlier error is cleared before the field may count as a change.
                _lengthField.showError(null);
                if ((!ButtonState) && _lengthField.valueChanged(true))
                {
                    ButtonState = true;
                }
            }

            // Y mirrors X with two differences: spacing is reset to 0 first, and the count must be
            // at least 2. pinTol is whatever the X section left, which is zero unless the X count
            // branch ran.
            if (_pinCountYField.isVisible() && _widthField.parseField() && _pinOffsetField.parseField() && _pinWidthField.parseField())
            {
                // Pin Y count validation
                pinSpacing = 0.0;
                if (!_pinCountYField.parseFieldWithoutUnits())
                {
                    _pinCountYField.showError(NOT_VALID_VALUE_EXPRESSION);
                    healthyCondition = false;
                }
                else if (_pinCountYField.getDoubleValue() < 2.0)
                {
                    // A single pin row across Y is rejected; at least two are needed.
                    _pinCountYField.showError(ALLOWABLE_ABOVE_ONE);
                    healthyCondition = false;
                }
                else if ((_pinCountYField.getDoubleValue()) > ((_widthField.getDoubleValue() - (2.0 * _pinOffsetField.getDoubleValue())) / (_pinWidthField.getDoubleValue() + pinTol)))
                {
                    // The upper bound is (W - 2*PO) / (PW + tol). With W=60, PO=5, PW=10 and tol=0
                    // that is 5, so 6 pins report "less than 6".
                    _pinCountYField.showError(String.format("%s %d", ALLOWABLE_LESS_THAN, (((int) Math.floor((_widthField.getDoubleValue() - (2.0 * _pinOffsetField.getDoubleValue())) / (_pinWidthField.getDoubleValue() + pinTol))) + 1)));
                    healthyCondition = false;
                }
                else
                {
                    // The Y count replaces any multiplier the X section set, so the width check
                    // uses Y's values alone.
                    pinSpacingMultiplier = _pinCountYField.getDoubleValue();
                    _pinCountYField.showError(null);
                    if ((!ButtonState) && _pinCountYField.valueChanged(true) && _pinCountYField.isVisible())
                    {
                        ButtonState = true;
                    }
                }
            }
            else if (_pinPitchYField.parseField())
            {
                // Pitch Y resets the multiplier to 1 in case X count set it. If neither Y branch
                // runs, the width check reuses the spacing and multiplier left by the X section.
                pinSpacingMultiplier = 1.0;
                pinSpacing = _pinPitchYField.getDoubleValue();
            }

            // Main Width check
            if (!_widthField.parseField())
            {
                _widthField.showError(NOT_VALID_VALUE_EXPRESSION);
                healthyCondition = false;
            }
            else if (_widthField.getDoubleValue() <= 0)
            {
                _widthField.showError(ALLOWABLE_ABOVE_ZERO);
                healthyCondition = false;
            }
            else if ((_pinWidthField.parseField()) && (_pinOffsetField.parseField())
                && (_widthField.getDoubleValue() < (((_pinWidthField.getDoubleValue() + pinSpacing + pinTol) * pinSpacingMultiplier) + (2.0 * _pinOffsetField.getDoubleValue()))))
            {
                // Same formula as for length. For example, PW=10, 5 pins, PO=5 and tol=0 need W of
                // at least 60.
                _widthField.showError(true, "", (((_pinWidthField.getDoubleValue() + pinSpacing + pinTol) * pinSpacingMultiplier) + (2.0 * _pinOffsetField.getDoubleValue())));
                healthyCondition = false;
            }
            else
            {
                _widthField.showError(null);
                if ((!ButtonState) && _widthField.valueChanged(true))
                {
                    ButtonState = true;
                }
            }

            // Height must parse and be positive before it is compared with the base.
            if (!_heightField.parseField())
            {
                _heightField.showError(NOT_VALID_VALUE_EXPRESSION);
                healthyCondition = false;
            }
            else if (_heightField.getDoubleValue() <= 0)
            {
                _heightField.showError(ALLOWABLE_ABOVE_ZERO);
                healthyCondition = false;
            }
            else
            {
                // Height must be at least the base thickness. The base thickness block below
                // checks the same pair from its side, so both fields show the conflict.
                if ((_baseThicknessField.parseField()) && (_heightField.getDoubleValue() < _baseThicknessField.getDoubleValue()))
                {
                    // The base thickness name and value are passed as the limit.
                    _heightField.showError(true, "(" + HEATSINK_BASE_THICKNESS + ")", _baseThicknessField.getDoubleValue());
                    healthyCondition = false;
                }
                else
                {
                    _heightField.showError(null);
                    if ((!ButtonState) && _heightField.valueChanged(true))
                    {
                        ButtonState = true;
                    }
                }
            }

            // Base thickness must be positive and no greater than height.
            if (!_baseThicknessField.parseField())
            {
                _baseThicknessField.showError(NOT_VALID_VALUE_EXPRESSION);
                healthyCondition = false;
            }
            else if (_baseThicknessField.getDoubleValue() <= 0)
            {
                _baseThicknessField.showError(ALLOWABLE_ABOVE_ZERO);
                healthyCondition = false;
            }
            else
            {
                if ((_heightField.parseField()) && (_heightField.getDoubleValue() < _baseThicknessField.getDoubleValue()))
                {
                    _baseThicknessField.showError(false, "(" + HEATSINK_HEIGHT + ")", _heightField.getDoubleValue());
                    healthyCondition = false;
                }
                else
                {
                    _baseThicknessField.showError(null);
                    if ((!ButtonState) && _baseThicknessField.valueChanged(true))
                    {
                        ButtonState = true;
                    }
                }
            }

            // No restriction on Pin Offset value, it must just not be negative
            if (!_pinOffsetField.parseField())
            {
                _pinOffsetField.showError(NOT_VALID_VALUE_EXPRESSION);
                healthyCondition = false;
            }
            else if (_pinOffsetField.getDoubleValue() < 0)
            {
                // Zero offset is accepted, unlike the other lengths; only negative values fail.
                _pinOffsetField.showError(ALLOWABLE_POSITIVE_NUMBER);
                healthyCondition = false;
            }
            else
            {
                _pinOffsetField.showError(null);
                if ((!ButtonState) && _pinOffsetField.valueChanged(true))
                {
                    ButtonState = true;
                }
            }

            // Pin length must parse and be positive before it is compared with the X pitch.
            if (!_pinLengthField.parseField())
            {
                _pinLengthField.showError(NOT_VALID_VALUE_EXPRESSION);
                healthyCondition = false;
            }
            else if (_pinLengthField.getDoubleValue() <= 0)
            {
                _pinLengthField.showError(ALLOWABLE_ABOVE_ZERO);
                healthyCondition = false;
            }
            else
            {
                // In pitch mode a pin may not be longer than the X pitch. In count mode the pitch
                // field is hidden, so this check is skipped.
                if ((_pinPitchXField.isVisible()) && ((_pinPitchXField.parseField()) && (_pinLengthField.getDoubleValue() > _pinPitchXField.getDoubleValue())))
                {
                    _pinLengthField.showError(false, "(" + HEATSINK_PIN_PITCHX + ")", _pinPitchXField.getDoubleValue());
                    healthyCondition = false;
                }
                else
                {
                    _pinLengthField.showError(null);
                    if ((!ButtonState) && _pinLengthField.valueChanged(true))
                    {
                        ButtonState = true;
                    }
                }
            }

            if (!_pinWidthField.parseField())
            {
                _pinWidthField.showError(NOT_VALID_VALUE_EXPRESSION);
                healthyCondition = false;
            }
            else if (_pinWidthField.getDoubleValue() <= 0)
            {
                _pinWidthField.showError(ALLOWABLE_ABOVE_ZERO);
                healthyCondition = false;
            }
            else
            {
                // Same rule for pin width against the Y pitch, again only while the pitch field is
                // visible.
                if ((_pinPitchYField.isVisible()) && ((_pinPitchYField.parseField()) && (_pinWidthField.getDoubleValue() > _pinPitchYField.getDoubleValue())))
                {
                    _pinWidthField.showError(false, "(" + HEATSINK_PIN_PITCHY + ")", _pinPitchYField.getDoubleValue());
                    healthyCondition = false;
                }
                else
                {
                    _pinWidthField.showError(null);
                    if ((!ButtonState) && _pinWidthField.valueChanged(true))
                    {
                        ButtonState = true;
                    }
                }
            }
            // The pitch checks run only in pitch mode, when the fields are visible.
            if (_pinPitchXField.isVisible())
            {
                if (!_pinPitchXField.parseField())
                {
                    _pinPitchXField.showError(NOT_VALID_VALUE_EXPRESSION);
                    healthyCondition = false;
                }
                else if (_pinPitchXField.getDoubleValue() <= 0)
                {
                    _pinPitchXField.showError(ALLOWABLE_ABOVE_ZERO);
                    healthyCondition = false;
                }
                // Pin pitch must fit within the available length
                else if (_pinLengthField.parseField() && _lengthField.parseField() && _pinOffsetField.parseField()
                    && (_pinPitchXField.getDoubleValue() > (_lengthField.getDoubleValue() - _pinLengthField.getDoubleValue() - (2.0 * _pinOffsetField.getDoubleValue()))))
                {
                    // The upper bound is L - PL - 2*PO; for example 100 - 10 - 10 = 80.
                    _pinPitchXField.showError(false, "", (_lengthField.getDoubleValue() - _pinLengthField.getDoubleValue() - (2.0 * _pinOffsetField.getDoubleValue())));
                    healthyCondition = false;
                }
                else
                {
                    _pinPitchXField.showError(null);
                    if ((!ButtonState) && _pinPitchXField.valueChanged(true) && _pinPitchXField.isVisible())
                    {
                        ButtonState = true;
                    }
                }
            }

            if (_pinPitchYField.isVisible())
            {
                if (!_pinPitchYField.parseField())
                {
                    _pinPitchYField.showError(NOT_VALID_VALUE_EXPRESSION);
                    healthyCondition = false;
                }
                else if (_pinPitchYField.getDoubleValue() <= 0)
                {
                    _pinPitchYField.showError(ALLOWABLE_ABOVE_ZERO);
                    healthyCondition = false;
                }
                // Pin pitch must fit within the available width
                else if (_widthField.parseField() && _pinWidthField.parseField() && _pinOffsetField.parseField()
                    && (_pinPitchYField.getDoubleValue() > (_widthField.getDoubleValue() - (2.0 * _pinWidthField.getDoubleValue()) - (2.0 * _pinOffsetField.getDoubleValue()))))
                {
                    // The Y bound subtracts two pin widths: W - 2*PW - 2*PO; for example 60 - 20 -
                    // 10 = 30.
                    _pinPitchYField.showError(false, "", (_widthField.getDoubleValue() - (2.0 * _pinWidthField.getDoubleValue()) - (2.0 * _pinOffsetField.getDoubleValue())));
                    healthyCondition = false;
                }
                else
                {
                    _pinPitchYField.showError(null);
                    if ((!ButtonState) && _pinPitchYField.valueChanged(true) && _pinPitchYField.isVisible())
                    {
                        ButtonState = true;
                    }
                }
            }
            // Reports both flags to the outer panel, which sets the apply state from them.
            CrossCutHeatsinkPanel.this.enableApplyButton(ButtonState, healthyCondition);
            // While creating, a valid form with no detected change still enables accepting in the
            // scene widget panel, when a scene exists.
            if (healthyCondition && CrossCutHeatsinkPanel.this.isCreating() && (!ButtonState))
            {
                final Scene _scene = CrossCutHeatsinkPanel.this.getScene();
                if (_scene != null)
                {
                    _scene.setWidgetPanelAcceptEnabled(true);
                }
            }
        }

        /**
         * Lets updateGeometry read the checkbox, which is private to this inner class.
         */
        public JCheckBox getStaggeredField()
        {
            return _pinRowStaggered;
        }

    }

    /**
     * Pushes edited values into the definition. Returns true if it wrote anything, and false when
     * nothing changed or when the geometry panel was never built.
     */
    public boolean updateGeometry()
    {
        if (_geometryPanel != null)
        {
            // Snapshot of the definition's current flags. Staggered and unibody are boxed and are
            // unboxed when compared.
            final Boolean staggeredFlag = _heatsinkDef.isStaggered();
            final JCheckBox staggeredField = _geometryPanel.getStaggeredField();
            final Boolean unibodyFlag = _heatsinkDef.isUnibody();
            // countMode gates the pitch and count writes together with field visibility, so only
            // the active mode's values are written.
            final boolean countMode = _heatsinkDef.getCountModeFlag();

            // The guard gathers every condition that leads to a write below. A definition that is
            // not yet unibody triggers an update even with no field edits.
            if (_lengthField.valueChanged(false) || _widthField.valueChanged(false) || _heightField.valueChanged(false) || _heightField.valueChanged(false) || _baseThicknessField.valueChanged(false)
                || _pinOffsetField.valueChanged(false) || _pinLengthField.valueChanged(false) || _pinWidthField.valueChanged(false)
                || (_pinPitchXField.isVisible() && (!countMode) && _pinPitchXField.valueChanged(false))
                || (_pinPitchYField.isVisible() && (!countMode) && _pinPitchYField.valueChanged(false))
                || !(staggeredField.isSelected() == staggeredFlag)
                || !unibodyFlag || (_pinCountXField.isVisible() && countMode && _pinCountXField.valueChanged(false))
                || (_pinCountYField.isVisible() && countMode && _pinCountYField.valueChanged(false)))
            {

                // Each field is written separately. A field bound to a simulation parameter stores
                // the parameter's internal name; otherwise it stores its current value with its
                // units.
                if (_lengthField.valueChanged(false))
                {
                    if (_lengthField.isSimulationParameter())
                    {
                        _heatsinkDef.setLength(_lengthField.getSimulationParameter().getInternalName());
                    }
                    else
                    {
                        _heatsinkDef.setLength(_lengthField.getCurrentValue(), _lengthField.getUnits());
                    }
                }

                if (_widthField.valueChanged(false))
                {
                    if (_widthField.isSimulationParameter())
                    {
                        _heatsinkDef.setWidth(_widthField.getSimulationParameter().getInternalName());
                    }
                    else
                    {
                        _heatsinkDef.setWidth(_widthField.getCurrentValue(), _widthField.getUnits());
                    }
                }
                if (_heightField.valueChanged(false))
                {
                    if (_heightField.isSimulationParameter())
                    {
                        _heatsinkDef.setHeight(_heightField.getSimulationParameter().getInternalName());
                    }
                    else
                    {
                        _heatsinkDef.setHeight(_heightField.getCurrentValue(), _heightField.getUnits());
                    }
                }
                if (_baseThicknessField.valueChanged(false))
                {
                    if (_baseThicknessField.isSimulationParameter())
                    {
                        _heatsinkDef.setBaseThickness(_baseThicknessField.getSimulationParameter().getInternalName());
                    }
                    else
                    {
                        _heatsinkDef.setBaseThickness(_baseThicknessField.getCurrentValue(), _baseThicknessField.getUnits());
                    }
                }
                if (_pinOffsetField.valueChanged(false))
                {
                    if (_pinOffsetField.isSimulationParameter())
                    {
                        _heatsinkDef.setPinOffset(_pinOffsetField.getSimulationParameter().getInternalName());
                    }
                    else
                    {
                        _heatsinkDef.setPinOffset(_pinOffsetField.getCurrentValue(), _pinOffsetField.getUnits());
                    }
                }
                if (_pinWidthField.valueChanged(false))
                {
                    if (_pinWidthField.isSimulationParameter())
                    {
                        _heatsinkDef.setPinWidth(_pinWidthField.getSimulationParameter().getInternalName());
                    }
                    else
                    {
                        _heatsinkDef.setPinWidth(_pinWidthField.getCurrentValue(), _pinWidthField.getUnits());
                    }
                }
                if (_pinLengthField.valueChanged(false))
                {
                    if (_pinLengthField.isSimulationParameter())
                    {
                        _heatsinkDef.setPinLength(_pinLengthField.getSimulationParameter().getInternalName());
                    }
                    else
                    {
                        _heatsinkDef.setPinLength(_pinLengthField.getCurrentValue(), _pinLengthField.getUnits());
                    }
                }
                // Pitch values are skipped in count mode even if their fields changed.
                if (_pinPitchXField.isVisible() && (!countMode) && (_pinPitchXField.valueChanged(false)))
                {
                    if (_pinPitchXField.isSimulationParameter())
                    {
                        _heatsinkDef.setPinPitchX(_pinPitchXField.getSimulationParameter().getInternalName());
                    }
                    else
                    {
                        _heatsinkDef.setPinPitchX(_pinPitchXField.getCurrentValue(), _pinPitchXField.getUnits());
                    }
                }
                if (_pinPitchYField.isVisible() && (!countMode) && (_pinPitchYField.valueChanged(false)))
                {
                    if (_pinPitchYField.isSimulationParameter())
                    {
                        _heatsinkDef.setPinPitchY(_pinPitchYField.getSimulationParameter().getInternalName());
                    }
                    else
                    {
                        _heatsinkDef.setPinPitchY(_pinPitchYField.getCurrentValue(), _pinPitchYField.getUnits());
                    }
                }
                // Staggered is written only when the checkbox differs from the stored flag.
                if (!(staggeredField.isSelected() == staggeredFlag))
                {
                    _heatsinkDef.setAsStaggered(staggeredField.isSelected());
                }

                if (!unibodyFlag)
                {
                    // After an update the definition is always left marked unibody.
                    _heatsinkDef.setAsUnibody(true);
                }

                // Counts are written only in count mode and only while their rows are visible.
                if (_pinCountXField.isVisible() && countMode && _pinCountXField.valueChanged(false))
                {
                    if (_pinCountXField.isSimulationParameter())
                    {
                        _heatsinkDef.setCrossCutHeatsinkPinCountX(_pinCountXField.getSimulationParameter().getInternalName());
                    }
                    else
                    {
                        // The cast to int drops any fraction; for example, 7.6 becomes 7.
                        _heatsinkDef.setCrossCutHeatsinkPinCountX((int) _pinCountXField.getDoubleValue());
                    }
                }

                if (_pinCountYField.isVisible() && countMode && _pinCountYField.valueChanged(false))
                {
                    if (_pinCountYField.isSimulationParameter())
                    {
                        _heatsinkDef.setCrossCutHeatsinkPinCountY(_pinCountYField.getSimulationParameter().getInternalName());
                    }
                    else
                    {
                        _heatsinkDef.setCrossCutHeatsinkPinCountY((int) _pinCountYField.getDoubleValue());
                    }
                }

                // true tells the caller that the definition was modified.
                return true;
            }
        }
        // Reached when there is no geometry panel or when nothing changed.
        return false;
    }
}
