package star.electroniccooling.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import star.base.neo.DoubleVector;
import star.base.neo.NeoComboBox;
import star.base.neo.NeoGui;
import star.base.neo.NeoObserver;
import star.base.neo.NeoSubject;
import star.base.neo.ScalarRange;
import star.common.Dimensions;
import star.common.DoubleVectorWithUnits;
import star.common.DoubleWithUnits;
import star.common.ScalarPhysicalQuantity;
import star.common.Units;
import star.common.VectorPhysicalQuantity;
import star.common.ui.DoubleVectorWithUnitsField;
import star.common.ui.DoubleWithUnitsField;
import star.coremodule.SimulationProcessObject;
import star.coremodule.actions.SimulationLockOperation;
import star.electroniccooling.ECoolPhysicsManager;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.locale.annotation.StarOperation;
import star.quickobjects.DefaultSurfaceEmissivity;
import star.quickobjects.PhysicsRegionType;
import star.quickobjects.ui.QuickPressureSPQField;
import star.quickobjects.ui.QuickSPQField;
import star.quickobjects.ui.QuickTemperatureSPQField;

/** The GUI that allows the gas models to be changed.
 */
public class GasSolutionPhysicsPanel extends ECoolSolutionPhysicsTabPanelBase {

    @StarField("Radiation Temperature")
    private static final String RADIATION_TEMPERATURE = Localizer.getField("RADIATION_TEMPERATURE");
    
    @StarField("Radiation")
    private static final String RADIATION = Localizer.getField("RADIATION");
    
    @StarField("Natural Convection")
    private static final String NATURAL_CONVECTION = Localizer.getField("NATURAL_CONVECTION");
    
    @StarField("Forced Convection")
    private static final String FORCED_CONVECTION = Localizer.getField("FORCED_CONVECTION");
    
    @StarField("Default Surface Emissivity")
    private static final String DEFAULT_SURFACE_EMISSIVITY = Localizer.getField("DEFAULT_SURFACE_EMISSIVITY");
       

    @StarField("Gravity Effects")
    private static final String GRAVITY_EFFECTS = Localizer.getField("GRAVITY_EFFECTS");
        
        
    @StarField("Gas Model")
    private static final String GAS_MODEL = Localizer.getField("GAS_MODEL");
    
    @StarField("Flow Regime")
    private static final String FLOW_REGIME = Localizer.getField("FLOW_REGIME");
    
    @StarField("Solve")
    private static final String SOLVE = Localizer.getField("SOLVE");
    
    @StarField("Include")
    private static final String INCLUDE = Localizer.getField("INCLUDE");
    
    @StarField("X")
    private static final String X_AXIS = Localizer.getField("X_AXIS");
     
    @StarField("Y")
    private static final String Y_AXIS = Localizer.getField("Y_AXIS");
    
    @StarField("Z")
    private static final String Z_AXIS = Localizer.getField("Z_AXIS");
    
    @StarField("Custom")
    private static final String CUSTOM_AXIS = Localizer.getField("CUSTOM_AXIS");
    
    @StarField("Ideal Gas")
    private static final String IDEAL_GAS = Localizer.getField("IDEAL_GAS");
    
    @StarField("Constant Density")
    private static final String CONSTANT_DENSITY = Localizer.getField("CONSTANT_DENSITY");
    
    @StarField("Laminar")
    private static final String LAMINAR = Localizer.getField("LAMINAR");
    
    @StarField("Turbulent")
    private static final String TURBULENT = Localizer.getField("TURBULENT");
    
    @StarField("Pressure")
    private static final String PRESSURE = Localizer.getField("PRESSURE");
    
    @StarField("Custom")
    private static final String CUSTOM = Localizer.getField("CUSTOM");
    
    @StarField("Gases")
    private static final String GASES = Localizer.getField("GASES");
    
        
    /**
     * Default emissivity
     */
    private final DoubleWithUnitsField _defaultEmissivity;
    
    /**
     * Default radiation temperature value.
     */
    private QuickTemperatureSPQField _defaultRadiationTemp = null;
    
    /**
     * Reference pressure for IDEAL_GAS model.
     */
    private final QuickPressureSPQField _pressure;
    
    /**
     * Holds the gravity vector value.
     */
    private final DoubleVectorWithUnitsField _gravityVector;
    
    /**
     * Used to determine if gravity effects should be included. 
     */
    private final JCheckBox _includeGravity;
    
    /**
     * Used to determine if there is system generated thermal radiation 
     * associated with this equation set.
     */
    private final JCheckBox _radiationOn;
    
    /**
     * Holds the label for the _defaultEmissivity component.
     */
    private final JLabel _defaultEmissivityLabel;
    
    /**
     * Label for the default radiation temperature.
     */
    private final JLabel _defaultRadiationTempLabel;
    
    /**
     * Selected if this physics condition uses a constant
     * density model.
     */
    private final JRadioButton _useConstantDensity;
    
    /**
     * Selected if this physics condition uses an ideal gas
     * model.
     */
    private final JRadioButton _useIdealGas;
    
    /**
     * Selected if this physics condition 
     * has laminar flow.
     */
    private final JRadioButton _useLaminarFlow;
        
    /**
     * Selected if this physics condition
     * has turbulent flow.
     */
    private final JRadioButton _useTurbulentFlow;
        
    /** Used to select the direction the gravity vector.  */
    private final NeoComboBox _gravityCB;
    
    /** Used to select what kind of simulation to perform. */
    private final NeoComboBox _solveTypeCB;
    
    /** The maximum label width. */
    private int maxLabelWidth = 0;
            
    /*==================================================================*
     * CLASS CONSTRUCTOR                                                *
     *==================================================================*/
    /** Creates a new instance of this class and allows the user to view and edit
     * the current gas models.
     * 
     * @param parentPanel The ECoolPhysicsSetupPanel which contains this panel.
     */
    public GasSolutionPhysicsPanel(final ECoolPhysicsSetupPanel parentPanel) {
        super(parentPanel);
        
        final ScalarPhysicalQuantity refPressure = getECoolPhysicsManager().getReferencePressure(PhysicsRegionType.GAS_REGION);
        // The field shows the reference pressure of the gas region and is shown in every solve
        // type.
        this._pressure = 
                new QuickPressureSPQField(refPressure, this.getSimulation());
                
        this._solveTypeCB = new NeoComboBox();
        this._solveTypeCB.addItem(CUSTOM);
        this._solveTypeCB.addItem(FORCED_CONVECTION);
        this._solveTypeCB.addItem(NATURAL_CONVECTION);
        
        // create the flow regime radio buttons.
        // initial value set later.
        this._useTurbulentFlow = new JRadioButton(TURBULENT);
        this._useLaminarFlow = new JRadioButton(LAMINAR);
        final ButtonGroup flowRegimeGroup = new ButtonGroup();
        flowRegimeGroup.add(this._useLaminarFlow);
        flowRegimeGroup.add(this._useTurbulentFlow);
        
        // create the gas model radio buttons.
        // initial value set later.
        this._useConstantDensity = new JRadioButton(CONSTANT_DENSITY);
        this._useIdealGas = new JRadioButton(IDEAL_GAS);
        final ButtonGroup gasModelGroup = new ButtonGroup();
        gasModelGroup.add(this._useConstantDensity);
        gasModelGroup.add(this._useIdealGas);
        
        this._includeGravity = new JCheckBox(INCLUDE);        
        this._gravityCB = new NeoComboBox();
        this._gravityCB.addItem(X_AXIS);
        this._gravityCB.addItem(Y_AXIS);
        this._gravityCB.addItem(Z_AXIS);
        this._gravityCB.addItem(CUSTOM_AXIS);
        final Dimensions dims = new Dimensions();
        dims.setLength(1);
        dims.setTime(-2);
        
        // Use Z Axis as default value.
        final Units gravUnits = this.getSimulation().getUnitsManager().getPreferredUnits(dims.getDimensions());                
        // 9.81 is given in SI units (m/s^2) and converted to the user's preferred acceleration
        // units, so the field shows, for example, about 32.19 when the preferred units are ft/s^2.
        final double gravityValue = gravUnits.convertOutput(9.81);
        // This initial vector points along +Z. The axis presets in GravityDirectionListener and
        // the matching in setGravityCB use the negative direction, (0, 0, -g), so this starting
        // value is not recognised as the Z_AXIS preset.
        final DoubleVector dv = new DoubleVector(new double[] {0.0,0.0,gravityValue});
        this._gravityCB.setSelectedItem(Z_AXIS);        
        this._gravityVector = new DoubleVectorWithUnitsField(dv, gravUnits);
        
        this._radiationOn = new JCheckBox(INCLUDE);
        this._defaultRadiationTempLabel = new JLabel(RADIATION_TEMPERATURE);
        
        final ScalarPhysicalQuantity radiationTemp = getECoolPhysicsManager().getRadiationTemperature();
        // Without a stored radiation temperature the field stays null. addRadiation and
        // installObservers skip it until EnableRadiationOperation creates it.
        if (radiationTemp != null) {
            this._defaultRadiationTemp = new QuickTemperatureSPQField(radiationTemp, this.getSimulation());
        }
            
        
        // Emissivity defaults to 1.0 when the manager has none. The field is unitless, and its
        // range limits it to [0, 1].
        double defEmissValue = 1.0;
        final ScalarPhysicalQuantity defSurfEmiss = this.getECoolPhysicsManager().getDefaultSurfaceEmissivity();
        if (defSurfEmiss != null) {
            defEmissValue = defSurfEmiss.getRawValue();
        }
        
        this._defaultEmissivityLabel = new JLabel(DEFAULT_SURFACE_EMISSIVITY);
        this._defaultEmissivity = new DoubleWithUnitsField(defEmissValue, null);
        this._defaultEmissivity.setRange(new ScalarRange(0,1));
        
        
        // The panel is built once before setCurrentValues so that every component exists in a
        // layout, then rebuilt after the observers are installed, because setCurrentValues changes
        // the solve-type selection and no listener exists yet to rebuild the panel for it.
        this.rebuildPanel(false);
        this.setCurrentValues();
        this.installObservers();
        
        this.rebuildPanel(false);
    }
    
    /*==================================================================*
     * INSTANCE METHODS                                                 *
     *==================================================================*/    
    /** Gets the maximum label width for this tab.
     * 
     * @return   Get the maximum width of the labels found in this panel.
     */
    public int getMaximumLabelWidth() {
        return this.maxLabelWidth;
    }
    
    /** Gets the mnemonic part of the name.
     * 
     * @return   The name mnemonic.
     */
    @Override
    public int getMnemonic() {
        return KeyEvent.VK_G;
    }
    
    /** Gets the name of this panel.
     * 
     * @return   The name of this panel.
     */
    @Override
    public String getName() {
        return GASES;
    }
    
    /** Fill in the left hand side of the table layout with the labels, and
     * the right hand side with the components to allow the user to edit the
     * models.  This gives the users full control over this tab.
     * 
     * @param components The list of label/component pairs.
     */
    private void rebuildCustomPanel(final List<List<? extends Component>> components) {
        this.addReferencePressure(components);        
        this.addBestPracticesComboBox(components);
        this.addFlowRegimeRadioButtons(components);        
        this.addGasModelRadioButtons(components);        
        this.addGravityEffects(components);
        this.addRadiation(components);
    }
    
    /** Adds the label and components for the forced convection solve type.
     * 
     * @param components The list of label/component pairs.
     */
    private void rebuildForcedConvectionPanel(final List<List<? extends Component>> components) {
        this.addReferencePressure(components);        
        this.addBestPracticesComboBox(components);
        this.addFlowRegimeRadioButtons(components);
        
        // Forced convection shows no gravity or radiation rows. Clearing both boxes still fires
        // GravityListener and RadiationItemListener, so gravity and radiation are switched off in
        // the manager as well as in the view.
        this._includeGravity.setSelected(false);
        
        this._radiationOn.setSelected(false);
    }
    
    /** Adds the label and components for the natural convection solve type.
     * 
     * @param components The list of label/component pairs.
     * @param userChange True if these components' change is from a user action,
     * false otherwise.
     */
    private void rebuildNaturalConvectionPanel(final List<List<? extends Component>> components, boolean userChange) {
        this.addReferencePressure(components);        
        this.addBestPracticesComboBox(components);
        this.addFlowRegimeRadioButtons(components);
        this.addGravityEffects(components);
        this.addRadiation(components);
        
        // Defaults are applied only on a user change. During construction the stored state must
        // not be overwritten just because the saved mode happens to be natural convection.
        if (userChange) {
            this.getParentPanel().setFlowEnabled(true);
            this.getParentPanel().setEnergyEnabled(true);
            this._useConstantDensity.setSelected(true);
            // The gas model is set directly here instead of relying on GasModelListener. If
            // constant density was already selected, setSelected(true) fires no item event, so the
            // model would otherwise not change to BOUSSINESQ.
            this.getECoolPhysicsManager().setGasModel("BOUSSINESQ");
            this._includeGravity.setSelected(true);            
            this._radiationOn.setSelected(true);
        }
    }
    
    /** Adds the label and component for reference pressure.
     * 
     * @param components The list of label/component pairs.
     */
    private void addReferencePressure(final List<List<? extends Component>> components) {
        final JLabel titleLabel = new JLabel(PRESSURE);
        components.add(Arrays.asList(titleLabel, this._pressure));
        if (this.maxLabelWidth < titleLabel.getPreferredSize().width) {
            this.maxLabelWidth = titleLabel.getPreferredSize().width;
        }
    }
    
    /** Adds the label and component for the best practices combo box.
     * 
     * @param components The list of label/component pairs.
     */
    private void addBestPracticesComboBox(final List<List<? extends Component>> components) {
        
        final JLabel titleLabel = new JLabel(SOLVE);
        components.add(Arrays.asList(titleLabel, this._solveTypeCB));        
        if (this.maxLabelWidth < titleLabel.getPreferredSize().width) {
            this.maxLabelWidth = titleLabel.getPreferredSize().width;
        }
    }
    
    /** Adds the label and component for laminar / turbulent flow.
     * 
     * @param components The list of label/component pairs.
     */
    private void addFlowRegimeRadioButtons(final List<List<? extends Component>> components) {
        
        final List<List<? extends Component>> flowRegimeComponents = new ArrayList<>();
        flowRegimeComponents.add(Arrays.asList(this._useTurbulentFlow, this._useLaminarFlow));
        
        final JPanel flowRegimePanel = NeoGui.createGroupLayoutPanel(flowRegimeComponents, 6, 6);
        final JLabel titleLabel = new JLabel(FLOW_REGIME);
        components.add(Arrays.asList(titleLabel, flowRegimePanel));
        if (this.maxLabelWidth < titleLabel.getPreferredSize().width) {
            this.maxLabelWidth = titleLabel.getPreferredSize().width;
        }
    }
    
    /** Adds the label and component for the gas model.
     * Constant density, ideal gas.
     * 
     * @param components The list of label/component pairs.
     */
    private void addGasModelRadioButtons(final List<List<? extends Component>> components) {
        
        final List<List<? extends Component>> gasModelComponents = new ArrayList<>();
        gasModelComponents.add(Arrays.asList(this._useIdealGas, this._useConstantDensity));
        
        final JPanel gasModelPanel = NeoGui.createGroupLayoutPanel(gasModelComponents, 6, 6);
        final JLabel titleLabel = new JLabel(GAS_MODEL);
        components.add(Arrays.asList(titleLabel, gasModelPanel));
        if (this.maxLabelWidth < titleLabel.getPreferredSize().width) {
            this.maxLabelWidth = titleLabel.getPreferredSize().width;
        }
    }
    
    /** Adds the label and component to include gravity and
     * also the gravity vector.
     * 
     * @param components The list of label/component pairs.
     */
    private void addGravityEffects(final List<List<? extends Component>> components) {
        
        // Add the include gravity effects ui to new label and component
        final List<List<? extends Component>> gravityEffectsComponents = new ArrayList<>();
        gravityEffectsComponents.add(Arrays.asList(this._includeGravity, this._gravityCB));
        final JPanel gravityEffectsPanel = NeoGui.createGroupLayoutPanel(gravityEffectsComponents, 6, 6);
        final JLabel titleLabel = new JLabel(GRAVITY_EFFECTS);
        components.add(Arrays.asList(titleLabel, gravityEffectsPanel));
        if (this.maxLabelWidth < titleLabel.getPreferredSize().width) {
            this.maxLabelWidth = titleLabel.getPreferredSize().width;
        }
        
        // create another label-component for the gravity vector
        components.add(Arrays.asList(new JLabel(""), this._gravityVector));
    }
    
    /** Adds the label and component to include radiation and
     * also the radiation temperature.
     * 
     * @param components The list of label/component pairs.
     */
    private void addRadiation(final List<List<? extends Component>> components) {
        
        final JLabel titleLabel = new JLabel(RADIATION);
        components.add(Arrays.asList(titleLabel, this._radiationOn));
        if (this.maxLabelWidth < titleLabel.getPreferredSize().width) {
            this.maxLabelWidth = titleLabel.getPreferredSize().width;
        }
        
        if (this._defaultRadiationTemp != null) {
            // Radiation temperature is shown only after a temperature quantity exists.
            components.add(Arrays.asList((JComponent)this._defaultRadiationTempLabel, (JComponent)this._defaultRadiationTemp));
            if (this.maxLabelWidth < this._defaultRadiationTempLabel.getPreferredSize().width) {
                this.maxLabelWidth = this._defaultRadiationTempLabel.getPreferredSize().width;
            }
        }
        
        components.add(Arrays.asList((JComponent)this._defaultEmissivityLabel, (JComponent)this._defaultEmissivity));
        if (this.maxLabelWidth < this._defaultEmissivityLabel.getPreferredSize().width) {
            this.maxLabelWidth = this._defaultEmissivityLabel.getPreferredSize().width;
        }
    }
    
    /** Get the list of components for the selected solve type and create
     * a group layout based on them.
     * 
     * @param userChange True if the rebuild is caused by a user action,
     * false otherwise.
     */
    private void rebuildPanel(boolean userChange) {
        
        // Everything is removed and laid out again on each rebuild, because the set of rows
        // depends on the solve type. The same component instances are reused each time, so their
        // selections and values survive the rebuild.
        removeAll();
        
        final List<List<? extends Component>> components = new ArrayList<>();
        // Solve-type items are compared by reference against the same localized constants that
        // were added to the combo box, so only those exact String instances match; any other
        // selection, including CUSTOM, falls through to the custom layout.
        if (this._solveTypeCB.getSelectedItem() == FORCED_CONVECTION) {
            this.rebuildForcedConvectionPanel(components);
        } else if (this._solveTypeCB.getSelectedItem() == NATURAL_CONVECTION) {
            this.rebuildNaturalConvectionPanel(components, userChange);
        } else {
            this.rebuildCustomPanel(components);
        }
        
        // fix the radio button column width so that it is all even
        int maxWidth = 0;
        // The first buttons of the flow-regime, gas-model and gravity rows are widened to a common
        // width so that the second column lines up across rows.
        final Vector<Component> maxWidthComponents = new Vector<>();
        for (List<? extends Component> list : components) {
            for (Component c : list) {
                if (c instanceof JPanel) {
                    final JPanel p = (JPanel)c;
                    final Component[] pComponents = p.getComponents();
                    for (int i = 0; i < pComponents.length; i++) {
                        if (pComponents[i].equals(this._useTurbulentFlow) ||
                            pComponents[i].equals(this._useIdealGas) ||
                            pComponents[i].equals(this._includeGravity) 
                        ) {
                            maxWidth = Math.max(maxWidth, pComponents[i].getPreferredSize().width);
                            maxWidthComponents.add(pComponents[i]);
                        }
                    }
                }
                else if (c instanceof JLabel) {
                    // Labels are padded to the widest label seen so far. maxLabelWidth is never
                    // reduced, so the width carries over between rebuilds.
                    if (c.getSize().width < this.maxLabelWidth) {
                        c.setPreferredSize(new Dimension(this.maxLabelWidth,c.getPreferredSize().height));
                    }
                }
            }
        }
        for (Component c : maxWidthComponents) {
            c.setPreferredSize(new Dimension(maxWidth,c.getPreferredSize().height));
        }
        
        NeoGui.applyGroupLayoutTo(this, components, 6);        
        this.setBorder(NeoGui.createSpacedBorder());
        
        this.revalidate();
    }
    
    /** Add the observers to the widgets.  This is needed so that a change
     * on the GUI will allow the ECoolPhysicsManager object to be modified.
     */
    private void installObservers() {
        this._pressure.getValueChangedObservable().addObserver(
            new ReferencePressureObserver());
        
        this._solveTypeCB.addItemListener(new BestPracticesListener());
        this._useLaminarFlow.addItemListener(new FlowRegimeListener());
        this._useTurbulentFlow.addItemListener(new FlowRegimeListener());
        this._useConstantDensity.addItemListener(new GasModelListener());
        this._useIdealGas.addItemListener(new GasModelListener());
        this._includeGravity.addItemListener(new GravityListener());
        this._gravityCB.addItemListener(new GravityDirectionListener());
        this._gravityVector.getEditedObservable().addObserver(new GravityVectorObserver());
        this._radiationOn.addItemListener(new RadiationItemListener());        
        if (this._defaultRadiationTemp != null) {
            this._defaultRadiationTemp.getValueChangedObservable().addObserver(new RadiationTempObserver());
        }
        this._defaultEmissivity.getEditedObservable().addObserver(new RadiationEmissivityObserver());
    }
    
    /** Query the ECoolPhysicsManager object for its values and
     * set the current values on the GUI.
     */
    private void setCurrentValues() {
        // This call runs before installObservers, so selecting the stored solve mode here only
        // updates the combo box; it does not reach BestPracticesListener and does not write the
        // mode back to the manager.
        this._solveTypeCB.setSelectedIndex(this.getECoolPhysicsManager().getPhysicsSolveMode());
        
        // Set flow properties
        if (this.getECoolPhysicsManager().getUseLaminarFlow(PhysicsRegionType.GAS_REGION)) {
            this._useLaminarFlow.setSelected(true);
            this._useTurbulentFlow.setSelected(false);
        } else {
            this._useLaminarFlow.setSelected(false);
            this._useTurbulentFlow.setSelected(true);
        }
       
        // Set up the correct gas model
        if (this.getECoolPhysicsManager().hasIdealGasModel()) {
            this._useIdealGas.setSelected(true);
            this._useConstantDensity.setSelected(false);
        } else if (this.getECoolPhysicsManager().hasConstantDensityModel()) {
            this._useIdealGas.setSelected(false);
            this._useConstantDensity.setSelected(true);
        }
        
 
        // Check if gravity is included in this model
        if (this.getECoolPhysicsManager().isGravityOn()) {
            this._includeGravity.setSelected(true);
            VectorPhysicalQuantity gravity = this.getECoolPhysicsManager().getGravityVector();
            if (gravity != null) {
                this._gravityVector.setValue(new DoubleVectorWithUnits(gravity.getRawVector(), gravity.getUnits()));                
                // The vector is read back from the field instead of from the manager's quantity,
                // so the axis matching sees the same raw values that are displayed.
                this.setGravityCB(((DoubleVectorWithUnits)this._gravityVector.getValue()).getRawValues().toDoubleArray());
            }
        } else {
            this._includeGravity.setSelected(false);
            this._gravityCB.setEnabled(false);
            this._gravityVector.setEnabled(false);
        }
        
        if (this.getECoolPhysicsManager().hasRadiation()) {
            this._radiationOn.setSelected(true);
        } else {
            // With radiation off, the radiation temperature label and the emissivity controls
            // start disabled. The temperature field itself is not disabled here.
            this._defaultRadiationTempLabel.setEnabled(false);
            this._defaultEmissivityLabel.setEnabled(false);
            this._defaultEmissivity.setEnabled(false);
        }
        
        
        // Gravity and radiation can only be toggled while energy is enabled; the same rule is
        // applied later in energyEnabledChanged.
        if (this.getECoolPhysicsManager().isEnergyEnabled()) {
            this._includeGravity.setEnabled(true);
            this._radiationOn.setEnabled(true);
        } else {
            this._includeGravity.setEnabled(false);
            this._radiationOn.setEnabled(false);
        }
        
        
        // Set emissivity value
        final DefaultSurfaceEmissivity emissivity = this.getECoolPhysicsManager().getDefaultSurfaceEmissivity();
        if (emissivity != null) {
            this._defaultEmissivity.setValue(new DoubleWithUnits(emissivity.getRawValue(), (Units)null));
        }
    }
    
    /** Inner class that is tied to the observer on the best practices combo box.
     */
    private class BestPracticesListener implements ItemListener {
        @Override
        public void itemStateChanged(final ItemEvent e) {
            // The panel is rebuilt before the manager's solve mode is updated, and it is rebuilt
            // with userChange set to true. When the user picks natural convection, this turns on
            // flow and energy, selects constant density, sets the BOUSSINESQ gas model, and
            // selects gravity and radiation. Those selections fire their own listeners before
            // setPhysicsSolveMode runs.
            rebuildPanel(true);
            // The guard avoids writing the same mode back to the manager when the selection
            // already agrees with it, for example when the event comes from the deselected item.
            if (getECoolPhysicsManager().getPhysicsSolveMode() != _solveTypeCB.getSelectedIndex()) {
                getECoolPhysicsManager().setPhysicsSolveMode(_solveTypeCB.getSelectedIndex());
            }
        }        
    }
    
    @Override
    public void energyEnabledChanged(final boolean isEnergyEnabled) {
        if (isEnergyEnabled) {
            this._includeGravity.setEnabled(true);
            this._radiationOn.setEnabled(true);
        } else {
            this._includeGravity.setEnabled(false);
            this._radiationOn.setEnabled(false);
        }
    }
    
    @Override
    public void flowEnabledChanged(final boolean isFlowEnabled) {
        if (isFlowEnabled) {
            this._useTurbulentFlow.setEnabled(true);
            this._useLaminarFlow.setEnabled(true);
            this._useIdealGas.setEnabled(true);
            this._includeGravity.setEnabled(true);
        } else {
            this._useTurbulentFlow.setEnabled(false);
            this._useLaminarFlow.setEnabled(false);
            this._useIdealGas.setEnabled(false);
            this._includeGravity.setEnabled(false);
            
            // With flow off, ideal gas is not available, so the selection falls back to constant
            // density. This fires GasModelListener.
            if (this._useIdealGas.isSelected()) {
                this._useIdealGas.setSelected(false);
                this._useConstantDensity.setSelected(true);
            }
            // Clearing gravity fires GravityListener, which stores the change and moves a constant
            // density model away from BOUSSINESQ.
            if (this._includeGravity.isSelected()) {
                this._includeGravity.setSelected(false);
            }
        }
    }
    
    /** Inner class that is tied to the observer on the laminar / turbulent radio buttons.
     */
    private class FlowRegimeListener implements ItemListener {
        @Override
        public void itemStateChanged(final ItemEvent e) {
            // Only the laminar flag is stored; turbulent is taken to mean not laminar.
            if (_useLaminarFlow.isSelected() || _useTurbulentFlow.isSelected()) {
                if (getECoolPhysicsManager().getUseLaminarFlow(PhysicsRegionType.GAS_REGION) != _useLaminarFlow.isSelected()) {
                    getECoolPhysicsManager().setUseLaminarFlow(PhysicsRegionType.GAS_REGION, _useLaminarFlow.isSelected());
                }
            }
        }
    }
    
    private class GasModelListener implements ItemListener {
        @Override
        public void itemStateChanged(final ItemEvent e) {            
            // Selecting one radio button in a ButtonGroup fires a DESELECTED event on the other
            // button and a SELECTED event on the new one. This guard only skips the moment when
            // neither button is selected; once one is selected, both events go through, so the
            // operation can run for each of them.
            if (_useConstantDensity.isSelected() || _useIdealGas.isSelected()) {                
                new SetGasModelOperation(getSimulationProcessObject(), getECoolPhysicsManager(), _useConstantDensity.isSelected(), _includeGravity.isSelected()).execute();
            }
        }        
    }
    
    @StarOperation(
              title = "Set Gas Model"
            )
    private class SetGasModelOperation extends SimulationLockOperation {
        
        private final ECoolPhysicsManager _physMan;
        private final boolean _useConstantDensity;
        private final boolean _includeGravity;
        
        public SetGasModelOperation(final SimulationProcessObject simObj, final ECoolPhysicsManager physMan, final boolean useConstantDensity, final boolean includeGravity) {
            super(simObj);
            this._physMan = physMan;
            this._useConstantDensity = useConstantDensity;
            this._includeGravity = includeGravity;
        }
        
        @Override
        protected void performAction() {
            
            // The gas model follows from two inputs. Constant density with gravity gives
            // BOUSSINESQ, constant density without gravity gives CONSTANT_DENSITY, and ideal gas
            // gives IDEAL_GAS whatever the gravity setting.
            if (this._useConstantDensity) {
                if (this._includeGravity) {
                    this._physMan.setGasModel("BOUSSINESQ");
                } else {
                    this._physMan.setGasModel("CONSTANT_DENSITY");
                }
            } else {
                this._physMan.setGasModel("IDEAL_GAS");
            }
        }
        
        @Override
        protected void finish() {
            super.finish();
        }
    }
    
    /** Inner class that is tied to the observer on the include gravity checkbox.
     */
    private class GravityListener implements ItemListener {
        @Override
        public void itemStateChanged(final ItemEvent e) {
            // The gas model is updated before the gravity flag is stored. With constant density
            // selected, turning gravity on switches to BOUSSINESQ and turning it off switches back
            // to CONSTANT_DENSITY; ideal gas is left unchanged.
            if (getECoolPhysicsManager().isGravityOn() != _includeGravity.isSelected()) {
               
                if (_includeGravity.isSelected()) {
                    if (_useConstantDensity.isSelected()) {
                        getECoolPhysicsManager().setGasModel("BOUSSINESQ");
                    }
                } else {
                    if (_useConstantDensity.isSelected()) {
                        getECoolPhysicsManager().setGasModel("CONSTANT_DENSITY");
                    }
                }
                
                getECoolPhysicsManager().setIsGravityOn(_includeGravity.isSelected());
            }
            
            // The gravity vector is editable only when gravity is included and the direction is
            // CUSTOM_AXIS; a fixed axis direction always supplies its own vector.
            if (_includeGravity.isSelected()) {
                _gravityCB.setEnabled(true);
                if (_gravityCB.getSelectedItem() == CUSTOM_AXIS) {
                    _gravityVector.setEnabled(true);
                } else {
                    _gravityVector.setEnabled(false);
                }
            } else {
                _gravityCB.setEnabled(false);
                _gravityVector.setEnabled(false);
            }
        }        
    }
    
    /**
     * Listener for the gravity direction combo box.
     */
    private class GravityDirectionListener implements ItemListener {
        @Override
        public void itemStateChanged(final ItemEvent e) {
            
            final Dimensions gravityDims = new Dimensions();
            gravityDims.setLength(1);
            gravityDims.setTime(-2);
            // The same conversion as in the constructor, repeated on every change, so the preset
            // vectors follow the preferred units that are current at the moment of the change.
            final Units gravPreferredUnits = getSimulation().getUnitsManager().getPreferredUnits(gravityDims);
            final double gravityValue = gravPreferredUnits.convertOutput(9.81);
            
            // Each fixed axis points gravity in the negative direction of that axis. For SI units,
            // choosing Y gives (0, -9.81, 0).
            if (_gravityCB.getSelectedItem() == X_AXIS) {
                _gravityVector.setEnabled(false);
                final DoubleVector newValues = new DoubleVector(new double[] {-gravityValue, 0, 0});
                _gravityVector.set(newValues, gravPreferredUnits);                
            } else if (_gravityCB.getSelectedItem() == Y_AXIS) {
                _gravityVector.setEnabled(false);
                final DoubleVector newValues = new DoubleVector(new double[] {0, -gravityValue, 0});
                _gravityVector.set(newValues, gravPreferredUnits);
            } else if (_gravityCB.getSelectedItem() == Z_AXIS) {
                _gravityVector.setEnabled(false);
                final DoubleVector newValues = new DoubleVector(new double[] {0, 0, -gravityValue});
                _gravityVector.set(newValues, gravPreferredUnits);
            } else if (_gravityCB.getSelectedItem() == CUSTOM_AXIS) {
                _gravityVector.setEnabled(true);
            }
            
            // If the manager has no gravity vector yet, the field's vector is handed to it.
            // Units are compared by reference, so a different Units object for
            // the same unit still counts as a change.
            final VectorPhysicalQuantity currentGravityVector = getECoolPhysicsManager().getGravityVector();
            if (currentGravityVector == null ||
                !currentGravityVector.getRawVector().equals(_gravityVector.getDoubleValues()) ||
                currentGravityVector.getUnits() != _gravityVector.getUnits()) {
                getECoolPhysicsManager().setGravityVector(_gravityVector.getDoubleValues(), _gravityVector.getUnits());
            }
        }
    }
    
    /** Sync gravity combo box with the given values.  Selects the axis
     * matching the values, or custom otherwise.
     * 
     * @param values The three component values.
     */
    private void setGravityCB(final double[] values) {
        
        final Dimensions gravityDims = new Dimensions();
        gravityDims.setLength(1);
        gravityDims.setTime(-2);
        final Units gravPreferredUnits = getSimulation().getUnitsManager().getPreferredUnits(gravityDims);
        final double gravityValue = gravPreferredUnits.convertOutput(9.81);
        
        // The vector field is disabled first and only re-enabled in the custom branch, so it is
        // left enabled only when no axis preset matches.
        this._gravityVector.setEnabled(false);
        // Matching uses an absolute tolerance of 1e-7 per component. For SI units, (0, 0, -9.81)
        // selects Z_AXIS, while (0, 0, 9.81) or any tilted vector selects CUSTOM_AXIS and makes
        // the vector editable.
        if (Math.abs(values[0]) < 1.0E-7 && 
            Math.abs(values[1]) < 1.0E-7 &&
            Math.abs(values[2] + gravityValue) < 1.0E-7
           ) {
           this._gravityCB.setSelectedItem(Z_AXIS);
        } else if (Math.abs(values[2]) < 1.0E-7 && 
            Math.abs(values[1]) < 1.0E-7 && 
            Math.abs(values[0] + gravityValue) < 1.0E-7
            ) {
            this._gravityCB.setSelectedItem(X_AXIS);
        } else if (Math.abs(values[0]) < 1.0E-7 && 
            Math.abs(values[2]) < 1.0E-7 &&
            Math.abs(values[1] + gravityValue) < 1.0E-7
           ) {
           this._gravityCB.setSelectedItem(Y_AXIS);
        } else {
            this._gravityCB.setSelectedItem(CUSTOM_AXIS);
            this._gravityVector.setEnabled(true);
        }        
    }
            
    /**
     * Compares the passed in scalar physical quantity with the QuickSPQField.
     * @param spq The current quantity.
     * @param spqField The field to compare with.
     * @return True if the field differs from the quantity.
     */
    public boolean valueChanged(final ScalarPhysicalQuantity spq, final QuickSPQField spqField) {
        
        if (spqField.isSimulationParameter()) {
            // A field bound to a simulation parameter is compared by its text against the
            // quantity's definition. A plain value counts as changed if the quantity is an
            // expression, if the values differ exactly, or if the Units objects are not the same
            // reference.
            return !spq.getDefinition().equals(spqField.getText());
        } else {
            return (spq.getIsExpression() || spq.getRawValue() != spqField.getCurrentValue() ||
                    spq.getUnits() != spqField.getUnits());
        }
    }
    
    /**
     * Observer for changes of the reference pressure.
     */
    private class ReferencePressureObserver extends NeoObserver {
        
        @Override
        public void update(final NeoSubject subject, final Object arg) {
            
            // If the manager has no reference pressure yet, the field's value is written without
            // any comparison. A parameter-bound field with no resolved parameter is never written.
            final ScalarPhysicalQuantity curPres = getECoolPhysicsManager().getReferencePressure(PhysicsRegionType.GAS_REGION);
            if (curPres != null) {
                if (valueChanged(curPres, _pressure)) {
                    
                    if (_pressure.isSimulationParameter()) {
                        if (_pressure.getSimulationParameter() != null) {
                            getECoolPhysicsManager().setReferencePressure(PhysicsRegionType.GAS_REGION, _pressure.getText());
                        }
                    } else {
                        getECoolPhysicsManager().setReferencePressure(PhysicsRegionType.GAS_REGION, _pressure.getCurrentValue(), _pressure.getUnits());
                    }
                }
            } else {
                getECoolPhysicsManager().setReferencePressure(PhysicsRegionType.GAS_REGION, _pressure.getCurrentValue(), _pressure.getUnits());
            }
            
        }
    }
        
    /**
     * Gravity vector changed by user.
     */
    private class GravityVectorObserver implements Observer {
        
        @Override
        public void update(final Observable obs, final Object obj) {
            
            final VectorPhysicalQuantity currentGravityVector = getECoolPhysicsManager().getGravityVector();
            if (!currentGravityVector.getRawVector().equals(_gravityVector.getDoubleValues()) ||
                currentGravityVector.getUnits() != _gravityVector.getUnits()) {
                getECoolPhysicsManager().setGravityVector(_gravityVector.getDoubleValues(), _gravityVector.getUnits());
            }
        }
    }
    
    /** Enables or disables radiation.
     */
    @StarOperation(title = "EnablingRadiation")
    private class EnableRadiationOperation extends SimulationLockOperation {    
        
        private ECoolPhysicsManager _epm;
            
        public EnableRadiationOperation(final SimulationProcessObject spo) {
            super(spo);
        }
        
        @Override
        protected void start() {
            super.start();
            
            this._epm = getECoolPhysicsManager();
            
            // Returning here leaves _epm null, so performAction and finish would then fail. The
            // operation relies on the manager being present.
            if (this._epm == null) {
                
                return;
            }
            
        }
        
        @Override
        protected void performAction() {
            this._epm.setHasRadiation(_radiationOn.isSelected());
        }
        
        
        @Override
        protected void finish() {
            super.finish();
            
            // The proportion 20.0 is applied to the gas region after every radiation toggle, both
            // when radiation is turned on and when it is turned off.
            this._epm.setPatchPerBFaceProportion(20.0, PhysicsRegionType.GAS_REGION);
            
            // The radiation temperature field is created lazily when the manager did not supply a
            // temperature at construction time. After it is created, it needs its own observer and
            // a panel rebuild to appear. installObservers only attaches an observer when the field
            // already exists, so attaching it here avoids a field with no observer.
            if (_defaultRadiationTemp == null) {
                final ScalarPhysicalQuantity radiationTemp = getECoolPhysicsManager().getRadiationTemperature();
                if (radiationTemp != null) {
                    _defaultRadiationTemp = new QuickTemperatureSPQField(radiationTemp, this.getSimulation());
                    _defaultRadiationTemp.getValueChangedObservable().addObserver(new RadiationTempObserver());
                    rebuildPanel(false);
                }
            }
        }
    }
    
    
    /**
     * Action to take if radiation is turned on.
     */
    private class RadiationItemListener implements ItemListener {
        
        @Override
        public void itemStateChanged(final ItemEvent e) {            
            // The operation runs only when the checkbox and the manager disagree, so a
            // programmatic setSelected that already matches the manager's state does not start
            // another locked operation.
            if (getECoolPhysicsManager().hasRadiation() != _radiationOn.isSelected()) {
                new EnableRadiationOperation(getSimulationProcessObject()).execute();
            }
            
            // The enabled state is refreshed on every event, including ones where the manager
            // already matched the checkbox.
            if (_radiationOn.isSelected()) {
                _defaultRadiationTempLabel.setEnabled(true);
                if (_defaultRadiationTemp != null) {
                    _defaultRadiationTemp.setEnabled(true);
                }
                _defaultEmissivityLabel.setEnabled(true);
                _defaultEmissivity.setEnabled(true);
            } else {
                _defaultRadiationTempLabel.setEnabled(false);
                if (_defaultRadiationTemp != null) {
                    _defaultRadiationTemp.setEnabled(false);
                }
                _defaultEmissivityLabel.setEnabled(false);
                _defaultEmissivity.setEnabled(false);
            }
        }        
    }
  
    /**
     * Radiation temperature changed.
     */
    private class RadiationTempObserver extends NeoObserver {
        
        @Override
        public void update(final NeoSubject obs, final Object obj) {
            
            // This mirrors ReferencePressureObserver: if no temperature is stored yet, the raw
            // value is written directly. The observer is only attached once the field exists, so
            // the field is non-null here.
            final ScalarPhysicalQuantity radTemp = getECoolPhysicsManager().getRadiationTemperature();
            if (radTemp != null) {
                if (valueChanged(radTemp, _defaultRadiationTemp)) {
                    
                    if (_defaultRadiationTemp.isSimulationParameter()) {
                        if (_defaultRadiationTemp.getSimulationParameter() != null) {
                            getECoolPhysicsManager().setRadiationTemperature(_defaultRadiationTemp.getText());
                        }
                    } else {
                        getECoolPhysicsManager().setRadiationTemperature(_defaultRadiationTemp.getCurrentValue(), _defaultRadiationTemp.getUnits());
                    }
                }
            } else {
                getECoolPhysicsManager().setRadiationTemperature(_defaultRadiationTemp.getCurrentValue(), _defaultRadiationTemp.getUnits());
            }
        }
                
    }
    
    /**
     * Default emissivity changed.
     */
    private class RadiationEmissivityObserver implements Observer {
        
        @Override
        public void update(final Observable obs, final Object obj) {
            
            final DefaultSurfaceEmissivity emissivity = getECoolPhysicsManager().getDefaultSurfaceEmissivity();
            // Exact double comparison, so any edit that changes the value is written; the field's
            // range limits it to [0, 1]. If the manager has no emissivity object yet, the value
            // is handed to it.
            if (emissivity == null || emissivity.getValue() != _defaultEmissivity.getDoubleValue()) {
                getECoolPhysicsManager().setDefaultSurfaceEmissivity(_defaultEmissivity.getDoubleValue());
            }
        }
    }
}
