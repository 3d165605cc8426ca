/*
 * Swing editor for a generic quick-part physics values object. It lets the user choose a solid,
 * gas or liquid region, a solid material, a heat source, and three principal thermal conductivity
 * components that are enabled only for anisotropic solid materials. updateEditorComponents builds
 * the rows into _uiComponents, loads the current values and wires listeners that call
 * panelValueChanged on each edit. setToDifferentValues marks controls whose values differ across
 * several edited objects, and isValid gates the edit. pushToServer writes the region type, the
 * material or tensor values and the heat source through a QOValueSetterBase; the nested lock
 * operation sets the region type and then calls pushToServer from finish.
 */
package star.electroniccooling.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import star.base.neo.ClientServerObject;
import star.base.neo.CsoKeyProvider;
import star.base.neo.DoubleVector;
import star.base.neo.NeoGui;
import star.common.ConstantScalarProfileMethod;
import star.common.Dimensions;
import star.common.DoubleWithUnits;
import star.common.FilterModel;
import star.common.PrincipalTensorProfileMethod;
import star.common.ScalarPhysicalQuantity;
import star.common.ScalarProfile;
import star.common.Units;
import star.common.ui.DoubleWithUnitsField;
import star.coremodule.SimulationProcessObject;
import star.coremodule.actions.SimulationLockOperation;
import star.coremodule.objectselector.ModelDescriptor;
import star.coremodule.objectselector.SelectionEvent;
import star.coremodule.objectselector.SelectionListener;
import star.coremodule.objectselector.SelectorDescriptor;
import star.coremodule.objectselector.SelectorUtils;
import star.electroniccooling.ECoolManager;
import star.electroniccooling.ECoolPhysicsManager;
import star.electroniccooling.GenericPhysicsValues;
import star.energy.AnisotropicThermalConductivity;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.locale.annotation.StarOperation;
import star.material.DataBaseMaterialPhase;
import star.material.MaterialPropertiesHolder;
import star.quickobjects.PhysicsRegionType;
import star.quickobjects.QuickObject;
import star.quickobjects.QuickPartPhysicsDefinition;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.ui.DifferentValuesObjectSelectorField;
import star.quickobjects.ui.QOValueSetterBase;
import star.quickobjects.ui.QuickObjectCSOEditorBuilder;

/**
 * GenericPhysicsValuesEditor is a UI for GenericPhysicsValues
 */
public class GenericPhysicsValuesEditor extends ECoolQuickPartPhysicsValuesEditor {
  /**
   * Localized strings are looked up once at class load; TC_COMPONENT is a format pattern whose %s
   * receives "XX", "YY" or "ZZ" when the component labels are built.
   */
  @StarField("Solid")
  private static final String SOLID = Localizer.getField("SOLID");

  @StarField("Gas")
  private static final String GAS = Localizer.getField("GAS");

  @StarField("Liquid")
  private static final String LIQUID = Localizer.getField("LIQUID");

  @StarField("Heat Source")
  private static final String HEAT_SOURCE = Localizer.getField("HEAT_SOURCE");

  @StarField("Material")
  private static final String MATERIAL = Localizer.getField("MATERIAL");

  @StarField("%s Component")
  private static final String TC_COMPONENT = Localizer.getField("TC_COMPONENT");

  @StarField("Thermal Conductivity")
  private static final String THERMAL_CONDUCTIVITY = Localizer.getField("THERMAL_CONDUCTIVITY");

  /**
   * Shown next to the heat source field by isValid when the text cannot be parsed and the field is
   * not in its different-values state.
   */
  @StarField("Not a valid value or expression")
  protected static final String NOT_VALID_VALUE_EXPRESSION = Localizer.getField("NOT_VALID_VALUE_EXPRESSION");

  /**
   * The three radio buttons are not put in a ButtonGroup, so each action listener deselects the
   * other two itself; this also lets setToDifferentValues clear all three at once.
   */
  private JRadioButton _solidRadioButton;
  private JRadioButton _gasRadioButton;
  private JRadioButton _liquidRadioButton;
  private DifferentValuesHeatSourceField _heatSourceField;
  private JLabel _solidMaterialLabel;
  private DifferentValuesObjectSelectorField _solidMaterialField;
  /**
   * Its text doubles as a flag: setToDifferentValues sets it to DIFFERENT_VALUES, every radio
   * listener clears it, and pushToServer skips the material write while it is set.
   */
  private JLabel _buttonGroupLabel; // useless label for label column alignment

  /**
   * Anisotropic conductivity controls; pushToServer reads these three fields only when the
   * selected solid material is anisotropic.
   */
  private JPanel _anisoThermConducPanel;
  private JLabel _xxComponentLabel;
  private JLabel _yyComponentLabel;
  private JLabel _zzComponentLabel;
  private DoubleWithUnitsField _xxComponent;
  private DoubleWithUnitsField _yyComponent;
  private DoubleWithUnitsField _zzComponent;

  /**
   * Constructs a new Object
   */
  public GenericPhysicsValuesEditor(Collection<QuickObject> editedQuickObjects, ClientServerObject cso, QuickObjectCSOEditorBuilder builder) {
    super(editedQuickObjects, cso, builder);

    // The panel is built at construction only in single-edit mode; multi-edit editors skip this
    // call.
    if (!builder.isMultiEdit()) {
      buildSingleEditPanel();
    }
  }

  /**
   * Casts the edited physics values; a ClassCastException follows if the edited object is not
   * GenericPhysicsValues.
   */
  private GenericPhysicsValues getGenericPhysicsValues() {
    return (GenericPhysicsValues) getPhysicsValues();
  }

  /**
   * Returns false in two cases: the heat source does not parse and no different-values marker is
   * shown, or no material is selected and the selector shows no different values. A failed parse
   * while the field shows different values still passes.
   */
  public boolean isValid() {
    // check if heat source is correctly defined
    if (_heatSourceField.parseField()) {
      // Clears any error left over from an earlier failed check.
      _heatSourceField.showError(null);
    } else if (!_heatSourceField.hasDifferentValues()) {
      // the parse failed but the field does not show different values,
      // it must really be a problem
      _heatSourceField.showError(NOT_VALID_VALUE_EXPRESSION);
      return false;
    }

    if (_solidMaterialField.getSelected().isEmpty() && !_solidMaterialField.hasDifferentValues()) {
      return false;
    }
    return true;
  }

  public void updateEditorComponents() {
    // Rebuilds every row from scratch; each inner list is one row, usually a label followed by its
    // component.
    _uiComponents.clear();

    _heatSourceField = new DifferentValuesHeatSourceField(getGenericPhysicsValues().getHeatSourceScalarQuantity(), getSimulation());
    _uiComponents.add(Arrays.asList(new JComponent[]{new JLabel(HEAT_SOURCE), _heatSourceField}));

    //create a selector button for the solid material
    _solidMaterialField = new DifferentValuesObjectSelectorField();
    _solidMaterialLabel = new JLabel(MATERIAL);
    _solidRadioButton = new JRadioButton(SOLID);
    _gasRadioButton = new JRadioButton(GAS);
    _liquidRadioButton = new JRadioButton(LIQUID);

    _buttonGroupLabel = new JLabel("");


    // The solid radio button and the material selector share one row inside a nested panel, so the
    // selector sits beside the button under the Material label.
    List<List<? extends Component>> components = new ArrayList<List<? extends Component>>();
    components.add(Arrays.asList(new JComponent[]{_solidRadioButton, _solidMaterialField}));
    JPanel solidMaterialPanel = NeoGui.createGroupLayoutPanel(components, 6, 6);
    _uiComponents.add(Arrays.asList(new JComponent[]{_solidMaterialLabel, solidMaterialPanel}));

    // anisotropic thermal conductivity ui

    List<List<? extends Component>> anisoComponents = new ArrayList<List<? extends Component>>();

    // Power^1 * length^-1 * temperature^-1 is the dimension of thermal conductivity, for example
    // W/(m K); the preferred units for it are shared by all three component fields.
    Dimensions dims = new Dimensions();
    dims.setLength(-1);
    dims.setTemperature(-1);
    dims.setPower(1);

    Units tcUnits = getSimulation().getUnitsManager().getPreferredUnits(dims.getDimensions());
    _xxComponentLabel = new JLabel(String.format(TC_COMPONENT, "XX"));
    // Each component starts at 0.0 and keeps that value unless the region is solid, the material
    // is anisotropic and its conductivity uses a principal tensor method.
    _xxComponent = new DoubleWithUnitsField(0.0, tcUnits);
    anisoComponents.add(Arrays.asList(new JComponent[]{_xxComponentLabel, _xxComponent}));

    _yyComponentLabel = new JLabel(String.format(TC_COMPONENT, "YY"));
    _yyComponent = new DoubleWithUnitsField(0.0, tcUnits);
    anisoComponents.add(Arrays.asList(new JComponent[]{_yyComponentLabel, _yyComponent}));

    _zzComponentLabel = new JLabel(String.format(TC_COMPONENT, "ZZ"));
    _zzComponent = new DoubleWithUnitsField(0.0, tcUnits);
    anisoComponents.add(Arrays.asList(new JComponent[]{_zzComponentLabel, _zzComponent}));

    _anisoThermConducPanel = NeoGui.createGroupLayoutPanel(anisoComponents, 6, 6);
    _anisoThermConducPanel.setBorder(NeoGui.createTitledBorder(THERMAL_CONDUCTIVITY));
    // All tensor controls start disabled; updateAnisotropicProperties turns them on for an
    // anisotropic material.
    _xxComponentLabel.setEnabled(false);
    _xxComponent.setEnabled(false);
    _yyComponentLabel.setEnabled(false);
    _yyComponent.setEnabled(false);
    _zzComponentLabel.setEnabled(false);
    _zzComponent.setEnabled(false);
    _anisoThermConducPanel.setEnabled(false);
    _uiComponents.add(Arrays.asList(new JPanel[]{_anisoThermConducPanel}));

    // Gas and liquid get rows of their own below the tensor panel; the gas row's label is
    // _buttonGroupLabel, so a different-values marker appears beside the region choice.
    _uiComponents.add(Arrays.asList(new JComponent[]{_buttonGroupLabel, _gasRadioButton}));
    _uiComponents.add(Arrays.asList(new JComponent[]{new JLabel(""), _liquidRadioButton}));

    // Selector context: the solid phase ordinal as a string, "false", and, in single-edit only,
    // "IncludeNonUsedAnisotropic". The selection listener rebuilds the same list.
    FilterModel materialFilter = FilterModel.QuickSimulationMaterialFilterModel;
    ArrayList<String> context = new ArrayList<String>();

    context.add(new Integer(DataBaseMaterialPhase.Type.SOLID.ordinal()).toString());
    context.add("false");
    if (!getBuilder().isMultiEdit()) {
      context.add("IncludeNonUsedAnisotropic");
    }

    // If there is no solid material, use the current default solid material instead.
    MaterialPropertiesHolder currentSolid = getGenericPhysicsValues().getSolidMaterial();
    // With no solid material on the object, the manager's default solid material is shown instead,
    // and the tensor panel state is based on that default.
    if (currentSolid == null) {
      ECoolManager em = ECoolManager.getManager(getSimulation());
      currentSolid = em.getQuickPhysicsManager().getDefaultMaterial(DataBaseMaterialPhase.Type.SOLID);
    }

    // update selector field
    SelectorDescriptor matDesc = new SelectorDescriptor.Builder(getSimulation(), materialFilter).selectionType(ModelDescriptor.SelectionType.SingleRequired).selected(currentSolid).context(context).build();
    _solidMaterialField.setModelDescriptor(matDesc);

    // set to current value
    _fixedColumns.clear();
    _fixedColumns.add(0);

    // region type 0 is solid, 1 is gas, 2 is liquid
    if (getGenericPhysicsValues().getRegionType() == 0) {
      _solidRadioButton.setSelected(true);

      updateAnisotropicProperties(currentSolid);
      if (ECoolPhysicsManager.isMaterialAnisotropic(currentSolid)) {
        AnisotropicThermalConductivity atc = getGenericPhysicsValues().getAnisotropicThermalConductivity();
        // Profiles 0, 1 and 2 of the principal tensor map to the XX, YY and ZZ fields; each
        // profile is cast to a constant method to read its value and units.
        if (atc.getMethod() instanceof PrincipalTensorProfileMethod) {
          PrincipalTensorProfileMethod ptpm = (PrincipalTensorProfileMethod) atc.getMethod();

          ScalarProfile xxProfile = ptpm.getProfile(0);
          ScalarPhysicalQuantity xx = ((ConstantScalarProfileMethod) xxProfile.getMethod(ConstantScalarProfileMethod.class)).getQuantity();
          DoubleWithUnits dwu = new DoubleWithUnits(xx.getValue(), xx.getUnits());
          _xxComponent.setValue(dwu);

          ScalarProfile yyProfile = ptpm.getProfile(1);
          ScalarPhysicalQuantity yy = ((ConstantScalarProfileMethod) yyProfile.getMethod(ConstantScalarProfileMethod.class)).getQuantity();
          dwu = new DoubleWithUnits(yy.getValue(), yy.getUnits());
          _yyComponent.setValue(dwu);

          ScalarProfile zzProfile = ptpm.getProfile(2);
          ScalarPhysicalQuantity zz = ((ConstantScalarProfileMethod) zzProfile.getMethod(ConstantScalarProfileMethod.class)).getQuantity();
          dwu = new DoubleWithUnits(zz.getValue(), zz.getUnits());
          _zzComponent.setValue(dwu);
        }
      }

    } else if ((getGenericPhysicsValues().getRegionType() == 1) || (getGenericPhysicsValues().getRegionType() == 2)) {

      if (getGenericPhysicsValues().getRegionType() == 1) {
        _gasRadioButton.setSelected(true);
      } else {
        _liquidRadioButton.setSelected(true);
      }

      // Gas and liquid regions have no solid material, so the selector is disabled.
      _solidMaterialField.setEnabled(false);
    }

    _solidRadioButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {

        // Any click on a region button drops the different-values marker, so that pushToServer
        // will apply the new region choice.
        if (_buttonGroupLabel.getText().equals(DIFFERENT_VALUES))
          _buttonGroupLabel.setText("");

        // Without a ButtonGroup, clicking a selected JRadioButton toggles it off; the else branch
        // handles that by disabling the selector.
        if (_solidRadioButton.isSelected()) {
          _gasRadioButton.setSelected(false);
          _liquidRadioButton.setSelected(false);
          _solidMaterialField.setEnabled(true);

          // getSelectedSolidMaterial returns null when the selector is empty or shows different
          // values, and updateAnisotropicProperties then leaves the tensor panel disabled.
          updateAnisotropicProperties(getSelectedSolidMaterial());
        } else {
          _solidMaterialField.setEnabled(false);
        }

        panelValueChanged();
      }
    });

    _gasRadioButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {

        if (_buttonGroupLabel.getText().equals(DIFFERENT_VALUES))
          _buttonGroupLabel.setText("");

        // Selecting gas clears the other buttons and disables the material and tensor controls;
        // toggling gas off only reports the panel change.
        if (_gasRadioButton.isSelected()) {
          _solidRadioButton.setSelected(false);
          _liquidRadioButton.setSelected(false);
          _solidMaterialField.setEnabled(false);

          _anisoThermConducPanel.setEnabled(false);
          _xxComponentLabel.setEnabled(false);
          _xxComponent.setEnabled(false);
          _yyComponentLabel.setEnabled(false);
          _yyComponent.setEnabled(false);
          _zzComponentLabel.setEnabled(false);
          _zzComponent.setEnabled(false);

        }

        panelValueChanged();
      }
    });

    _liquidRadioButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {

        if (_buttonGroupLabel.getText().equals(DIFFERENT_VALUES))
          _buttonGroupLabel.setText("");

        // Same handling as the gas button, for the liquid region.
        if (_liquidRadioButton.isSelected()) {
          _solidRadioButton.setSelected(false);
          _gasRadioButton.setSelected(false);
          _solidMaterialField.setEnabled(false);


          _anisoThermConducPanel.setEnabled(false);
          _xxComponentLabel.setEnabled(false);
          _xxComponent.setEnabled(false);
          _yyComponentLabel.setEnabled(false);
          _yyComponent.setEnabled(false);
          _zzComponentLabel.setEnabled(false);
          _zzComponent.setEnabled(false);

        }

        panelValueChanged();
      }
    });


    // Heat source edits notify the base class's panel-changed observer, as the tensor fields do
    // below.
    _heatSourceField.getValueChangedObservable().addObserver(getPanelChangedObserver());

    _solidMaterialField.addSelectionListener(new SelectionListener() {
      public void selectionChanged(SelectionEvent e) {

        // An empty selection skips the update but still reports the panel change.
        if (!_solidMaterialField.getSelected().isEmpty()) {
          // The first selected key is turned into a material object, which is enough because the
          // selector holds a single required item.
          MaterialPropertiesHolder solidMaterial = (MaterialPropertiesHolder) SelectorUtils.createObject(getSimulation(), (CsoKeyProvider) _solidMaterialField.getSelected().iterator().next());

          FilterModel materialFilter = FilterModel.QuickSimulationMaterialFilterModel;
          ArrayList<String> context = new ArrayList<String>();

          context.add(new Integer(DataBaseMaterialPhase.Type.SOLID.ordinal()).toString());
          context.add("false");
          if (!getBuilder().isMultiEdit()) {
            context.add("IncludeNonUsedAnisotropic");
          }

          getGenericPhysicsValues().getSolidMaterial();
          // update selector field
          SelectorDescriptor matDesc = new SelectorDescriptor.Builder(getSimulation(), materialFilter).selectionType(ModelDescriptor.SelectionType.SingleRequired).selected(solidMaterial).context(context).build();
          // The descriptor is reinstalled with the newly chosen material as its selected value,
          // using the same filter and context as the initial setup.
          _solidMaterialField.setModelDescriptor(matDesc);

          updateAnisotropicProperties(solidMaterial);
        }

        panelValueChanged();
      }
    });

    // Typing in any tensor component also marks the panel as changed.
    _xxComponent.getEditedObservable().addObserver(getPanelChangedObserver());
    _yyComponent.getEditedObservable().addObserver(getPanelChangedObserver());
    _zzComponent.getEditedObservable().addObserver(getPanelChangedObserver());
  }

  /**
   * Turns all tensor controls on together or off together; a null material counts as not
   * anisotropic.
   */
  private void updateAnisotropicProperties(MaterialPropertiesHolder mph) {
    if (mph != null && ECoolPhysicsManager.isMaterialAnisotropic(mph)) {
      _anisoThermConducPanel.setEnabled(true);
      _xxComponentLabel.setEnabled(true);
      _xxComponent.setEnabled(true);
      _yyComponentLabel.setEnabled(true);
      _yyComponent.setEnabled(true);
      _zzComponentLabel.setEnabled(true);
      _zzComponent.setEnabled(true);
    } else {
      _anisoThermConducPanel.setEnabled(false);
      _xxComponentLabel.setEnabled(false);
      _xxComponent.setEnabled(false);
      _yyComponentLabel.setEnabled(false);
      _yyComponent.setEnabled(false);
      _zzComponentLabel.setEnabled(false);
      _zzComponent.setEnabled(false);
    }
  }

  /**
   * Uses the first GenericPhysicsValues in allValues as the reference and compares each later one;
   * other object types are ignored. Heat sources are compared as strings, and materials by
   * reference only while every region type is 0. For region types 0, 0, 1 the buttons are cleared
   * and the marker shown.
   */
  public void setToDifferentValues(Vector<ClientServerObject> allValues) {

    boolean checked = false;
    String heatSourceValue = "";
    int regionTypeValue = -1;
    MaterialPropertiesHolder solidMaterialValue = null;

    boolean heatSourceIsDifferent = false;
    boolean regionTypeIsDifferent = false;
    boolean solidMaterialIsDifferent = false;

    for (ClientServerObject cso : allValues) {
      if (cso instanceof GenericPhysicsValues) {
        GenericPhysicsValues pv = (GenericPhysicsValues) cso;

        if (!checked) {
          heatSourceValue = String.valueOf(pv.getHeatSource());
          regionTypeValue = pv.getRegionType();
          if (regionTypeValue == 0) {
            solidMaterialValue = pv.getSolidMaterial();
          }
          checked = true;
          continue;
        }

        if (!heatSourceValue.equals(String.valueOf(pv.getHeatSource()))) {
          heatSourceIsDifferent = true;
        }

        if (regionTypeValue != pv.getRegionType()) {
          regionTypeIsDifferent = true;
        }

        // Once region types differ, materials are no longer compared, because some objects have no
        // solid material.
        if (!regionTypeIsDifferent && (regionTypeValue == 0)) {
          if (solidMaterialValue != pv.getSolidMaterial()) {
            solidMaterialIsDifferent = true;
          }
        }
      }
    }

    // Flags are only ever set here, never cleared, so earlier different-values states stay until
    // the controls are rebuilt.
    if (heatSourceIsDifferent) {
      _heatSourceField.setDifferentValues(true);
    }

    if (regionTypeIsDifferent) {
      _solidRadioButton.setSelected(false);
      _gasRadioButton.setSelected(false);
      _liquidRadioButton.setSelected(false);
      _buttonGroupLabel.setText(DIFFERENT_VALUES);

      // With mixed region types, the Material label is hidden and the selector disabled until the
      // user picks a region.
      _solidMaterialLabel.setVisible(false);
      _solidMaterialField.setEnabled(false);
    } else {
      if (regionTypeValue == 0) {
        if (solidMaterialIsDifferent) {
          _solidMaterialField.setDifferentValues(true);
        }
      }
    }
  }

  /**
   * Resolves the single selected material, or null when the selector is empty or shows different
   * values.
   */
  private MaterialPropertiesHolder getSelectedSolidMaterial() {
    if ((!_solidMaterialField.hasDifferentValues() && !_solidMaterialField.getSelected().isEmpty())) {
      return (MaterialPropertiesHolder) SelectorUtils.createObject(getSimulation(), (CsoKeyProvider) _solidMaterialField.getSelected().iterator().next());
    } else {
      return null;
    }
  }

  public void pushToServer(QOValueSetterBase setter) {
    // check to see if the region type has changed.
    // if it has, it will reset the heat source, so let's preserve the value.

    GenericPhysicsValues pv = (GenericPhysicsValues) getCSO();
    int currentRegionType = pv.getRegionType();

    QuickPartWithDefinition qpwd = pv.getQuickPartWithDefinition();
    QuickPartPhysicsDefinition physDef = qpwd.getPhysicsDefinition();

    boolean changedRegion = false;
    // Raw heat source value and units are captured before any region change so they can be written
    // back at the end when the field holds mixed values.
    double heatSourceValue = pv.getHeatSourceScalarQuantity().getRawValue();
    Units heatSourceUnits = pv.getHeatSourceScalarQuantity().getUnits();

    // At most one branch runs, and only when the selected button differs from the stored type;
    // with all buttons cleared, the region type is not changed.
    if (_solidRadioButton.isSelected() && currentRegionType != 0) {
      changedRegion = true;
      physDef.setRegionType(PhysicsRegionType.SOLID_REGION);
    } else if (_gasRadioButton.isSelected() && currentRegionType != 1) {
      changedRegion = true;
      physDef.setRegionType(PhysicsRegionType.GAS_REGION);
    } else if (_liquidRadioButton.isSelected() && currentRegionType != 2) {
      changedRegion = true;
      physDef.setRegionType(PhysicsRegionType.LIQUID_REGION);
    }

    boolean hasValidSolidMaterial = (!_solidMaterialField.hasDifferentValues() && getSelectedSolidMaterial() != null);

    // The material or tensor is written only when the region is not marked different, solid is
    // selected, and exactly one material is resolved.
    if (!_buttonGroupLabel.getText().equals(DIFFERENT_VALUES) && _solidRadioButton.isSelected() && hasValidSolidMaterial) {
      MaterialPropertiesHolder currentMaterial = pv.getSolidMaterial();
      MaterialPropertiesHolder selectedMaterial = getSelectedSolidMaterial();
      boolean changed = false;
      // Materials are compared by reference; choosing another material alone is enough to trigger
      // the write.
      if (currentMaterial != selectedMaterial) {
        changed = true;
      } else if (ECoolPhysicsManager.isMaterialAnisotropic(selectedMaterial)) {
        AnisotropicThermalConductivity atc = getGenericPhysicsValues().getAnisotropicThermalConductivity();
        if (atc.getMethod() instanceof PrincipalTensorProfileMethod) {
          PrincipalTensorProfileMethod ptpm = (PrincipalTensorProfileMethod) atc.getMethod();

          ScalarProfile xxProfile = ptpm.getProfile(0);
          ScalarPhysicalQuantity xx = ((ConstantScalarProfileMethod) xxProfile.getMethod(ConstantScalarProfileMethod.class)).getQuantity();
          DoubleWithUnits dwu = new DoubleWithUnits(xx.getValue(), xx.getUnits());
          if (!dwu.equals(_xxComponent.getValue())) {
            changed = true;
          }

          ScalarProfile yyProfile = ptpm.getProfile(1);
          ScalarPhysicalQuantity yy = ((ConstantScalarProfileMethod) yyProfile.getMethod(ConstantScalarProfileMethod.class)).getQuantity();
          dwu = new DoubleWithUnits(yy.getValue(), yy.getUnits());

          if (!dwu.equals(_yyComponent.getValue())) {
            changed = true;
          }

          ScalarProfile zzProfile = ptpm.getProfile(2);
          ScalarPhysicalQuantity zz = ((ConstantScalarProfileMethod) zzProfile.getMethod(ConstantScalarProfileMethod.class)).getQuantity();
          dwu = new DoubleWithUnits(zz.getValue(), zz.getUnits());

          if (!dwu.equals(_zzComponent.getValue())) {
            changed = true;
          }
        }
      }

      if (changed) {
        // Anisotropic materials get their three values and units in XX, YY, ZZ order through the
        // physics definition, with the property class loaded by name; other materials are set
        // directly through the setter.
        if (ECoolPhysicsManager.isMaterialAnisotropic(selectedMaterial)) {
          try {
            DoubleVector values = new DoubleVector();
            values.add(_xxComponent.getDoubleValue());
            values.add(_yyComponent.getDoubleValue());
            values.add(_zzComponent.getDoubleValue());

            Vector<Units> units = new Vector<Units>();
            units.add(_xxComponent.getUnits());
            units.add(_yyComponent.getUnits());
            units.add(_zzComponent.getUnits());

            physDef.setAnisotropicMaterialValues(Class.forName("star.energy.ThermalConductivityProperty"), selectedMaterial, values, units);
          } catch (ClassNotFoundException e) {
          }
        } else {
          setter.setValueOnObject(pv.getSolidMaterial(), selectedMaterial);
        }
      }
    }

    // A single heat source value is written as a definition when the field holds a simulation
    // parameter, otherwise as an SI value with units.
    if (!_heatSourceField.hasDifferentValues()) {
      if (_heatSourceField.isSimulationParameter()) {
        setter.setValueDefinitionOnObject(pv.getHeatSourceProfile(), _heatSourceField.getText());
      } else {
        setter.setValueOnObject(pv.getHeatSourceProfile(), _heatSourceField.getSIValue(), _heatSourceField.getUnits());
      }
    } else {
      // For mixed heat sources, the value captured before the region change is written back only
      // when the region changed. For example, a captured 5.0 is restored after switching gas to
      // solid.
      if (changedRegion) {
        setter.setValueOnObject(pv.getHeatSourceProfile(), heatSourceValue, heatSourceUnits);
      }
    }
  }

  /**
   * Lock operation that applies the region type choice; finish first calls super.finish and then
   * pushToServer with the stored setter, so the remaining values are written after the region
   * change.
   */
  @StarOperation(title = "Set Generic Region Type")
  private class SetGenericRegionTypeOperation extends SimulationLockOperation {
    /**
     * Setter kept for use in finish, where pushToServer needs it.
     */
    private final QOValueSetterBase _setter;

    public SetGenericRegionTypeOperation(SimulationProcessObject simObj, QOValueSetterBase setter) {
      super(simObj);
      _setter = setter;
    }

    /**
     * Uses the same button-versus-stored-type test as pushToServer, setting the region type only
     * when the selection differs.
     */
    public void performAction() {
      GenericPhysicsValues pv = (GenericPhysicsValues) getCSO();
      int currentRegionType = pv.getRegionType();

      QuickPartWithDefinition qpwd = pv.getQuickPartWithDefinition();
      QuickPartPhysicsDefinition physDef = qpwd.getPhysicsDefinition();

      if (_solidRadioButton.isSelected() && currentRegionType != 0) {
        physDef.setRegionType(PhysicsRegionType.SOLID_REGION);
      } else if (_gasRadioButton.isSelected() && currentRegionType != 1) {
        physDef.setRegionType(PhysicsRegionType.GAS_REGION);
      } else if (_liquidRadioButton.isSelected() && currentRegionType != 2) {
        physDef.setRegionType(PhysicsRegionType.LIQUID_REGION);
      }
    }

    @Override
    public void finish() {
      super.finish();

      pushToServer(_setter);
    }
  }
}
