/*
 * Edit panel for a rectangular detailed PCB quick part, built around the part's
 * RectangularDetailedPcbDefinition. The geometry and physics sub-panels are each created lazily on
 * first request and kept for later calls. The geometry sub-panel edits the board's width, height
 * and local origin. Its updateGeometry writes edited values back into the definition, and
 * validateInputFields drives the Apply/OK buttons and the scene widget. The outer updateGeometry
 * does nothing until getGeometryPanel has been called at least once.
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
import star.electroniccooling.ECoolManager;
import star.electroniccooling.RectangularDetailedPcbDefinition;
import star.electroniccooling.RectangularDetailedPcbFeature;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.ui.OriginReferenceComboBox;
import star.quickobjects.ui.QuickLengthCadScalarQuantityField;
import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.ui.QuickPartGeometryPanel;
import star.quickobjects.ui.QuickPartPhysicsPanel;
import star.vis.Scene;

//=====================================================================================================================
// Class: RectangularDetailedPcbPanel
// Panel to construct a RectangularDetailedPCB Quick Part
public class RectangularDetailedPcbPanel extends QuickPartEditPanel
{
    @StarField("Rectangular Detailed PCB")
    public final static String RECTANGULAR_DETAILED_PCB_LABEL = Localizer.getField("RECTANGULAR_DETAILED_PCB_LABEL");
    private final RectangularDetailedPcbDefinition _rectangularDetailedPcbDef;
    private RectangularDetailedPCBGeometryPanel _geometryPanel = null;

    public RectangularDetailedPcbPanel(final QuickPartWithDefinition pcb, final boolean isCreating)
    {
        super(pcb, isCreating);
        // The part's definition must be a RectangularDetailedPcbDefinition, or this cast throws
        // ClassCastException. Both sub-panels read and write this one definition.
        _rectangularDetailedPcbDef = (RectangularDetailedPcbDefinition) pcb.getPartDef();
    }

    @Override
    public QuickPartGeometryPanel getGeometryPanel()
    {
        // The panel is created on first use and then reused, so edits made in its fields survive
        // repeated calls.
        if (_geometryPanel == null)
        {
            _geometryPanel = new RectangularDetailedPCBGeometryPanel(this);
        }

        return _geometryPanel;
    }

    public String getPanelName()
    {
        return RECTANGULAR_DETAILED_PCB_LABEL;
    }

    private RectangularDetailedPCBPhysicsPanel _physicsPanel = null;

    @Override
    public QuickPartPhysicsPanel getPhysicsPanel()
    {
        if (_physicsPanel == null)
        {
            // The edit panel's creating flag is passed on, so the physics panel is set up for the
            // same create or edit mode.
            _physicsPanel = new RectangularDetailedPCBPhysicsPanel(this, isCreating());
        }
        return _physicsPanel;
    }
    //=================================================================================================================
    // Class: RectangularDetailedPCBPhysicsPanel
    // Panel to configure the physics of this QP.
    private class RectangularDetailedPCBPhysicsPanel extends QuickPartPhysicsPanel
    {
        public RectangularDetailedPCBPhysicsPanel(final RectangularDetailedPcbPanel panel, final boolean isCreating) {
            super(panel, isCreating);
            // The physics panel is filled from the quick part's physics entries as soon as it is
            // constructed.
            setupPhysicsPanel(getQuickPartPhysics());
        }
    }

    //=================================================================================================================
    // Class: RectangularDetailedPCBGeometryPanel
    // Panel to configure the geometry of this QP.
    private class RectangularDetailedPCBGeometryPanel extends QuickPartGeometryPanel
    {
        @StarField("X")
        private final String RECTANGLE_WIDTH = Localizer.getField("RECTANGLE_WIDTH");
        @StarField("Y")
        private final String RECTANGLE_HEIGHT = Localizer.getField("RECTANGLE_HEIGHT");
        @StarField("Local Origin")
        private final String LOCAL_ORIGIN = Localizer.getField("LOCAL_ORIGIN");
        @StarField("Bottom Center")
        private final String BOTTOM_CENTER = Localizer.getField("BOTTOM_CENTER");
        @StarField("Bottom Corner 1")
        private final String BOTTOM_CORNER_1 = Localizer.getField("BOTTOM_CORNER_1");
        @StarField("Bottom Corner 2")
        private final String BOTTOM_CORNER_2 = Localizer.getField("BOTTOM_CORNER_2");

        /**
         * _width and _height hold the feature's CAD quantities that the two fields below edit.
         */
        private final CadModelScalarQuantity _width;
        private final CadModelScalarQuantity _height;
        private final QuickLengthCadScalarQuantityField _widthField;
        private final QuickLengthCadScalarQuantityField _heightField;

        private final QuickPartEditPanel qpPanel;
        public RectangularDetailedPCBGeometryPanel(final RectangularDetailedPcbPanel panel) {
            super(panel);
            // The definition's geometry feature must be a RectangularDetailedPcbFeature; it
            // supplies the width and height quantities.
            RectangularDetailedPcbFeature feature = (RectangularDetailedPcbFeature)_rectangularDetailedPcbDef.getGeometryFeature();
            this.qpPanel = panel;
            final CadModel cadModel = ECoolManager.getManager(panel.getSimulation()).getCadModel();

            // Each inner list is one layout row, a label followed by its input component, in the
            // order rows are added.
            List<List<? extends Component>> components = new ArrayList<List<? extends Component>>();

            _width = feature.getWidth();
            _widthField = new QuickLengthCadScalarQuantityField(_width, cadModel);
            _widthField.setDesignParameterVisible(false);
            // Both listeners come from the base panel, so editing or leaving the field feeds its
            // shared change handling.
            _widthField.getValueChangedObservable().addObserver(_changedObserver);
            _widthField.addFocusListener(_focusListener);
            components.add(addDimension(new JLabel(RECTANGLE_WIDTH), _widthField));

            _height = feature.getHeight();
            _heightField = new QuickLengthCadScalarQuantityField(_height, cadModel);
            _heightField.setDesignParameterVisible(false);
            _heightField.getValueChangedObservable().addObserver(_changedObserver);
            _heightField.addFocusListener(_focusListener);
            components.add((addDimension(new JLabel(RECTANGLE_HEIGHT), _heightField)));

            // The combo box offers the three fixed origin choices in index order 0, 1 and 2,
            // matching the definition's origin reference key.
            _originReferenceComboBox = new OriginReferenceComboBox(_rectangularDetailedPcbDef);
            _originReferenceComboBox.addItem(BOTTOM_CENTER);
            _originReferenceComboBox.addItem(BOTTOM_CORNER_1);
            _originReferenceComboBox.addItem(BOTTOM_CORNER_2);
            // This runs after the three items are added, so the item count is 3. A stored key of
            // 3, one past the last fixed choice, marks a custom origin reference before that index
            // is selected.
            if (_rectangularDetailedPcbDef.getOriginReferenceKey() == _originReferenceComboBox.getItemCount()) {
                _originReferenceComboBox.setHasCustomOriginReference(true);
            }
            _originReferenceComboBox.setSelectedIndex(_rectangularDetailedPcbDef.getOriginReferenceKey());
            // Listeners are attached after the stored selection is applied, so setting the initial
            // index does not notify them.
            _originReferenceComboBox.addListeners();
            components.add(Arrays.asList(new JComponent[]{new JLabel(LOCAL_ORIGIN),_originReferenceComboBox}));

            // All rows are laid out together in one group-layout panel, which is then added to
            // this geometry panel.
            final JPanel verticalPanel = NeoGui.createGroupLayoutPanel(components, 6, 6);
            add(verticalPanel);
        }

        //-------------------------------------------------------------------------------------------------------------
        public boolean updateGeometry(final RectangularDetailedPcbDefinition def) {
            // The method returns true when either field reports a change, and false otherwise.
            // Each changed field is then written on its own, so editing only the height leaves the
            // width in the definition untouched.
            if (_widthField.valueChanged(false) || _heightField.valueChanged(false)) {
                if (_widthField.valueChanged(false)) {
                    if (_widthField.isSimulationParameter()) {
                        // A field bound to a simulation parameter is stored by the parameter's
                        // internal name rather than by its current number.
                        def.setWidth(_widthField.getSimulationParameter().getInternalName());
                    } else {
                        // A plain value is stored together with the field's units, so the
                        // definition keeps the units the user entered.
                        def.setWidth(_widthField.getCurrentValue(), _widthField.getUnits());
                    }
                }

                if (_heightField.valueChanged(false)) {
                    if (_heightField.isSimulationParameter()) {
                        def.setHeight(_heightField.getSimulationParameter().getInternalName());
                    } else {
                        def.setHeight(_heightField.getCurrentValue(), _heightField.getUnits());
                    }
                }
                return true;
            }
            return false;
        }

        //-------------------------------------------------------------------------------------------------------------
        public void validateInputFields(final boolean ApplyUpdateOkButtonState) {

            boolean healthyCondition = true;//here you validate all conditions and set the condition healthy or not accordingly
            // The button state starts from the caller's value and is only ever raised to true
            // here, never lowered. For example, with width 2 and height 3, a changed width turns a
            // false input into true. A width of 0 leaves the caller's value unchanged and marks
            // the input unhealthy.
            boolean buttonState = ApplyUpdateOkButtonState;
            if (!inputFieldHasPositiveValue(_widthField)) {
                healthyCondition = false;
            }
            if (!inputFieldHasPositiveValue(_heightField)) {
                healthyCondition = false;
            }
            //the Apply button is enabled when the conditions are valid and an input value has changed
            if (healthyCondition && ((_widthField.valueChanged(true) || _heightField.valueChanged(true)))) {
                buttonState = true;
            }//since all conditions are valid and the value have changed so we will Check the Apply
            //so update the state of Ok/Apply Button
            RectangularDetailedPcbPanel.this.enableApplyButton(buttonState, healthyCondition);
            //since all the conditions are valid and the input panel values are same as the variables in the widget
            //set active the dynamic widget(shown above ok/cancel button group)
            if (healthyCondition && RectangularDetailedPcbPanel.this.isCreating() && !buttonState) {
                //here the healthyCondition is true means the all conditions are valid and the button state is false
                //means the values of current widget is same as the values when opening the input panel
                //so we will set the dynamic widget active
                Scene _scene = RectangularDetailedPcbPanel.this.getScene();
                // The scene can be null, and then no widget is enabled.
                if (_scene != null) {
                    _scene.setWidgetPanelAcceptEnabled(true);
                }
            }
        }
    }

    /**
     * The call is delegated only once the geometry panel exists. Before that it returns false, so
     * no geometry change is reported.
     */
    public boolean updateGeometry() {
        if (_geometryPanel != null)
            return _geometryPanel.updateGeometry(_rectangularDetailedPcbDef);
        return false;
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
    }
}
