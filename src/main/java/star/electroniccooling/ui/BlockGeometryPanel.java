/*
 * Builds the geometry editor for a block-shaped part: three length fields for X, Y and Z and a
 * local-origin combo box, all bound to one BlockCadDefinition and laid out as label/control rows.
 * validateInputFields checks the fields and drives the owning edit panel's apply button and the
 * scene's accept state. updateGeometry later copies only the changed fields back into a
 * definition. The owning QuickPartEditPanel is kept so validation can reach its apply button,
 * creation flag and scene.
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
import star.electroniccooling.BlockCadDefinition;
import star.electroniccooling.ECoolManager;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.ui.OriginReferenceComboBox;
import star.quickobjects.ui.QuickCadScalarQuantityField;
import star.quickobjects.ui.QuickLengthCadScalarQuantityField;
import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.ui.QuickPartGeometryPanel;
import star.vis.Scene;

public class BlockGeometryPanel extends QuickPartGeometryPanel
{
    @StarField("X")
    private static final String BLOCK_LENGTH = Localizer.getField("BLOCK_LENGTH");

    @StarField("Y")
    private static final String BLOCK_WIDTH = Localizer.getField("BLOCK_WIDTH");

    @StarField("Z")
    private static final String BLOCK_HEIGHT = Localizer.getField("BLOCK_HEIGHT");;

    @StarField("Local Origin")
    private static final String LOCAL_ORIGIN = Localizer.getField("LOCAL_ORIGIN");

    @StarField("Bottom Center")
    private static final String BOTTOM_CENTER = Localizer.getField("BOTTOM_CENTER");

    @StarField("Bottom Corner 1")
    private static final String BOTTOM_CORNER_1 = Localizer.getField("BOTTOM_CORNER_1");

    @StarField("Bottom Corner 2")
    private static final String BOTTOM_CORNER_2 = Localizer.getField("BOTTOM_CORNER_2");

    @StarField("Center")
    private static final String CENTER = Localizer.getField("CENTER");

    private final QuickLengthCadScalarQuantityField _lengthField;
    private final QuickLengthCadScalarQuantityField _widthField;
    private final QuickLengthCadScalarQuantityField _heightField;

    private final CadModelScalarQuantity _length;
    private final CadModelScalarQuantity _width;
    private final CadModelScalarQuantity _height;
    private final JLabel _heightLabel;

    private final QuickPartEditPanel qpPanel;
    /**
     * Lets a subclass relabel the Z dimension, for example when it is shown as a thickness through
     * getThicknessField.
     */
    public void RenameHeightLabel(String label){
        this._heightLabel.setText(label);
    }
    public BlockGeometryPanel(QuickPartEditPanel panel, BlockCadDefinition blockCadDef, String panelLabel) {
        super(panel, false);

        _length = blockCadDef.getLength();
        _width = blockCadDef.getWidth();
        _height = blockCadDef.getHeight();

        qpPanel = panel;
        // Each dimension field is bound to the definition's quantity inside the CAD model that
        // ECoolManager holds for the panel's simulation.
        CadModel cadModel = ECoolManager.getManager(panel.getSimulation()).getCadModel();
        // add grid columns for field labels and fields
        List<List<? extends Component>> components = new ArrayList<>();

        // Chip - Length
        _lengthField = new QuickLengthCadScalarQuantityField(blockCadDef.getLength(), cadModel);
        _lengthField.setDesignParameterVisible(false);
        // Registering the base panel's _changedObserver and _focusListener routes each field's
        // edits into the panel's shared change handling.
        _lengthField.getValueChangedObservable().addObserver(_changedObserver);
        _lengthField.addFocusListener(_focusListener);
        // Each entry in components is one row of a label followed by its control.
        components.add(addDimension(new JLabel(BLOCK_LENGTH), _lengthField));

        // Chip - Width
        _widthField = new QuickLengthCadScalarQuantityField(blockCadDef.getWidth(), cadModel);
        _widthField.setDesignParameterVisible(false);
        _widthField.getValueChangedObservable().addObserver(_changedObserver);
        _widthField.addFocusListener(_focusListener);
        components.add(addDimension(new JLabel(BLOCK_WIDTH), _widthField));

        // Chip - Height
        _heightField = new QuickLengthCadScalarQuantityField(blockCadDef.getHeight(), cadModel);
        _heightField.setDesignParameterVisible(false);
        _heightField.getValueChangedObservable().addObserver(_changedObserver);
        _heightField.addFocusListener(_focusListener);
        _heightLabel = new JLabel(BLOCK_HEIGHT);
        components.add(addDimension(_heightLabel, _heightField));

        // Initialize location
        _originReferenceComboBox = new OriginReferenceComboBox(blockCadDef);
        // The insertion order fixes the index meaning: 0 bottom center, 1 center, 2 bottom corner
        // 1, 3 bottom corner 2.
        _originReferenceComboBox.addItem(BOTTOM_CENTER);
        _originReferenceComboBox.addItem(CENTER);
        _originReferenceComboBox.addItem(BOTTOM_CORNER_1);
        _originReferenceComboBox.addItem(BOTTOM_CORNER_2);
        // With four presets added, a stored key of 4 (one past the last preset) marks a custom
        // origin reference, and it is flagged before that index is selected.
        if (blockCadDef.getOriginReferenceKey() == _originReferenceComboBox.getItemCount()) {
            _originReferenceComboBox.setHasCustomOriginReference(true);
        }
        _originReferenceComboBox.setSelectedIndex(blockCadDef.getOriginReferenceKey());
        // Listeners are attached only after the stored selection has been applied.
        _originReferenceComboBox.addListeners();
        components.add(Arrays.asList(new JComponent[] {new JLabel(LOCAL_ORIGIN), _originReferenceComboBox}));

        JPanel _verticalPanel = NeoGui.createGroupLayoutPanel(components, 6, 6);
        add(_verticalPanel);
    }
    public QuickCadScalarQuantityField getThicknessField() {
        return _heightField;
    }
    /**
     * Runs the same check on each field in turn. A field that does not parse shows the expression
     * error, a value of zero or less shows the above-zero error, and otherwise the error is
     * cleared. Any failure makes healthyCondition false. Example: passed false, length 2
     * unchanged, width 3 changed, height -1, giving ButtonState true and healthyCondition false.
     */
    public void validateInputFields(boolean ApplyUpdateOkButtonState){
        boolean healthyCondition = true;
        boolean ButtonState = ApplyUpdateOkButtonState;
        if (!_lengthField.parseField()) {
            _lengthField.showError(NOT_VALID_VALUE_EXPRESSION);
            healthyCondition = false;
        } else {
            if (_lengthField.getDoubleValue() <= 0) {
                _lengthField.showError(ALLOWABLE_ABOVE_ZERO);
                healthyCondition = false;
            } else {
                _lengthField.showError(null);
                // Once ButtonState is true, short-circuiting skips the valueChanged(true) call for
                // this field.
                if (!ButtonState && _lengthField.valueChanged(true)) {
                    ButtonState = true;
                }
            }
        }
        if (!_widthField.parseField()) {
            _widthField.showError(NOT_VALID_VALUE_EXPRESSION);
            healthyCondition = false;
        } else {
            if (_widthField.getDoubleValue() <= 0) {
                _widthField.showError(ALLOWABLE_ABOVE_ZERO);
                healthyCondition = false;
            } else {
                _widthField.showError(null);
                if (!ButtonState && _widthField.valueChanged(true)) {
                    ButtonState = true;
                }
            }
        }
        if (!_heightField.parseField()) {
            _heightField.showError(NOT_VALID_VALUE_EXPRESSION);
            healthyCondition = false;
        } else {
            if (_heightField.getDoubleValue() <= 0) {
                _heightField.showError(ALLOWABLE_ABOVE_ZERO);
                healthyCondition = false;
            } else {
                _heightField.showError(null);
                if (!ButtonState && _heightField.valueChanged(true)) {
                    ButtonState = true;
                }
            }
        }
        // The base panel receives both flags: whether something changed and whether every field is
        // valid.
        qpPanel.enableApplyButton(ButtonState,healthyCondition);
        // When creating a part with all fields valid and nothing changed, the scene's widget-panel
        // accept is enabled instead; a null scene is skipped.
        if(healthyCondition && qpPanel.isCreating() && !ButtonState)   {
            Scene _scene = qpPanel.getScene();
            if (_scene != null)
                _scene.setWidgetPanelAcceptEnabled(true);
        }
    }
    public QuickCadScalarQuantityField getBlockWidth(){
        return this._widthField;

    }

    /**
     * Returns false and leaves the definition untouched when no field changed. Otherwise each
     * changed field is written on its own and the unchanged ones are left as they are.
     */
    public boolean updateGeometry(BlockCadDefinition blockCadDef) {
            boolean valueChanged = _lengthField.valueChanged(false) || _widthField.valueChanged(false)
                    || _heightField.valueChanged(false);
            if (valueChanged == false)
                return false;
// update the body's geometry
            if (_lengthField.valueChanged(false))
            {
                // A field bound to a simulation parameter stores that parameter's internal name
                // rather than a number, so the dimension follows the parameter; otherwise it
                // stores the current value with the field's units.
                if (_lengthField.isSimulationParameter())
                    blockCadDef.setLength(_lengthField.getSimulationParameter().getInternalName());
                else
                    blockCadDef.setLength(_lengthField.getCurrentValue(), _lengthField.getUnits());
            }
            if (_widthField.valueChanged(false))
            {
                if (_widthField.isSimulationParameter())
                    blockCadDef.setWidth(_widthField.getSimulationParameter().getInternalName());
                else
                    blockCadDef.setWidth(_widthField.getCurrentValue(), _widthField.getUnits());
            }
            if (_heightField.valueChanged(false))
            {
                if (_heightField.isSimulationParameter())
                    blockCadDef.setHeight(_heightField.getSimulationParameter().getInternalName());
                else
                blockCadDef.setHeight(_heightField.getCurrentValue(), _heightField.getUnits());
            }

            return true;
    }
}
