/*
 * Builds the electronics-cooling physics setup panel: makePanel stacks a bold title, an
 * ambient-conditions group, a solution-physics group and a materials group onto this panel, in
 * that vertical order. Each group is an inner class whose constructor builds its widgets and adds
 * them to the outer panel, sharing the outer fields and reaching the physics manager through
 * getECoolPhysicsManager. Edits flow back to the manager: the temperature field's edit observer
 * writes the ambient temperature, and the flow and energy checkboxes run simulation lock
 * operations that set the manager flags and then update the gas and liquid tabs. After an energy
 * change, a shared NeoSubject is notified and its observer enables or disables the temperature
 * field.
 */
package star.electroniccooling.ui;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import star.base.neo.DoubleVector;
import star.base.neo.NeoGui;
import star.base.neo.NeoObserver;
import star.base.neo.NeoSubject;
import star.common.Dimensions;
import star.common.DoubleVectorWithUnits;
import star.common.DoubleWithUnits;
import star.common.ScalarPhysicalQuantity;
import star.common.Simulation;
import star.common.Units;
import star.common.UnitsManager;
import star.common.VectorPhysicalQuantity;
import star.common.ui.DoubleWithUnitsField;
import star.coremodule.SimulationProcessObject;
import star.coremodule.actions.SimulationLockOperation;
import star.electroniccooling.ECoolPhysicsManager;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.locale.annotation.StarOperation;
import star.quickobjects.AmbientTemperature;
import star.quickobjects.ui.QuickGasMaterialSelectorPanel;
import star.quickobjects.ui.QuickLiquidMaterialSelectorPanel;
import star.quickobjects.ui.QuickPhysicsSetupPanel;
import star.quickobjects.ui.QuickSolidMaterialSelectorPanel;

/**
 * Setup panel whose inner group panels hold the widgets; the outer class keeps the fields they
 * fill so that public setters and getters can reach them.
 */
public class ECoolPhysicsSetupPanel extends QuickPhysicsSetupPanel {

  @StarField("Solve For")
  private static final String SOLVE_FOR = Localizer.getField("SOLVE_FOR");
  @StarField("Simulation Setup")
  private static final String SIMULATION_SETUP_LABEL = Localizer.getField("SIMULATION_SETUP_LABEL");
  @StarField("Ambient Conditions")
  private static final String AMBIENT_CONDITIONS = Localizer.getField("AMBIENT_CONDITIONS");
  @StarField("Temperature")
  private static final String AMBIENT_TEMPERATURE = Localizer.getField("AMBIENT_TEMPERATURE");
  @StarField("Materials")
  private static final String MATERIALS = Localizer.getField("MATERIALS");
  @StarField("Flow")
  private static final String FLOW = Localizer.getField("FLOW");
  @StarField("Energy")
  private static final String ENERGY = Localizer.getField("ENERGY");
  @StarField("Solution Physics")
  public static final String SOLUTION_PHYSICS = Localizer.getField("SOLUTION_PHYSICS");

  /**
   * Filled by makePanel through the create methods; it stays null until makePanel has run.
   */
  AmbientConditionPanel _ambientConditionsPanel;
  SolutionPhysicsPanel _solutionPhysicsPanel;
  MaterialPanel _materialPanel;
  /**
   * Created by AmbientConditionPanel.buildPanel and also read by SolveForEnergyChangedObserver,
   * which guards against null.
   */
  DoubleWithUnitsField _defaultAmbientTemp;
  JLabel _defaultAmbientTempLabel;
  /**
   * Created by MaterialPanel.buildPanel, which passes this outer panel and one shared row list to
   * each selector.
   */
  QuickGasMaterialSelectorPanel _gasMaterial;
  QuickLiquidMaterialSelectorPanel _liquidMaterial;
  QuickSolidMaterialSelectorPanel _solidMaterial;

  /**
   * Created lazily by its getter; SetEnergyOperation.finish reads the field directly and relies on
   * createTabPanels having already called that getter.
   */
  private NeoSubject _solveForEnergyChangedObservable;
  private SimulationProcessObject _spo;

  public ECoolPhysicsSetupPanel(ECoolPhysicsManager setupManager) {
    super(setupManager);
  }

  /**
   * Creates the subject on first use, so registering observers never meets a null field.
   */
  private NeoSubject getSolveForEnergyChangedObservable() {
    if (_solveForEnergyChangedObservable == null) {
      _solveForEnergyChangedObservable = new NeoSubject();
    }

    return _solveForEnergyChangedObservable;
  }

  public ECoolPhysicsManager getECoolPhysicsManager() {
    return (ECoolPhysicsManager) getQuickPhysicsManager();
  }

  /**
   * The create methods are protected so that a subclass can substitute its own group; each
   * constructor adds its group to the panel it is given.
   */
  protected AmbientConditionPanel createAmbientConditionsPanel(JPanel thisPanel) {
    return new AmbientConditionPanel(thisPanel);
  }
  
  protected SolutionPhysicsPanel createSolutionPhysicsPanel(JPanel thisPanel) {
    return new SolutionPhysicsPanel(thisPanel);
  }
  
  protected MaterialPanel createMaterialPanel(JPanel thisPanel) {
    return new MaterialPanel(thisPanel);
  }

  /**
   * The order of the create calls sets the order of the groups, because each group adds itself to
   * this panel when it is built.
   */
  @Override
  public void makePanel() {
    final List<List<? extends Component>> components = new ArrayList<List<? extends Component>>();

    JLabel panelLabel = new JLabel(SIMULATION_SETUP_LABEL, SwingConstants.CENTER);
    Font font = panelLabel.getFont();
    // XOR toggles the bold bit, so a plain font (style 0) becomes bold (style 1) and an already
    // bold font would lose its bold.
    font = font.deriveFont(font.getStyle() ^ Font.BOLD);
    panelLabel.setFont(font);
    add(panelLabel);

    add(NeoGui.unrelatedVerticalStrut());
    _ambientConditionsPanel = createAmbientConditionsPanel(this);
    add(NeoGui.unrelatedVerticalStrut());
    _solutionPhysicsPanel = createSolutionPhysicsPanel(this);
    add(NeoGui.unrelatedVerticalStrut());
    _materialPanel = createMaterialPanel(this);
  }

  @Override
  public Simulation getSimulation() {
    return getECoolPhysicsManager().getSimulation();
  }

  public void setAmbientTemperature(ScalarPhysicalQuantity temp) {
    _ambientConditionsPanel.setAmbientTemperature(temp);
  }

  @Override
  public void setupDefaults() {
  }

  /**
   * Copies the manager's default ambient temperature into the panel only when one exists; a null
   * value leaves the field unchanged.
   */
  public void setOptionsFromRegions() {
    ECoolPhysicsManager physMan = getECoolPhysicsManager();
    ScalarPhysicalQuantity ambTemp = physMan.getDefaultAmbientTemperature();
    if (ambTemp != null) {
      setAmbientTemperature(ambTemp);
    }
  }

  public DoubleWithUnits getAmbientTemperature() {
    return _ambientConditionsPanel.getAmbientTemperature();
  }

  /**
   * Matches only when the raw value is exactly equal and the unit presentation names match, so 300
   * in one unit and the same temperature in another unit count as different; either argument null
   * gives false.
   */
  private boolean equalValues(DoubleWithUnits dwu, ScalarPhysicalQuantity spq) {
    if (spq == null || dwu == null) {
      return false;
    }
    return (dwu.getRawValue() == spq.getValue() && dwu.getUnits().getPresentationName().equals(spq.getUnits().getPresentationName()));
  }

  /**
   * Compares vectors element by element with Double.equals, so NaN matches NaN but 0.0 does not
   * match -0.0; a size mismatch or a null argument gives false before the units are checked.
   */
  private boolean equalValues(DoubleVectorWithUnits dvu, VectorPhysicalQuantity vpq) {
    if ((vpq == null) || (dvu == null)) {
      return false;
    }

    DoubleVector displayed = dvu.getRawValues();
    DoubleVector current = vpq.getRawVector();
    if (displayed.size() != current.size()) {
      return false;
    }

    for (int i = 0; i < displayed.size(); i++) {
      if (!((Double) displayed.elementAt(i)).equals(current.elementAt(i))) {
        return false;
      }
    }

    return dvu.getUnits().getPresentationName().equals(vpq.getUnits().getPresentationName());
  }

  /**
   * The null check makes the call a no-op if makePanel has not built the solution physics group
   * yet.
   */
  public void setFlowEnabled(boolean enabled) {
    if (_solutionPhysicsPanel != null) {
      _solutionPhysicsPanel.setFlowEnabled(enabled);
    }
  }

  /**
   * Selecting the box fires its item listener, which runs a lock operation only if the new state
   * differs from the manager.
   */
  public void setEnergyEnabled(boolean enabled) {
    if (_solutionPhysicsPanel != null) {
      _solutionPhysicsPanel.setEnergyEnabled(enabled);
    }

  }

  /**
   * Not itself a component; it builds a titled group and adds that group to the parent panel.
   */
  private class AmbientConditionPanel {

    JPanel _parentPanel;

    public AmbientConditionPanel(JPanel parentPanel) {
      _parentPanel = parentPanel;
      buildPanel();
    }

    @SuppressWarnings("unchecked")
    public void buildPanel() {
      List<List<? extends Component>> components = new ArrayList<List<? extends Component>>();

      // Fallback in SI units, used only when the manager has no default ambient temperature.
      double ambTempValue = 300.0;

      // A dimension with temperature exponent 1 asks the units manager for the preferred
      // temperature units.
      Dimensions dimsTemp = new Dimensions();
      dimsTemp.setTemperature(1);
      final UnitsManager um = getSimulation().getUnitsManager();

      final Units unitsTemp = um.getPreferredUnits(dimsTemp.getDimensions());
      final ScalarPhysicalQuantity ambTemp = getECoolPhysicsManager().getDefaultAmbientTemperature();
      // Both branches pass an SI value through convertOutput, so the field always shows the value
      // in the preferred temperature units.
      if (ambTemp != null) {
        ambTempValue = unitsTemp.convertOutput(ambTemp.getSIValue());
      } else {
        ambTempValue = unitsTemp.convertOutput(ambTempValue);
      }
      _defaultAmbientTemp = new DoubleWithUnitsField(ambTempValue, unitsTemp);
      _defaultAmbientTempLabel = new JLabel(AMBIENT_TEMPERATURE);

      components.add(Arrays.<JComponent>asList(_defaultAmbientTempLabel, _defaultAmbientTemp));

      final JPanel _verticalPanel = NeoGui.createGroupLayoutPanel(components, 6, 6);
      _verticalPanel.setBorder(NeoGui.createTitledBorder(AMBIENT_CONDITIONS));
      _parentPanel.add(_verticalPanel);

      // Registered after the field exists, so user edits are written back to the manager.
      _defaultAmbientTemp.getEditedObservable().addObserver(new AmbientTemperatureObserver());

    }

    private class AmbientTemperatureObserver implements Observer {

      /**
       * Writes to the manager only when no temperature is stored or the stored raw value or units
       * differ from the field, which avoids redundant writes when nothing changed; units are
       * compared by identity.
       */
      public void update(@SuppressWarnings("unused") Observable obs, @SuppressWarnings("unused") Object obj) {

        final AmbientTemperature currentAmbientTemperature = getECoolPhysicsManager().getDefaultAmbientTemperature();
        if (currentAmbientTemperature != null) {
          if ((currentAmbientTemperature.getRawValue() != _defaultAmbientTemp.getDoubleValue())
                  || (currentAmbientTemperature.getUnits() != _defaultAmbientTemp.getUnits())) {
            getECoolPhysicsManager().setDefaultAmbientTemperature(_defaultAmbientTemp.getDoubleValue(), _defaultAmbientTemp.getUnits());
          }
        } else {
          getECoolPhysicsManager().setDefaultAmbientTemperature(_defaultAmbientTemp.getDoubleValue(), _defaultAmbientTemp.getUnits());
        }
      }
    }

    public DoubleWithUnits getAmbientTemperature() {
      return (DoubleWithUnits) _defaultAmbientTemp.getValue();
    }

    public void setAmbientTemperature(ScalarPhysicalQuantity spq) {
    }

  }

  /**
   * The solid, gas and liquid selectors are given one shared row list, then one group layout is
   * built from it, so their construction order is the row order.
   */
  private class MaterialPanel {

    JPanel _parentPanel;

    public MaterialPanel(JPanel parentPanel) {
      _parentPanel = parentPanel;
      buildPanel();
    }

    @SuppressWarnings("unchecked")
    public void buildPanel() {
      List<List<? extends Component>> components = new ArrayList<List<? extends Component>>();
      _solidMaterial = new QuickSolidMaterialSelectorPanel(ECoolPhysicsSetupPanel.this, components);
      _gasMaterial = new QuickGasMaterialSelectorPanel(ECoolPhysicsSetupPanel.this, components);
      _liquidMaterial = new QuickLiquidMaterialSelectorPanel(ECoolPhysicsSetupPanel.this, components);

      final JPanel _verticalPanel = NeoGui.createGroupLayoutPanel(components, 6, 6);
      _verticalPanel.setBorder(NeoGui.createTitledBorder(MATERIALS));
      _parentPanel.add(_verticalPanel);
    }
  }

  /**
   * Builds its content into a separate panel that is added to the parent; the checkbox states and
   * tab panels live here.
   */
  private class SolutionPhysicsPanel extends JPanel {

    private JCheckBox _flowCheckBox;
    private JCheckBox _energyCheckBox;
    private LiquidSolutionPhysicsPanel _liquidTabPanel;
    private GasSolutionPhysicsPanel _gasTabPanel;
    private Vector<ECoolSolutionPhysicsTabPanelBase> _tabPanels = null;
    JPanel _parentPanel;

    public SolutionPhysicsPanel(JPanel parentPanel) {
      _parentPanel = parentPanel;
      buildPanel();
    }

    /**
     * setSelected fires the item listener only when the state changes, and an operation runs only
     * if the box then differs from the manager.
     */
    public void setFlowEnabled(boolean enabled) {
      _flowCheckBox.setSelected(enabled);
    }

    public void setEnergyEnabled(boolean enabled) {
      _energyCheckBox.setSelected(enabled);
    }

    @SuppressWarnings("unchecked")
    public void buildPanel() {
      final List<List<? extends Component>> components = new ArrayList<List<? extends Component>>();
      final List<List<? extends Component>> flowEnergyComponents = new ArrayList<List<? extends Component>>();

      // Both boxes start selected, but setCurrentValues overwrites them from the manager before
      // addObservers, so this initial sync runs no operation.
      _flowCheckBox = new JCheckBox(FLOW, true);
      _energyCheckBox = new JCheckBox(ENERGY, true);

      flowEnergyComponents.add(Arrays.asList(_flowCheckBox, _energyCheckBox));
      final JPanel simTypePanel = NeoGui.createGroupLayoutPanel(flowEnergyComponents, 6, 6);
      components.add(Arrays.asList(new JLabel(SOLVE_FOR), simTypePanel));

      final JTabbedPane tabbedPane = new JTabbedPane();
      tabbedPane.setTabPlacement(JTabbedPane.TOP);
      tabbedPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      // The tab fields are assigned in createTabPanels before any tab is added, so a change event
      // fired while tabs are added finds both panels set.
      tabbedPane.addChangeListener(new TabChangeListener());

      _tabPanels = createTabPanels();

      // index follows the tab position; it is incremented in the last call so that the mnemonic
      // and the tooltip go to the same tab.
      int index = 0;
      for (final ECoolSolutionPhysicsTabPanelBase tabPanel : _tabPanels) {
        tabbedPane.addTab(tabPanel.getName(), tabPanel.getIcon(), tabPanel);
        tabbedPane.setMnemonicAt(index, tabPanel.getMnemonic());
        tabbedPane.setToolTipTextAt(index++, tabPanel.getToolTipText());
      }

      components.add(Arrays.asList(tabbedPane));

      final JPanel thisPanel = NeoGui.createGroupLayoutPanel(components, 2, 2);
      thisPanel.setBorder(NeoGui.createTitledBorder(SOLUTION_PHYSICS));
      _parentPanel.add(thisPanel);

      // Values must be set before listeners are added; reversing the two calls would send the
      // manager's own state back as operations.
      setCurrentValues();
      addObservers();
    }

    private class FlowEnergyListener implements ItemListener {

      // At least one of flow and energy must stay selected.
      public void itemStateChanged(ItemEvent e) {
        if (e.getItem().equals(_flowCheckBox)) {
          if (!_energyCheckBox.isSelected() && !_flowCheckBox.isSelected()) {
            _flowCheckBox.setSelected(true);
            return;
          }
          if (_flowCheckBox.isSelected() != getECoolPhysicsManager().isFlowEnabled()) {
            new SetFlowOperation(getSimulationProcessObject(), getECoolPhysicsManager(), _flowCheckBox.isSelected()).execute();
          }
        } else if (e.getItem().equals(_energyCheckBox)) {
          if (!_flowCheckBox.isSelected() && !_energyCheckBox.isSelected()) {
            _energyCheckBox.setSelected(true);
            return;
          }
          if (_energyCheckBox.isSelected() != getECoolPhysicsManager().isEnergyEnabled()) {
            new SetEnergyOperation(getSimulationProcessObject(), getECoolPhysicsManager(), _energyCheckBox.isSelected()).execute();
          }
        }
      }
    }

    @StarOperation(title = "Set Energy")
    private class SetEnergyOperation extends SimulationLockOperation {

      private final ECoolPhysicsManager _physMan;
      private final boolean _simulateEnergy;

      public SetEnergyOperation(SimulationProcessObject simObj, ECoolPhysicsManager physMan, boolean simulateEnergy) {
        super(simObj);

        _physMan = physMan;
        _simulateEnergy = simulateEnergy;
      }

      @Override
      protected void performAction() {
        _physMan.setSimulateEnergy(_simulateEnergy);
      }

      @Override
      protected void finish() {
        // The base finish runs before the tab updates, and the updates use the value captured at
        // construction rather than rereading the manager.
        super.finish();
        _gasTabPanel.energyEnabledChanged(_simulateEnergy);
        _liquidTabPanel.energyEnabledChanged(_simulateEnergy);
        _solveForEnergyChangedObservable.notifyObservers();
      }
    }

    @StarOperation(title = "Set Flow")
    private class SetFlowOperation extends SimulationLockOperation {

      private final ECoolPhysicsManager _physMan;
      private final boolean _simulateFlow;

      public SetFlowOperation(SimulationProcessObject simObj, ECoolPhysicsManager physMan, boolean simulateFlow) {
        super(simObj);

        _physMan = physMan;
        _simulateFlow = simulateFlow;
      }

      @Override
      protected void performAction() {
        _physMan.setSimulateFlow(_simulateFlow);
      }

      @Override
      protected void finish() {
        super.finish();
        _gasTabPanel.flowEnabledChanged(_simulateFlow);
        _liquidTabPanel.flowEnabledChanged(_simulateFlow);
      }
    }

    /**
     * Reads the manager flags so the boxes show the stored state rather than the constructor
     * defaults.
     */
    private void setCurrentValues() {
      _flowCheckBox.setSelected(getECoolPhysicsManager().isFlowEnabled());
      _energyCheckBox.setSelected(getECoolPhysicsManager().isEnergyEnabled());
    }

    /**
     * Each listener instance handles either box by checking which item fired the event.
     */
    private void addObservers() {
      _flowCheckBox.addItemListener(new FlowEnergyListener());
      _energyCheckBox.addItemListener(new FlowEnergyListener());
    }

    /**
     * Gas is added before liquid, which fixes the tab order; creating the gas tab also registers
     * the energy observer and, through the getter, creates the shared subject.
     */
    private Vector<ECoolSolutionPhysicsTabPanelBase> createTabPanels() {

      final Vector<ECoolSolutionPhysicsTabPanelBase> tabPanels = new Vector<ECoolSolutionPhysicsTabPanelBase>();

      _gasTabPanel = new GasSolutionPhysicsPanel(ECoolPhysicsSetupPanel.this);
      getSolveForEnergyChangedObservable().addObserver(new SolveForEnergyChangedObserver());
      tabPanels.add(_gasTabPanel);
      _liquidTabPanel = new LiquidSolutionPhysicsPanel(ECoolPhysicsSetupPanel.this);
      tabPanels.add(_liquidTabPanel);
      return tabPanels;
    }

    /**
     * Gives the liquid tab's labels the gas tab's widest label width; it runs on every tab change.
     */
    private void setLiquidMaxLabelWidth() {
      _liquidTabPanel.setLabelWidth(_gasTabPanel.getMaximumLabelWidth());
    }

    private class TabChangeListener implements ChangeListener {

      public void stateChanged(@SuppressWarnings("unused") ChangeEvent e) {
        setLiquidMaxLabelWidth();
      }
    }

    /**
     * Enables the ambient temperature field only while energy is enabled in the manager; the null
     * check covers a panel whose ambient group was never built.
     */
    private class SolveForEnergyChangedObserver extends NeoObserver {

      public void update(NeoSubject subj, Object obj) {
        if (_defaultAmbientTemp != null) {
          if (getECoolPhysicsManager().isEnergyEnabled()) {
            _defaultAmbientTemp.setEnabled(true);
          } else {
            _defaultAmbientTemp.setEnabled(false);
          }
        }
      }
    }
  }
}
