/*
 * Builds the Swing editor for the physics values of a PCB laminate quick part. It offers a heat
 * source field and a combo box that switches between two thermal specification modes, each owning
 * its own rows of label/component pairs. updateEditorComponents collects these rows into the
 * inherited _uiComponents list. After that, setValues (single part) or setToDifferentValues
 * (several parts) fill them, and any value that differs between parts is shown as
 * DIFFERENT_VALUES. areValuesValid checks the heat source and then the active mode; pushToServer
 * writes the heat source and passes the part storage to that mode. The by-layer mode uses a JTable
 * whose model holds one live editor widget per cell, and the table returns that same widget as
 * both renderer and editor.
 */
package star.electroniccooling.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import star.base.neo.ClientServerObject;
import star.base.neo.CsoKeyProvider;
import star.base.neo.DoubleVector;
import star.base.neo.NeoComboBox;
import star.base.neo.NeoDoubleField;
import star.base.neo.NeoGui;
import star.base.neo.NeoObserver;
import star.base.neo.NeoSubject;
import star.base.neo.StringVector;
import star.common.ConstantScalarProfileMethod;
import star.common.Dimensions;
import star.common.DoubleWithUnits;
import star.common.FilterModel;
import star.common.PrincipalTensorProfileMethod;
import star.common.ScalarPhysicalQuantity;
import star.common.ScalarProfile;
import star.common.Units;
import star.common.ui.DoubleWithUnitsField;
import star.coremodule.objectselector.ModelDescriptor;
import star.coremodule.objectselector.SelectionEvent;
import star.coremodule.objectselector.SelectionListener;
import star.coremodule.objectselector.SelectorDescriptor;
import star.coremodule.objectselector.SelectorUtils;
import star.coremodule.ui.ErrorDialog;
import star.electroniccooling.ECoolManager;
import star.electroniccooling.ECoolPhysicsManager;
import star.electroniccooling.PCBLaminatePhysicsValues;
import star.energy.AnisotropicThermalConductivity;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.material.DataBaseMaterial;
import star.material.DataBaseMaterialManager;
import star.material.DataBaseMaterialPhase;
import star.material.MaterialPropertiesHolder;
import star.quickobjects.PCBLaminateDefinition;
import star.quickobjects.PCBLaminatePartStorage;
import star.quickobjects.QuickObject;
import star.quickobjects.QuickPartPhysicsDefinition;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.ui.DifferentValuesDoubleWithUnitsField;
import star.quickobjects.ui.DifferentValuesObjectSelectorField;
import star.quickobjects.ui.QOValueSetterBase;
import star.quickobjects.ui.QuickIntegerField;
import star.quickobjects.ui.QuickObjectCSOEditorBuilder;

/**
 * Editor class for the physics values of a Quick Part.
 */
public class PCBLaminatePhysicsValuesEditor extends ECoolQuickPartPhysicsValuesEditor
{

  @StarField("Heat Source") private static String HEAT_SOURCE = Localizer
    .getField("HEAT_SOURCE");
  @StarField("Thermal Specification")
  private static String THERM_SPEC_MODE = Localizer.getField("THERM_SPEC_MODE");
  
  @StarField("Material")
  private static final String MATERIAL = Localizer.getField("MATERIAL");
  @StarField("Number of Layers")
  private static final String NUMBER_OF_LAYERS = Localizer.getField("NUMBER_OF_LAYERS");
  @StarField("Metal Material")
  private static final String METAL_MATERIAL = Localizer.getField("METAL_MATERIAL");
  @StarField("Dielectric Material")
  private static final String DIELECTRIC_MATERIAL = Localizer.getField("DIELECTRIC_MATERIAL");
  @StarField("Name")
  private static final String LAYER_NAME = Localizer.getField("LAYER_NAME");
  @StarField("Thickness")
  private static final String LAYER_THICKNESS = Localizer.getField("LAYER_THICKNESS");
  @StarField("Metal Fraction")
  private static final String LAYER_METAL_FRACTION = Localizer.getField("LAYER_METAL_FRACTION");
  /**
   * Prefix for generated layer names. setNumberOfLayers appends the one-based row number, so with
   * the default text the fourth row becomes "Layer 4".
   */
  @StarField("Layer ")
  private static final String LAYER = Localizer.getField("LAYER");
  @StarField("Specify Material")
  protected static final String SPECIFY_MATERIAL = Localizer.getField("SPECIFY_MATERIAL");
  @StarField("Specify By Layer")
  protected static final String SPECIFY_BY_LAYER = Localizer.getField("SPECIFY_BY_LAYER");
  /**
   * Format string with two %f slots. canPushToServer fills them with the summed layer thickness
   * and the board thickness, both in SI units, in that order.
   */
  @StarField("Sum of layer thicknesses (%f) does not equal thickness of PCB (%f).\n"
    + "Specify by layer anisotropic properties not applied.")
  private static final String THICKNESS_SUM_NOT_VALID = Localizer
    .getField("THICKNESS_SUM_NOT_VALID");
  @StarField("Thermal Conductivity")
  private static final String THERMAL_CONDUCTIVITY = Localizer
    .getField("THERMAL_CONDUCTIVITY");
  /**
   * Format with one %s slot, filled with "XX", "YY" or "ZZ" to label the three principal thermal
   * conductivity fields (e.g. "XX Component" with the default text).
   */
  @StarField("%s Component")
  private static final String TC_COMPONENT = Localizer
    .getField("TC_COMPONENT");



  /**
   * Recreated on every call to updateEditorComponents, so any observer attached to an older
   * instance no longer affects the panel.
   */
  private DifferentValuesHeatSourceField _heatSourceField;

  // Thermal Specification stuff
  private PCBLaminateThermalSpecificationUI _thermalSpecificationUI;
  /**
   * -1 means the user has not picked a mode in the combo. Any value of 0 or more is a combo index,
   * and it suppresses reloading the mode from the server in addComponents and
   * setToDifferentValues.
   */
  private int _userSelectedThermSpec = -1; // the index chosen in _thermSpecMode

  // These are kept so that user selected heat source values
  // aren't overwritten when only the thermal specification
  // changes
  private DoubleWithUnits _userSetHeatSource = null;
  /**
   * Created lazily by getUserChangedHeatSourceObserver and reused after that.
   */
  private UserChangedHeatSourceObserver _userChangedHeatSourceObserver = null;
  
  /**
   * Message shown under the heat source field by areValuesValid when its text does not parse.
   */
  @StarField("Not a valid value or expression")
  protected static final String NOT_VALID_VALUE_EXPRESSION =
    Localizer.getField("NOT_VALID_VALUE_EXPRESSION");


  public
    PCBLaminatePhysicsValuesEditor
    (Collection<QuickObject> editedQuickObjects,
     ClientServerObject cso,
     QuickObjectCSOEditorBuilder builder)
  {
    // The base constructor runs first so that the inherited state exists before the panel is
    // built.
    super(editedQuickObjects, cso, builder);

    // In single-edit mode the panel is built right away; in multi-edit mode this constructor
    // leaves building to other code.
    if (builder.isMultiEdit() == false)
    {
      super.buildSingleEditPanel();
    }
  }


  ///////////////////////////////////////////////////////////////////////////
  // Methods to override to add specialized layer content
  ///////////////////////////////////////////////////////////////////////////
  
  /**
   * Derived classes may override if they have
   * additional components to add to the PCB editor.
   */
  protected boolean
    isCustomPCBEditor()
  {
    // Default hook result. SpecifyByLayerPCB calls getCustomPCBEditorComponents only when this
    // returns true, and the rows it adds come before the Number of Layers row.
    return false;
  }
  
  
  /**
   * Override methods to add content to this list that will be displayed
   * in the ECool Quick Part editor GUI panel.
   */
  protected void
    getCustomPCBEditorComponents
    (List<List<? extends Component>> components)
  {
  }
  
  ///////////////////////////////////////////////////////////////////////////  
  // Helper methods.
  ///////////////////////////////////////////////////////////////////////////
  private PCBLaminatePhysicsValues
  getPCBLaminatePhysicsValues()
  {
    // Assumes the inherited physics values object is a PCBLaminatePhysicsValues; any other type
    // would throw ClassCastException here.
    return (PCBLaminatePhysicsValues) super.getPhysicsValues();
  }


  private PCBLaminateDefinition
  getPCBLaminateDefinition()
  {
    // Goes through the part-with-definition to reach its part definition, which for this editor is
    // cast to PCBLaminateDefinition. The cast fails if the part has some other definition type.
    QuickPartWithDefinition qpwd =
      super.getPhysicsValues().getQuickPartWithDefinition();
    return (PCBLaminateDefinition) qpwd.getPartDef();
  }



  public void
  updateEditorComponents()
  {
    // Clear out the editor UI components, since we are creating them all.
    super._uiComponents.clear();


    // Create the input field for the heat source.
    _heatSourceField = new DifferentValuesHeatSourceField(
      this.getPCBLaminatePhysicsValues().getHeatSourceScalarQuantity(),
      this.getSimulation());

    // Each entry of _uiComponents is one row: a label followed by its input. The heat source row
    // is added first, and the thermal specification rows are appended after it.
    super._uiComponents.add(
      Arrays.asList(new JComponent[] {new JLabel(HEAT_SOURCE), _heatSourceField}));

    // Then, add on the additional component(s) for this editor
    this.getThermalSpecificationUI().addComponents(super._uiComponents);
    
    // The observer is registered after every row exists, so a change to the heat source value
    // notifies the panel-changed observer.
    _heatSourceField.getValueChangedObservable()
    .addObserver(this.getPanelChangedObserver());    
  }

  private UserChangedHeatSourceObserver
  getUserChangedHeatSourceObserver()
  {
    // Lazy creation keeps a single observer instance, so repeated lookups return the same object.
    if (_userChangedHeatSourceObserver == null)
    {
      _userChangedHeatSourceObserver = new UserChangedHeatSourceObserver();
    }
    
    return _userChangedHeatSourceObserver;
  }
  
  
  private class UserChangedHeatSourceObserver implements Observer
  { 
    @Override
    public void
    update
    (Observable observable,
     Object obj) 
    {
      // Only a parseable entry is recorded. Once recorded, _userSetHeatSource stays non-null, and
      // setToDifferentValues then skips marking the heat source as different.
      if (_heatSourceField.isEditValid())
      {
        // Save the last valid value that the user has set, to prevent
        // it from being overwritten in the heat source field every
        // time the thermal specification changes
        _userSetHeatSource = new DoubleWithUnits(
          _heatSourceField.getDoubleValue(),
          _heatSourceField.getUnits());
      }
    }
  }


  public void
  setToDifferentValues
  (Vector<ClientServerObject> allValues)
  {
    // Mark the heat source field if the edited parts have different values

    // But first, if the user has set a value, we don't want to trash it
    if (_userSetHeatSource == null)
    {
      // Compares every PCB physics value with the first one through its String.valueOf form. For
      // example, parts rendering as "5.0 W", "5.0 W" and "2.0 W" set heatSourceIsDifferent;
      // objects of other types are skipped.
      boolean haveCheckedHeatSource = false;
      String heatSourceValue = "";
      boolean heatSourceIsDifferent = false;
      for (ClientServerObject cso : allValues)
      {
        if (cso instanceof PCBLaminatePhysicsValues)
        {
          PCBLaminatePhysicsValues pv = (PCBLaminatePhysicsValues) cso;
          if (!haveCheckedHeatSource)
          {
            heatSourceValue = String.valueOf(pv.getHeatSourceScalarQuantity());
            haveCheckedHeatSource = true;
          }
          else
          {
            if (!heatSourceValue.equals(String.valueOf(pv.getHeatSourceScalarQuantity())))
            {
              heatSourceIsDifferent = true;
            }
          }
        }
      }
      // The field is only ever switched to the different-values state here, never back. When all
      // parts agree, it keeps whatever it showed before.
      if (heatSourceIsDifferent) _heatSourceField.setDifferentValues(true);
    }
    
    // Then, set the thermal specification
    this.getThermalSpecificationUI().setToDifferentValues(allValues);
  }
  

  public boolean
  isValid()
  {
    // Validity is just the combined check of the heat source field and the active thermal
    // specification mode.
    return areValuesValid();
  }
  
  public boolean
  areValuesValid()
  {
    // While the field still shows mixed values nothing is valid, so the user must enter one value
    // before the editor can be applied.
    if (_heatSourceField.hasDifferentValues())
    {
      return false;
    }

    // Parsing happens before the mode is checked. A parse failure returns at once with the error
    // shown, and the mode's own checks are not run.
    if (_heatSourceField.parseField())
    {
      // Passing null clears any earlier error text, so a corrected entry no longer shows the old
      // message.
      _heatSourceField.showError(null);

      // The heat source is valid here, so the overall result now depends only on the active mode.
      if (!this.getThermalSpecificationUI().areValuesValid()) return false;

      // Made it through
      return true;
    }
    else
    {
      // The field keeps the message visible until a later successful parse clears it.
      _heatSourceField.showError(NOT_VALID_VALUE_EXPRESSION);
      return false;
    }
  }


  public void
  pushToServer
  (QOValueSetterBase setter)
  {
    // Cast returned Physics values CSO to the correct type for this physics
    // data editor to work with.
    PCBLaminatePhysicsValues pv = (PCBLaminatePhysicsValues) this.getCSO();

    // Handle the heat source
    if (!_heatSourceField.hasDifferentValues())
    {
      // A simulation parameter is sent as its raw text definition, so the server keeps the
      // reference rather than a number taken from it at this moment.
      if (_heatSourceField.isSimulationParameter())
      {
        setter.setValueDefinitionOnObject
        (pv.getHeatSourceProfile(), _heatSourceField.getText());
      }
      else
      {
        // A plain number is sent as its SI value together with the units the field displays.
        setter.setValueOnObject
        ( pv.getHeatSourceProfile(),
          _heatSourceField.getSIValue(),
          _heatSourceField.getUnits());
      }
    }

    // Then, let the thermal specification UI handle anything else
    this.getThermalSpecificationUI().pushToServer(setter, pv);
  }



  private PCBLaminateThermalSpecificationUI
  getThermalSpecificationUI()
  {
    // Created once and reused across rebuilds by updateEditorComponents, so the combo, both mode
    // panels and their field contents survive rebuilding the panel.
    if (_thermalSpecificationUI == null)
    {
      _thermalSpecificationUI = new PCBLaminateThermalSpecificationUI();
    }

    return _thermalSpecificationUI;
  }
  
  
  
  /**
   * Owns the thermal specification combo and its two mode panels. It routes addComponents,
   * setToDifferentValues, areValuesValid and pushToServer to whichever mode is selected, or treats
   * the DIFFERENT_VALUES item as "no mode".
   */
  private class PCBLaminateThermalSpecificationUI
  {
    /**
     * Items are mode panels whose toString gives the label shown. Their position in the combo is
     * the integer stored on PCBLaminatePartStorage as the thermal specification.
     */
    private final NeoComboBox _thermSpecMode;
    
    public PCBLaminateThermalSpecificationUI()
    {
      // Setup thermal specification combo
      _thermSpecMode = new NeoComboBox();
      
      // Add specification panels
      _thermSpecMode.addItem(new SpecifyMaterialPCB());
      // The order of these two addItem calls sets the mapping: index 0 is Specify Material and
      // index 1 is Specify By Layer. pushToServer writes the selected index, and the else branch
      // below reads it back. Reordering these calls would reinterpret stored values.
      _thermSpecMode.addItem(new SpecifyByLayerPCB());
      
      // A choice the user made earlier wins over the part's stored value. This matters when this
      // object is rebuilt, because the constructor reads the editor-level field.
      if (_userSelectedThermSpec >= 0)
      {
        // Use the value the user has previously selected
        _thermSpecMode.setSelectedIndex(_userSelectedThermSpec);
      }
      else
      {
        // Otherwise, display what is currently on the part
        _thermSpecMode.setSelectedIndex(
          PCBLaminatePhysicsValuesEditor.this
            .getPCBLaminatePhysicsValues()
            .getPCBLaminatePartStorage()
            .getThermalSpecification());
      }
      
      // Add action listener
      _thermSpecMode.addActionListener(
        new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            // Picking the DIFFERENT_VALUES placeholder is ignored. Only a real mode removes the
            // placeholder, records the user's index and signals a panel change.
            if (_thermSpecMode.getSelectedItem() != DIFFERENT_VALUES)
            {
              // Remove this so the user doesn't accidentally push
              // a string to the server where the
              // PCBLaminatePartStorage references a thermal specification
              _thermSpecMode.removeItem(DIFFERENT_VALUES);
              
              // _componentsChanged is inherited state, set before panelValueChanged so it reflects
              // the switch of mode when the panel-changed notification goes out.
              _componentsChanged = true;
              // Read after the placeholder is removed, so the stored index counts only the two
              // real mode items (0 or 1).
              _userSelectedThermSpec = _thermSpecMode.getSelectedIndex();
              
              // Make sure the Part Editor Panel Changed observer signals
              panelValueChanged();
            }
          }
        });
    }


    public void
    addComponents
    (List<List<? extends Component>> components)
    {
      // Add the combo
      components.add(
        Arrays.asList(
        new JComponent[] 
          {
          new JLabel(THERM_SPEC_MODE),
          _thermSpecMode
          }));
      
      // While the placeholder is selected only the combo row is added and no mode rows appear, so
      // the user must choose a mode first.
      if (_thermSpecMode.getSelectedItem() != DIFFERENT_VALUES)
      {
        // Add the editor components for the current thermal
        // specification mode.
  
        ThermalSpecificationUI thermSpecUI =
          (ThermalSpecificationUI) _thermSpecMode.getSelectedItem();
        thermSpecUI.addComponents(components);
  
        // Values are loaded from the server only when the user has not picked a mode. Otherwise
        // the selected panel keeps the edits it already holds.
        if (_userSelectedThermSpec < 0)
        {
          // Set the UI to the current values in the server object.
          thermSpecUI.setValues();
        }
  
        // Observers are attached after setValues, so the loading done there happens before these
        // observers are registered.
        thermSpecUI.addObservers();
      }
    }


    public void
    setToDifferentValues
    (Vector<ClientServerObject> allValues)
    {
      boolean haveCheckedThermalSpec = false;
      int thermSpecValue = 0;
      boolean isThermSpecDifferent = false;
      
      // Once the user has picked a mode, the parts' stored modes are not compared and nothing is
      // marked as different.
      if (_userSelectedThermSpec >= 0) return;

      // The first PCB physics value sets the reference mode, and every later one is compared with
      // it. Objects of other types are skipped, so if none are PCB values thermSpecValue stays 0.
      for (ClientServerObject cso : allValues)
      {
        if (cso instanceof PCBLaminatePhysicsValues)
        {
          PCBLaminatePhysicsValues pv = (PCBLaminatePhysicsValues) cso;
          if (!haveCheckedThermalSpec)
          {
            thermSpecValue = pv.getPCBLaminatePartStorage().getThermalSpecification();
            haveCheckedThermalSpec = true;
          }
          else
          {
            if (thermSpecValue != pv.getPCBLaminatePartStorage().getThermalSpecification())
            {
              isThermSpecDifferent = true;
            }
          }
        }
      }
        
      if (isThermSpecDifferent)
      {
        ThermalSpecificationUI thermSpecUI =
          (ThermalSpecificationUI) _thermSpecMode.getSelectedItem();

        // The placeholder is appended after the two modes. If selecting it reaches the action
        // listener, the DIFFERENT_VALUES check there skips it.
        _thermSpecMode.addItem(DIFFERENT_VALUES);
        _thermSpecMode.setSelectedItem(DIFFERENT_VALUES);
        
        // Hide all other relevant components
        thermSpecUI.hideComponents();
      }
      else
      {
        // All parts share a mode here, so that mode's stored index also selects the matching combo
        // item, whose panel then marks its own differences.
        ThermalSpecificationUI thermSpecUI =
          (ThermalSpecificationUI) _thermSpecMode.getItemAt(thermSpecValue);
        thermSpecUI.setToDifferentValues(allValues);
      }
    }


    public boolean
    areValuesValid()
    {
      // The placeholder has no panel to validate, so mixed modes always block applying until the
      // user picks one.
      if (_thermSpecMode.getSelectedItem() == DIFFERENT_VALUES) return false;
      ThermalSpecificationUI thermSpecUI =
        (ThermalSpecificationUI) _thermSpecMode.getSelectedItem();
      return thermSpecUI.areValuesValid();
    }


    public void
    pushToServer
    (QOValueSetterBase setter,
     PCBLaminatePhysicsValues pv)
    {
      PCBLaminatePartStorage qpwdPCBStorage = pv.getPCBLaminatePartStorage();
      
      if (_thermSpecMode.getSelectedItem() != DIFFERENT_VALUES)
      {
        // Let the specification mode push values to the server

        ThermalSpecificationUI thermSpecUI =
          (ThermalSpecificationUI) _thermSpecMode.getSelectedItem();
        
        // When the mode refuses the push (for example, a layer thickness mismatch) neither the
        // mode index nor any mode value is written.
        if (thermSpecUI.canPushToServer(pv))
        {
          // Set the thermal specification of the PCBLaminatePartStorage
          qpwdPCBStorage.setThermalSpecification(_thermSpecMode.getSelectedIndex());
          
          // Then let the UI set the other values in the storage
          thermSpecUI.pushToServer(setter, pv);
        }
      }
    }


    /**
     * Base for one thermal specification mode. A subclass fills _thermSpecUIComponents in its
     * constructor and implements loading, difference marking, validation and pushing for its own
     * fields.
     */
    private abstract class ThermalSpecificationUI
    {
      /**
       * Rows owned by this mode. They are built once and appended to the editor's row list each
       * time addComponents runs.
       */
      protected List<List<? extends Component>> _thermSpecUIComponents =
        new ArrayList<List<? extends Component>>();

      public void
      addComponents
      (List<List<? extends Component>> components)
      {
        // The rows are added by reference, so the same component objects reappear on each rebuild
        // with their current contents.
        components.addAll(_thermSpecUIComponents);
      }

      public abstract void
      setValues();

      public abstract void
      addObservers();

      public abstract void
      setToDifferentValues
      (Vector<ClientServerObject> allValues);

      public abstract boolean
      areValuesValid();

      public abstract boolean
      canPushToServer(PCBLaminatePhysicsValues pv);

      public abstract void
      pushToServer
      (QOValueSetterBase setter,
       PCBLaminatePhysicsValues pv);
      
      /**
       * Hides every component in this mode's rows. It is used when the modes differ between parts
       * and no single mode's fields should be shown.
       */
      public void
      hideComponents()
      {
        for (List<? extends Component> list : _thermSpecUIComponents)
        {
          for (Component c : list)
          {
            c.setVisible(false);
          }
        }
      }
    }


    /**
     * Mode that assigns one solid material to the whole board. A three-component principal thermal
     * conductivity can be entered, and it is enabled only when the chosen material is anisotropic.
     */
    private class SpecifyMaterialPCB extends ThermalSpecificationUI
    {
      private final DifferentValuesObjectSelectorField _materialField =
        new DifferentValuesObjectSelectorField();
      
      private final JPanel _anisoThermConducPanel;
      private final JLabel _xxComponentLabel;
      private final JLabel _yyComponentLabel;
      private final JLabel _zzComponentLabel;
      private final DoubleWithUnitsField _xxComponent;
      private final DoubleWithUnitsField _yyComponent;
      private final DoubleWithUnitsField _zzComponent;

      
      public SpecifyMaterialPCB()
      {
        super();

        // Add solid material selection to the editor
        FilterModel materialFilter = FilterModel.QuickSimulationMaterialFilterModel;
        // The selector context is a list of strings: the solid phase ordinal, then "false" for the
        // thermal-radiative flag noted below.
        ArrayList<String> context = new ArrayList<String>();
        context.add(new Integer(DataBaseMaterialPhase.Type.SOLID.ordinal()).toString());
        context.add("false"); // thermalRadiative
        if (!PCBLaminatePhysicsValuesEditor.this.getBuilder().isMultiEdit())
        {
          // Anisotropic materials that are not yet in use are offered only in single-edit mode.
          context.add("IncludeNonUsedAnisotropic");
        }
        
        // The default solid material is preselected in the selector until setValues replaces it
        // with the part's current material.
        MaterialPropertiesHolder defSolid =
          ECoolManager.getManager(
            PCBLaminatePhysicsValuesEditor.this.getSimulation())
            .getECoolPhysicsManager()
            .getDefaultMaterial(DataBaseMaterialPhase.Type.SOLID);

        // SingleRequired limits the selector to exactly one material.
        SelectorDescriptor matDesc =
          new SelectorDescriptor.Builder(PCBLaminatePhysicsValuesEditor.this.getSimulation(), materialFilter)
            .selectionType(ModelDescriptor.SelectionType.SingleRequired)
            .selected(defSolid)
            .context(context)
            .build();

        _materialField.setModelDescriptor(matDesc);
        
        final JLabel materialLabel = new JLabel(MATERIAL);
        _thermSpecUIComponents.add(
          Arrays.asList(new JComponent[] {materialLabel, _materialField}));
        
        // ==================================================
        // Anisotropic properties
        // ==================================================
        List<List<? extends Component>> anisoComponents =
          new ArrayList<List<? extends Component>>();
        
        // Dimension exponents length^-1 temperature^-1 power^1 describe thermal conductivity, e.g.
        // W/(m·K). The user's preferred units for that dimension are used for all three fields.
        Dimensions dims = new Dimensions();
        dims.setLength(-1);
        dims.setTemperature(-1);
        dims.setPower(1);
        Units tcUnits = 
          PCBLaminatePhysicsValuesEditor.this.getSimulation().getUnitsManager()
          .getPreferredUnits(dims.getDimensions());
        // The XX, YY and ZZ fields correspond to tensor profiles 0, 1 and 2 in setValues and
        // pushToServer, and the three fields start at 0.0.
        _xxComponentLabel = new JLabel(String.format(TC_COMPONENT, "XX"));
        _xxComponent = new DoubleWithUnitsField(0.0, tcUnits);
        anisoComponents.add(
          Arrays.asList( new JComponent[] {_xxComponentLabel,   _xxComponent  }));
        _yyComponentLabel = new JLabel(String.format(TC_COMPONENT, "YY"));
        _yyComponent = new DoubleWithUnitsField(0.0, tcUnits);
        anisoComponents.add(
          Arrays.asList( new JComponent[] {_yyComponentLabel,   _yyComponent  }));
        _zzComponentLabel = new JLabel(String.format(TC_COMPONENT, "ZZ"));
        _zzComponent = new DoubleWithUnitsField(0.0, tcUnits);
        anisoComponents.add(
          Arrays.asList( new JComponent[] {_zzComponentLabel,   _zzComponent  }));

        // Create the individual panels
        _anisoThermConducPanel = NeoGui.createGroupLayoutPanel(anisoComponents, 6, 6);
        
        // The conductivity inputs start disabled. updateAnisotropicProperties enables them only
        // for an anisotropic material.
        _xxComponentLabel.setEnabled(false);
        _xxComponent.setEnabled(false);
        _yyComponentLabel.setEnabled(false);
        _yyComponent.setEnabled(false);
        _zzComponentLabel.setEnabled(false);
        _zzComponent.setEnabled(false);
        
        _anisoThermConducPanel.setBorder(
          NeoGui.createTitledBorder(THERMAL_CONDUCTIVITY));

        _xxComponentLabel.setEnabled(false);
        _xxComponent.setEnabled(false);
        _yyComponentLabel.setEnabled(false);
        _yyComponent.setEnabled(false);
        _zzComponentLabel.setEnabled(false);
        _zzComponent.setEnabled(false);
        _anisoThermConducPanel.setEnabled(false);
        // The titled panel is added as a single-component row below the material row.
        _thermSpecUIComponents.add(
          Arrays.asList(new JPanel[] {_anisoThermConducPanel}));
      }


      @Override
      public void
      setValues()
      {
        // The selector takes a collection, so the one material is wrapped in a vector.
        Vector<MaterialPropertiesHolder> vMPH = new Vector<MaterialPropertiesHolder>();
        
        MaterialPropertiesHolder currentMaterial =
          PCBLaminatePhysicsValuesEditor.this.getPCBLaminatePhysicsValues().getCurrentMaterial();
        // A part with no current material shows the default solid material instead of an empty
        // selector.
        if (currentMaterial == null)
        {
          ECoolManager em = ECoolManager.getManager(
            PCBLaminatePhysicsValuesEditor.this.getSimulation());            
          currentMaterial = em.getQuickPhysicsManager().getDefaultMaterial(DataBaseMaterialPhase.Type.SOLID);
        }
        vMPH.add(currentMaterial);
        _materialField.setSelected(vMPH);

        // The conductivity panel is enabled or disabled before its fields are filled, matching
        // whether the material is anisotropic.
        updateAnisotropicProperties(currentMaterial);

        if (ECoolPhysicsManager.isMaterialAnisotropic(currentMaterial))
        {
          AnisotropicThermalConductivity atc =
            PCBLaminatePhysicsValuesEditor.this
            .getPCBLaminatePhysicsValues().getAnisotropicThermalConductivity();
          // Only a principal-tensor method is read. With any other method the three fields keep
          // their previous values.
          if (atc.getMethod() instanceof PrincipalTensorProfileMethod)
          {
            PrincipalTensorProfileMethod ptpm = (PrincipalTensorProfileMethod) atc.getMethod();
            // Each principal component is a scalar profile whose constant method holds the value,
            // copied with its own units so the field shows what is stored.
            ScalarProfile xxProfile = ptpm.getProfile(0);
            ScalarPhysicalQuantity xx =
              ((ConstantScalarProfileMethod) xxProfile.getMethod(ConstantScalarProfileMethod.class)).getQuantity();
            DoubleWithUnits dwu = new DoubleWithUnits(xx.getValue(), xx.getUnits());
            _xxComponent.setValue(dwu);
            ScalarProfile yyProfile = ptpm.getProfile(1);
            ScalarPhysicalQuantity yy =
              ((ConstantScalarProfileMethod) yyProfile.getMethod(ConstantScalarProfileMethod.class)).getQuantity();
            dwu = new DoubleWithUnits(yy.getValue(), yy.getUnits());
            _yyComponent.setValue(dwu);
            ScalarProfile zzProfile = ptpm.getProfile(2);
            ScalarPhysicalQuantity zz =
              ((ConstantScalarProfileMethod) zzProfile.getMethod(ConstantScalarProfileMethod.class)).getQuantity();
            dwu = new DoubleWithUnits(zz.getValue(), zz.getUnits());
            _zzComponent.setValue(dwu);
          }
        }
      }


      /**
       * A null material or an isotropic one disables the panel, the three labels and the three
       * fields together; an anisotropic one enables them all.
       */
      private void updateAnisotropicProperties(MaterialPropertiesHolder mph)
      {
        // Enable or disable additional prompt when specifying anisotropic material properties        
        if (mph != null && ECoolPhysicsManager.isMaterialAnisotropic(mph))
        {
          _anisoThermConducPanel.setEnabled(true);
          _xxComponentLabel.setEnabled(true);
          _xxComponent.setEnabled(true);
          _yyComponentLabel.setEnabled(true);
          _yyComponent.setEnabled(true);
          _zzComponentLabel.setEnabled(true);
          _zzComponent.setEnabled(true);
        }
        else
        {
          _anisoThermConducPanel.setEnabled(false);
          _xxComponentLabel.setEnabled(false);
          _xxComponent.setEnabled(false);
          _yyComponentLabel.setEnabled(false);
          _yyComponent.setEnabled(false);
          _zzComponentLabel.setEnabled(false);
          _zzComponent.setEnabled(false);
        }        
      }
      

      @Override
      public void
      addObservers()
      {
        // Changing the material switches the conductivity panel on or off and notifies the panel.
        // Editing a conductivity component only notifies the panel.
        _materialField.getEditedObservable().addObserver(new MaterialSelectionObserver());

        // Handle changes to anisotropic properties
        _xxComponent.getEditedObservable()
          .addObserver(PCBLaminatePhysicsValuesEditor.this.getPanelChangedObserver());
        _yyComponent.getEditedObservable()
          .addObserver(PCBLaminatePhysicsValuesEditor.this.getPanelChangedObserver());
        _zzComponent.getEditedObservable()
          .addObserver(PCBLaminatePhysicsValuesEditor.this.getPanelChangedObserver());
      }
      
      
      private class MaterialSelectionObserver
        extends NeoObserver
      {
        public MaterialSelectionObserver()
        {
          super();
        }

        public void
        update
        (NeoSubject subj,
         Object arg) 
        {
          // The selection is resolved to a material object first, so the enabled state follows the
          // newly chosen material and not the part's stored one.
          MaterialPropertiesHolder mph = getSelectedSolidMaterial();
          updateAnisotropicProperties(mph);
        
          PCBLaminatePhysicsValuesEditor.this.panelValueChanged();
        }
      } // End of Observer class: MaterialSelectionObserver



      public String
      toString()
      {
        // The combo renders its items with toString, so this is the text shown for this mode.
        return SPECIFY_MATERIAL;
      }



      @Override
      public void setToDifferentValues(Vector<ClientServerObject> allValues)
      {
        // The first PCB physics value gives the reference material. The first part whose material
        // is a different object marks the selector and ends the scan; parts of other types are
        // skipped.
        MaterialPropertiesHolder mph = null;
        boolean areMaterialsDifferent = false;
        int index = 0;
        
        for (ClientServerObject cso : allValues)
        {
          if (cso instanceof PCBLaminatePhysicsValues)
          {
            PCBLaminatePhysicsValues pv = (PCBLaminatePhysicsValues) cso;
            
            if (index == 0)
            {
              mph = pv.getCurrentMaterial();
            }
            else
            {
              if (mph != pv.getCurrentMaterial())
              {
                _materialField.setDifferentValues(true);
                return;
              }
            }
            
            index++;
          }
        }
      }
      


      @Override
      public boolean
      canPushToServer(PCBLaminatePhysicsValues pv)
      {
        // Pushing is allowed exactly when the selection is valid.
        return areValuesValid();
      }


      @Override
      public boolean
      areValuesValid()
      {
        // An empty selection or a mixed-values selector both block applying.
        if (_materialField.getSelected().isEmpty()) return false;
        if (_materialField.hasDifferentValues())    return false;
        return true;
      }
      
      
      private MaterialPropertiesHolder
      getSelectedSolidMaterial()
      {
        // Turns the selector's key provider into a material object within the simulation. Returns
        // null when nothing is selected.
        if (_materialField.getSelected().isEmpty() == false)
        {
          MaterialPropertiesHolder matSolid = (MaterialPropertiesHolder)
           SelectorUtils.createObject(
            PCBLaminatePhysicsValuesEditor.this.getSimulation(),
            (CsoKeyProvider) _materialField.getSelected().iterator().next());
          
          return matSolid;
        }
        
        return null;
      }


      @Override
      public void
      pushToServer
      (QOValueSetterBase setter,
       PCBLaminatePhysicsValues pv)
      {
        // A selector still showing mixed values leaves every part's material unchanged.
        if (_materialField.hasDifferentValues() == false)
        {
          MaterialPropertiesHolder selectedMaterial = getSelectedSolidMaterial();

          // An empty selection sends nothing.
          if (selectedMaterial == null) return;

          // Push the Solid Material to the server
          boolean changed = false;
          MaterialPropertiesHolder currentMaterial =
            PCBLaminatePhysicsValuesEditor.this.getPCBLaminatePhysicsValues().getCurrentMaterial();
          
          // A different material object counts as a change straight away. The conductivity
          // components are compared only when the material stayed the same.
          if (currentMaterial != selectedMaterial)
          {
            changed = true;
          }
          else
          {
            // The material is the same; see if the anisotropic properties have changed
            if (ECoolPhysicsManager.isMaterialAnisotropic(selectedMaterial))
            {
              // The same anisotropic material still counts as changed if any stored component
              // differs from its field.
              AnisotropicThermalConductivity atc =
                PCBLaminatePhysicsValuesEditor.this
                .getPCBLaminatePhysicsValues().getAnisotropicThermalConductivity();
              if (atc.getMethod() instanceof PrincipalTensorProfileMethod)
              {
                PrincipalTensorProfileMethod ptpm = (PrincipalTensorProfileMethod) atc.getMethod();
                ScalarProfile xxProfile = ptpm.getProfile(0);
                ScalarPhysicalQuantity xx =
                  ((ConstantScalarProfileMethod) xxProfile.getMethod(ConstantScalarProfileMethod.class)).getQuantity();
                DoubleWithUnits dwu = new DoubleWithUnits(xx.getValue(), xx.getUnits());
                // Each component compares value and units together. For example, a stored XX of 10
                // W/(m·K) against a field holding 12 W/(m·K) sets changed, and so does the same
                // number in other units.
                if (!dwu.equals(_xxComponent.getValue()))
                {
                  changed = true;
                }
                ScalarProfile yyProfile = ptpm.getProfile(1);
                ScalarPhysicalQuantity yy =
                  ((ConstantScalarProfileMethod) yyProfile.getMethod(ConstantScalarProfileMethod.class)).getQuantity();
                dwu = new DoubleWithUnits(yy.getValue(), yy.getUnits());
                if (!dwu.equals(_yyComponent.getValue()))
                {
                  changed = true;
                }
                ScalarProfile zzProfile = ptpm.getProfile(2);
                ScalarPhysicalQuantity zz =
                  ((ConstantScalarProfileMethod) zzProfile.getMethod(ConstantScalarProfileMethod.class)).getQuantity();
                dwu = new DoubleWithUnits(zz.getValue(), zz.getUnits());
                if (!dwu.equals(_zzComponent.getValue()))
                {
                  changed = true;
                }                
              }
            }
          }
          
          
          // Nothing is sent when neither the material nor any conductivity component changed.
          if (changed)
          {
            // The value has changed (material or anisotropic properties);
            if (ECoolPhysicsManager.isMaterialAnisotropic(selectedMaterial))
            {
              // The solid material is anisotropic; set the tensor thermal conductivity value
              try
              {
                // The values and units are built in XX, YY, ZZ order, matching tensor profiles 0,
                // 1 and 2.
                DoubleVector values = new DoubleVector();
                values.add(_xxComponent.getDoubleValue());
                values.add(_yyComponent.getDoubleValue());
                values.add(_zzComponent.getDoubleValue());
                Vector<Units> units = new Vector<Units>();
                units.add(_xxComponent.getUnits());
                units.add(_yyComponent.getUnits());
                units.add(_zzComponent.getUnits());

                // Update the QuickPart with the anisotropic properties
                QuickPartWithDefinition qpwd =
                  PCBLaminatePhysicsValuesEditor.this.getPCBLaminatePhysicsValues().getQuickPartWithDefinition();
                // Anisotropic values are set through the part's physics definition, with the
                // thermal conductivity property class found by name at run time.
                QuickPartPhysicsDefinition physDef = qpwd.getPhysicsDefinition();
                physDef.setAnisotropicMaterialValues(
                  Class.forName("star.energy.ThermalConductivityProperty"),
                  selectedMaterial,
                  values,
                  units);               
              }
              catch (ClassNotFoundException e)
              {
                // do nothing
              }
            }
            else
            {
              // Solid material is not anisotropic
              setter.setValueOnObject(currentMaterial, selectedMaterial);
            }
          }
        }
      }

    } // End of ThermalSpecificationUI Class: SpecifyMaterial
    
    
    /**
     * Mode that describes the board as a stack of layers. It has a layer count, metal and
     * dielectric materials, and a table of per-layer name, thickness and metal fraction.
     */
    private class SpecifyByLayerPCB extends ThermalSpecificationUI
    {
      private final QuickIntegerField _numberOfLayersField;
      private final DifferentValuesObjectSelectorField _anisotropicMetalMaterialSelector;
      private final DifferentValuesObjectSelectorField _anisotropicDielectricMaterialSelector;      
      private final AnisotropicLayerTable _layersPropertiesTable;
      private final JScrollPane _tableScroll;
      
      private NumberOfLayersChangedObserver _numberOfLayersChangedObserver;
      private LayersPropertiesListSelectionListener _layersPropertiesListSelectionListener; 

      public SpecifyByLayerPCB()
      {
        super();
          
        // Adding component to Physics Values Editor
        if (isCustomPCBEditor())
        {
          // Subclass rows are added first, so they appear above the Number of Layers row.
          getCustomPCBEditorComponents(_thermSpecUIComponents);
        }
        
        // number of layers
        _numberOfLayersField = new QuickIntegerField(1, 10000, 3);

        // Row order in this mode: optional custom rows, layer count, metal material, dielectric
        // material, then the layer table.
        _thermSpecUIComponents.add(
          Arrays.asList(new JComponent[] {new JLabel(NUMBER_OF_LAYERS), _numberOfLayersField}));

        // metal material (anisotropic)
        
        // Initialize to default values (that are likely to be used)
        ECoolManager em = ECoolManager.getManager(
          PCBLaminatePhysicsValuesEditor.this.getSimulation());

        // The standard material database is loaded to find the materials that are preselected when
        // a part has none set.
        DataBaseMaterialManager solids = em.getQuickPhysicsManager()
          .loadStandardMaterialDataBase().getSolids();

        // Materials are looked up by their database names. These become the initial selections for
        // metal and dielectric.
        DataBaseMaterial copper = solids.hasMaterial("Cu_Solid");
        DataBaseMaterial glass = solids.hasMaterial("Glass_Solid");

        _anisotropicMetalMaterialSelector = new DifferentValuesObjectSelectorField(); 

        // Only the solid phase ordinal is passed as context, so both selectors list solid database
        // materials.
        ArrayList<String> aniContext = new ArrayList<String>();
        aniContext.add(new Integer(DataBaseMaterialPhase.Type.SOLID.ordinal()).toString());
        final SelectorDescriptor metalAnisotropicDescriptor =
          new SelectorDescriptor.Builder(PCBLaminatePhysicsValuesEditor.this.getSimulation(), FilterModel.MaterialDataBasePhaseFilterModel)
            .selectionType(ModelDescriptor.SelectionType.SingleRequired)
            .selected(copper)
            .context(aniContext).build();

        _anisotropicMetalMaterialSelector.setModelDescriptor(metalAnisotropicDescriptor);

        _thermSpecUIComponents.add(
          Arrays.asList(new JComponent[] {new JLabel(METAL_MATERIAL), _anisotropicMetalMaterialSelector}));

        // Dielectric material (anisotropic)       
        
        _anisotropicDielectricMaterialSelector = new DifferentValuesObjectSelectorField(); 
        
        final SelectorDescriptor dielectricAnisotropicDescriptor =
          new SelectorDescriptor.Builder(PCBLaminatePhysicsValuesEditor.this.getSimulation(), FilterModel.MaterialDataBasePhaseFilterModel)
            .selectionType(ModelDescriptor.SelectionType.SingleRequired)
            .selected(glass)
            .context(aniContext).build();

        _anisotropicDielectricMaterialSelector.setModelDescriptor(dielectricAnisotropicDescriptor);

        _thermSpecUIComponents.add(
          Arrays.asList(new JComponent[] {new JLabel(DIELECTRIC_MATERIAL), _anisotropicDielectricMaterialSelector}));
        
        // The table starts from the layer data stored on the edited part. setValues later reloads
        // it from the physics values' storage.
        QuickPartWithDefinition qpwd =
          PCBLaminatePhysicsValuesEditor.this.getPhysicsValues().getQuickPartWithDefinition();
        
        Vector<String> layerNames =
          PCBLaminatePhysicsValuesEditor.this.getPCBLaminateDefinition()
            .getPCBLaminatePartStorage(qpwd)
            .getLayerNames();
        
        Vector<ScalarPhysicalQuantity> layerThicknesses =
          PCBLaminatePhysicsValuesEditor.this.getPCBLaminateDefinition()
            .getPCBLaminatePartStorage(qpwd)
            .getLayerThicknesses();
        
        Vector<Double> layerMetalFractions =
          PCBLaminatePhysicsValuesEditor.this.getPCBLaminateDefinition()
            .getPCBLaminatePartStorage(qpwd)
            .getLayerMetalFractions();        
        
        // The three vectors are read by position, so they are expected to be the same length as
        // the thickness list. The model loops over that list.
        AnisotropicLayerTableModel tableModel =
          new AnisotropicLayerTableModel(layerNames, layerThicknesses, layerMetalFractions);
        _layersPropertiesTable = new AnisotropicLayerTable(tableModel);
        _tableScroll = new JScrollPane(_layersPropertiesTable);
        _tableScroll.setViewportView(_layersPropertiesTable);
        // The viewport gets half the scroll pane's preferred height, which keeps the table compact
        // in the panel.
        Dimension tablePreferred = _tableScroll.getPreferredSize();
        _layersPropertiesTable.setPreferredScrollableViewportSize(
          new Dimension(tablePreferred.width, tablePreferred.height / 2));
        // The listener is registered on both the row and the column selection models, so moving to
        // another cell in the same row or column also triggers it.
        _layersPropertiesTable.getSelectionModel().addListSelectionListener(
          this.getLayersPropertiesListSelectionListener());
        _layersPropertiesTable.getColumnModel().getSelectionModel().addListSelectionListener(
          this.getLayersPropertiesListSelectionListener());
        
        _thermSpecUIComponents.add(
          Arrays.asList(new JScrollPane[] {_tableScroll}));
      }
      
      
      
      
      /**
       * Starts editing whichever cell is selected and moves keyboard focus into that cell's own
       * widget, so a single click lets the user type.
       */
      private class LayersPropertiesListSelectionListener
        implements ListSelectionListener
      {
        @Override
        public void
        valueChanged(ListSelectionEvent e)
        {
          int selRow = _layersPropertiesTable.getSelectedRow();
          int selCol = _layersPropertiesTable.getSelectedColumn(); 
          // -1 means no selection, so nothing happens while the selection is empty.
          if (selRow >= 0 && selCol >= 0)
          {
            int editingColumn = _layersPropertiesTable.getEditingColumn();
            int editingRow    = _layersPropertiesTable.getEditingRow();
            Object o = _layersPropertiesTable.getTableModel().getValueAt(selRow, selCol);
            // editCellAt is called before focusing, so the cell's widget is the active editor when
            // it receives focus.
            _layersPropertiesTable.editCellAt(selRow, selCol);
            if (o instanceof LaminateTextField)
            {
              LaminateTextField ltf = (LaminateTextField) o;
              ltf.requestFocus();
            }
            else
            {
              // For a thickness or metal fraction cell, the name field in column 0 of the same row
              // has its text selection collapsed, so it does not still show highlighted text.
              LaminateTextField ltf = (LaminateTextField) _layersPropertiesTable.getTableModel().getValueAt(selRow, 0);
              if (ltf != null) ltf.unrequestFocus();
              
              if (o instanceof LaminateDoubleWithUnitsField)
              {
                LaminateDoubleWithUnitsField dwuf = (LaminateDoubleWithUnitsField) o;
                dwuf.getField().requestFocus();
              }
              else if (o instanceof LaminateNeoDoubleField)
              {
                LaminateNeoDoubleField ndf = (LaminateNeoDoubleField) o;
                ndf.getField().requestFocus();
              }
            }
          }
        }
      }
      
      
      /**
       * Lazily created so the row and column selection models share one listener instance.
       */
      private LayersPropertiesListSelectionListener
      getLayersPropertiesListSelectionListener()
      {
        if (_layersPropertiesListSelectionListener == null)
        {
          _layersPropertiesListSelectionListener = new LayersPropertiesListSelectionListener();
        }
        
        return _layersPropertiesListSelectionListener;
      }
      
      
      @Override
      public void
      setValues()
      {
        // Set values to what is on the QuickPart
        PCBLaminatePartStorage pcbStorage =
          PCBLaminatePhysicsValuesEditor.this.getPCBLaminatePhysicsValues().getPCBLaminatePartStorage();
        
        // Loads the count, materials and layer table from the part's PCB storage, overwriting any
        // earlier entries.
        _numberOfLayersField.setValue(pcbStorage.getNumberOfLayers());
        
        Vector<DataBaseMaterial> vDBM = new Vector<DataBaseMaterial>();
        // A null material on the part leaves the selector at its preselected default.
        if (pcbStorage.getMetalMaterial() != null)
        {
          vDBM.add(pcbStorage.getMetalMaterial());
          _anisotropicMetalMaterialSelector.setSelected(vDBM);
        }
        if (pcbStorage.getDielectricMaterial() != null)
        {
          // The vector is reused, so it is cleared before holding the dielectric material.
          vDBM.clear();
          vDBM.add(pcbStorage.getDielectricMaterial());
          _anisotropicDielectricMaterialSelector.setSelected(vDBM);          
        }
        
        Vector<String> layerNames = pcbStorage.getLayerNames();
        Vector<ScalarPhysicalQuantity> layerThicknesses = pcbStorage.getLayerThicknesses();
        Vector<Double> metalFractions = pcbStorage.getLayerMetalFractions();
        
        // The table is first resized to the stored layer count so every row index below exists.
        // Each setValueAt then also notifies the panel through the model.
        _layersPropertiesTable.setNumberOfLayers(layerNames.size());
        for (int i = 0; i < layerNames.size(); i++)
        {
          _layersPropertiesTable.setValueAt(layerNames.get(i), i, 0);
          _layersPropertiesTable.setValueAt(layerThicknesses.get(i), i, 1);
          _layersPropertiesTable.setValueAt(metalFractions.get(i), i, 2);
        }
      } // End of method: setValues
      


      @Override
      public void addObservers()
      {
        // A new layer count both notifies the panel and resizes the table through the dedicated
        // observer.
        _numberOfLayersField
          .getEditedObservable()
          .addObserver(PCBLaminatePhysicsValuesEditor.this.getPanelChangedObserver());
        
        _numberOfLayersField
          .getEditedObservable()
          .addObserver(getNumberOfLayersChangedObserver());
    
        // Either material selector change only signals the panel; the material is read when values
        // are pushed.
        _anisotropicMetalMaterialSelector.addSelectionListener(
          new SelectionListener()
          {
            @Override
            public void
            selectionChanged
            (SelectionEvent e)
            {
              PCBLaminatePhysicsValuesEditor.this.panelValueChanged();
            }
           });

        _anisotropicDielectricMaterialSelector.addSelectionListener(
          new SelectionListener()
          {
            @Override
            public void
            selectionChanged
            (SelectionEvent e)
            {
              PCBLaminatePhysicsValuesEditor.this.panelValueChanged();
            }
           });
        
        
      } // End of method: addObservers
      
      /**
       * Lazily created so repeated addObservers calls reuse the same observer instance.
       */
      private NumberOfLayersChangedObserver
      getNumberOfLayersChangedObserver()
      {
        if (_numberOfLayersChangedObserver == null)
        {
          _numberOfLayersChangedObserver = new NumberOfLayersChangedObserver();
        }
        
        return _numberOfLayersChangedObserver;
      }
      
      
      /**
       * Serves both observer styles. Each update resizes the table to the entered count and shows
       * the scroll pane again, which setToDifferentValues hides when counts differ.
       */
      private class NumberOfLayersChangedObserver
        extends NeoObserver
        implements Observer
      {
        public void
        update
        (NeoSubject subj,
         Object arg) 
        {
          // NeoObserver callback: resize and reveal only.
          _layersPropertiesTable.setNumberOfLayers(_numberOfLayersField.getIntegerValue());
          _tableScroll.setVisible(true);
        }

        @Override
        public void update
        (Observable observable,
         Object obj) 
        {
          // java.util.Observer callback: also notifies the editor's change observable after
          // resizing.
          _layersPropertiesTable.setNumberOfLayers(_numberOfLayersField.getIntegerValue());
          _tableScroll.setVisible(true);
          
          // Notify the panel observers that a change has been made to the table
          PCBLaminatePhysicsValuesEditor.this.getChangeObservable().notifyObservers(
            PCBLaminatePhysicsValuesEditor.this);
        }        
      }

      
      public String
      toString()
      {
        // The text the combo shows for this mode.
        return SPECIFY_BY_LAYER;
      }


      @Override
      public void
      setToDifferentValues
      (Vector<ClientServerObject> allValues)
      {
        // First pass: the first PCB physics value sets the reference count and materials. Every
        // later part is compared with it, with materials compared by object identity.
        int numberOfLayers = -1;
        DataBaseMaterial metalMaterial = null;
        DataBaseMaterial dielectricMaterial = null;
        boolean numberOfLayersDifferent = false;
        boolean metalMaterialIsDifferent = false;
        boolean dielectricMaterialIsDifferent = false;
        int index = 0;
        
        for (ClientServerObject cso : allValues)
        {
          if (cso instanceof PCBLaminatePhysicsValues)
          {
            PCBLaminatePhysicsValues pv = (PCBLaminatePhysicsValues) cso;            
            PCBLaminatePartStorage pcbStorage = pv.getPCBLaminatePartStorage();
            
            // check all parts to see if the number of layers and the
            // metal and dielectric materials are different.
            if (index == 0)
            {
              // index stays 0 until the first PCB value is processed, so non-PCB entries at the
              // start do not take the reference slot.
              numberOfLayers = pcbStorage.getNumberOfLayers();
            }
            else if (numberOfLayers != pcbStorage.getNumberOfLayers())
            {
              numberOfLayersDifferent = true;
            }
            
            if (index == 0)
            {
              metalMaterial = pcbStorage.getMetalMaterial();
            }
            else if (metalMaterial != pcbStorage.getMetalMaterial())
            {
              metalMaterialIsDifferent = true;
            }

            if (index == 0)
            {
              dielectricMaterial = pcbStorage.getDielectricMaterial();
            }
            else if (dielectricMaterial != pcbStorage.getDielectricMaterial())
            {
              dielectricMaterialIsDifferent = true;
            }
            index++;
          }
        }
        
        
        // If the number of layers is different, just show different values for number of layers.
        if (numberOfLayersDifferent)
        {
          // Mixed layer counts replace the count with the DIFFERENT_VALUES text and hide the
          // table, because rows cannot be matched across parts.
          _numberOfLayersField.setText(DIFFERENT_VALUES);
          _tableScroll.setVisible(false);
        }

        if (metalMaterialIsDifferent)
        {
          _anisotropicMetalMaterialSelector.setDifferentValues(true);
        }
        if (dielectricMaterialIsDifferent)
        {
          _anisotropicDielectricMaterialSelector.setDifferentValues(true);
        }

        // One flag per layer position and column. They stay empty when counts differ, so the
        // marking loops below do nothing in that case.
        Vector<Boolean> areLayerNamesDifferent = new Vector<Boolean>();
        Vector<Boolean> areLayerThicknessesDifferent = new Vector<Boolean>();
        Vector<Boolean> areMetalFractionsDifferent = new Vector<Boolean>();
        if (!numberOfLayersDifferent)
        {
          Vector<String> layerNames = new Vector<String>();
          Vector<String> layerThicknesses = new Vector<String>();
          Vector<Double> metalFractions = new Vector<Double>();
          for (ClientServerObject cso : allValues)
          {
            if (cso instanceof PCBLaminatePhysicsValues)
            {
              PCBLaminatePhysicsValues pv = (PCBLaminatePhysicsValues) cso;            
              PCBLaminatePartStorage pcbStorage = pv.getPCBLaminatePartStorage();
              
              index = 0;
              // Layers are matched by position. For example, parts with names [Top, Core, Bottom]
              // and [Top, Mid, Bottom] give flags [false, true, false], and only row 1, column 0
              // is marked.
              for (String layerName : pcbStorage.getLayerNames())
              {
                if (layerNames.size() == index)
                {
                  layerNames.add(layerName);
                  areLayerNamesDifferent.add(false);
                }
                else if (!layerName.equals(layerNames.get(index)))
                {
                  areLayerNamesDifferent.set(index, true);
                }
                index++;
              }

              index = 0;
              // Thicknesses are compared by their string form, so the same length written in
              // different units counts as different.
              for (ScalarPhysicalQuantity spq : pcbStorage.getLayerThicknesses())
              {
                if (layerThicknesses.size() == index)
                {
                  layerThicknesses.add(spq.toString());
                  areLayerThicknessesDifferent.add(false);
                }               
                else if (!spq.toString().equals(layerThicknesses.get(index))) 
                {
                  areLayerThicknessesDifferent.set(index, true);
                }
                index++;
              }

              index = 0;
              // Metal fractions are compared numerically, so 0.3 and 0.30 are equal while 0.3 and
              // 0.31 are not.
              for (double mf : pcbStorage.getLayerMetalFractions())
              {
                if (metalFractions.size() == index)
                {
                  metalFractions.add(mf);
                  areMetalFractionsDifferent.add(false);
                }
                else if (mf != metalFractions.get(index)) 
                {
                  areMetalFractionsDifferent.set(index, true);
                }
                
                index++;
              }
            }
          }


        } // End of if (!numberOfLayersDifferent)

        
        // Mark any fields that have different values in the table
        index = 0;
        // Each flagged cell is given the DIFFERENT_VALUES text through the model, which also
        // notifies the panel.
        for (Boolean different : areLayerNamesDifferent)
        {
          if (different)
          {
            _layersPropertiesTable.setDifferent(index, 0);
          }
          
          index++;
        }
        
        index = 0;
        for (Boolean different : areLayerThicknessesDifferent)
        {
          if (different)
          {
            _layersPropertiesTable.setDifferent(index, 1);
          }
          
          index++;
        }
        
        index = 0;
        for (Boolean different : areMetalFractionsDifferent)
        {
          if (different)
          {
            _layersPropertiesTable.setDifferent(index, 2);
          }
          
          index++;
        }
      }
      
      


      /**
       * Blocks the push when the layer thicknesses do not add up to the board thickness. It
       * returns false after showing a dialog, so pushToServer in the enclosing class writes
       * nothing for this part.
       */
      @Override
      public boolean
      canPushToServer(PCBLaminatePhysicsValues pv)
      {
        // Check that the thickness of table equals the thickness on the part
        QuickPartWithDefinition qpwd = pv.getQuickPartWithDefinition();
        PCBLaminateDefinition pcbDef = (PCBLaminateDefinition) qpwd.getPartDef();
        // A board with no thickness set skips the check, and any layer stack is accepted.
        if (pcbDef.getThickness() != null)
        {
          double totalThicknessSI = 0.0;
          // Every table row's thickness is converted to SI before summing, so layers entered in
          // mixed units add up correctly.
          for (int row = 0; row < _layersPropertiesTable.getRowCount(); row++)
          {
            LaminateDoubleWithUnitsField ldwuf =
              (LaminateDoubleWithUnitsField) _layersPropertiesTable.getValueAt(row, 1);
            DoubleWithUnits dwu = (DoubleWithUnits) ldwuf.getCellEditorValue();
            totalThicknessSI += dwu.getSIValue();
          }
          // Tolerance of 1e-6 in SI length. For example, layers of 0.5 mm, 0.6 mm and 0.5 mm sum
          // to 1.6e-3 and pass on a 1.6 mm board. On a 1.7 mm board the gap of 1e-4 fails.
          if (Math.abs(totalThicknessSI - pcbDef.getThickness().getSIValue()) > 1.0e-6)
          {
            // Both numbers are shown in SI, summed value first, matching the order of the format's
            // slots.
            new ErrorDialog(String.format(THICKNESS_SUM_NOT_VALID, totalThicknessSI, pcbDef.getThickness().getSIValue())).show();
            return false;
          }
        }
        
        return true;
      }

      @Override
      public boolean areValuesValid()
      {
        // Always true; checking the thickness sum is left to canPushToServer.
        return true;
      }
      
      private DataBaseMaterial
      getSelectedMetalMaterial()
      {
        // Resolves the single selected key to a database material, or returns null when nothing is
        // selected.
        if (_anisotropicMetalMaterialSelector.getSelected().isEmpty() == false)
        {
          DataBaseMaterial dbMaterial = (DataBaseMaterial)
           SelectorUtils.createObject(
            PCBLaminatePhysicsValuesEditor.this.getSimulation(),
            (CsoKeyProvider) _anisotropicMetalMaterialSelector.getSelected().iterator().next());
          
          return dbMaterial;
        }
        
        return null;
      }
      
      
      private DataBaseMaterial
      getSelectedDielectricMaterial()
      {
        if (_anisotropicDielectricMaterialSelector.getSelected().isEmpty() == false)
        {
          DataBaseMaterial dbMaterial = (DataBaseMaterial)
           SelectorUtils.createObject(
            PCBLaminatePhysicsValuesEditor.this.getSimulation(),
            (CsoKeyProvider) _anisotropicDielectricMaterialSelector.getSelected().iterator().next());
          
          return dbMaterial;
        }
        
        return null;
      }      
      

      @Override
      public void
      pushToServer
      (QOValueSetterBase setter,
       PCBLaminatePhysicsValues pv)
      {
        // Builds one entry per table row in four parallel vectors, then writes the count,
        // materials and vectors to the part's storage together.
        QuickPartWithDefinition qpwd = pv.getQuickPartWithDefinition();
        PCBLaminateDefinition pcbDef = (PCBLaminateDefinition) qpwd.getPartDef();

        Vector<String> layerNames        = new Vector<String>();
        Vector<Double> thicknessValues   = new Vector<Double>();
        Vector<Units>  thicknessUnits    = new Vector<Units>();
        Vector<Double> layerMetalFractions = new Vector<Double>();

        PCBLaminatePartStorage qpwdPCBStorage = pv.getPCBLaminatePartStorage();
        
        for (int row = 0; row < _layersPropertiesTable.getRowCount(); row++)
        {
          LaminateTextField layerNameTextField =
            (LaminateTextField) _layersPropertiesTable.getValueAt(row, 0);
          // A cell still showing DIFFERENT_VALUES takes this part's own stored value at the same
          // row. In multi-edit, each part therefore keeps the values that differed, while edited
          // cells apply to all parts.
          if (!layerNameTextField.getField().getText().equals(DIFFERENT_VALUES))
          {
            layerNames.add(layerNameTextField.getField().getText());
          }
          else
          {
            layerNames.add(qpwdPCBStorage.getLayerNames().get(row));
          }

          LaminateDoubleWithUnitsField ldwuf =
            (LaminateDoubleWithUnitsField) _layersPropertiesTable.getValueAt(row, 1);
          // The fallback by row index relies on cells being marked only when all parts had the
          // same layer count.
          if (!ldwuf.getField().getText().equals(DIFFERENT_VALUES))
          {
          DoubleWithUnits dwu = (DoubleWithUnits) ldwuf.getCellEditorValue();
          // The raw value is stored with its units rather than the SI value, so the part keeps the
          // units the user entered.
          thicknessValues.add(dwu.getRawValue());
          thicknessUnits.add(dwu.getUnits());
          }
          else
          {
            ScalarPhysicalQuantity spq = qpwdPCBStorage.getLayerThicknesses().get(row); 
            thicknessValues.add(spq.getRawValue());
            thicknessUnits.add(spq.getUnits());
          }
          

          LaminateNeoDoubleField lndf =
            (LaminateNeoDoubleField) _layersPropertiesTable.getValueAt(row, 2);
          // Metal fractions carry no units, so only the Double value is stored.
          if (!lndf.getField().getText().equals(DIFFERENT_VALUES))
          {
            layerMetalFractions.add((Double) lndf.getCellEditorValue());
          }
          else
          {
            layerMetalFractions.add(qpwdPCBStorage.getLayerMetalFractions().get(row));
          }
        }

        // The metal and dielectric materials are stored from the current selections, which are
        // null when a selector is empty.
        qpwdPCBStorage.setMetalMaterial(getSelectedMetalMaterial());
        qpwdPCBStorage.setDielectricMaterial(getSelectedDielectricMaterial());
        qpwdPCBStorage.setNumberOfLayers(_numberOfLayersField.getIntegerValue());
        qpwdPCBStorage.setLayerNames(new StringVector(layerNames));
        qpwdPCBStorage.setLayerMetalFractions(new DoubleVector(layerMetalFractions));
        qpwdPCBStorage.setLayerThicknesses(new DoubleVector(thicknessValues), thicknessUnits);
      } // end of method pushToServer


      /**
       * Table model whose cells are editor objects rather than plain values. AnisotropicLayerTable
       * uses those objects as both the renderer and the editor of their cells.
       */
      private class AnisotropicLayerTableModel 
        extends AbstractTableModel
      {
        /**
         * One entry per row. Entries are only appended at the end or removed from the end, so each
         * entry's index equals its position in the list.
         */
        private final LinkedList<LayerEntry> _layerEntries = new LinkedList<LayerEntry>();
        
        private static final int COL_LAYER_NAME = 0;
        private static final int COL_LAYER_THICKNESS = 1;
        private static final int COL_LAYER_METAL_FRACTION = 2;
        
        /**
         * Builds one row per stored thickness, splitting each quantity into its raw value and
         * units for the field.
         */
        public AnisotropicLayerTableModel
        (Vector<String> layerNames, 
         Vector<ScalarPhysicalQuantity> layerThicknesses, 
         Vector<Double> layerMetalFractions)
        {
          for (int layer = 0; layer < layerThicknesses.size(); layer++)
          {
            ScalarPhysicalQuantity spq = layerThicknesses.get(layer);
            _layerEntries.add(new LayerEntry(layer,
                                             layerNames.get(layer),
                                             spq.getRawValue(),
                                             spq.getUnits(),
                                             layerMetalFractions.get(layer)));
          }
        }

        /**
         * Column titles, in the same order as the COL_ constants and the columns returned by
         * getValueAt.
         */
        private final String[] columnNames =
        { 
          LAYER_NAME,
          LAYER_THICKNESS,
          LAYER_METAL_FRACTION,
        };

        @Override
        public int getColumnCount()
        {
          return columnNames.length;
        }

        @Override
        public boolean isCellEditable(int row, int col)
        {
          // Every cell is editable, since each holds its own editor widget.
          return true;
        }

        @Override
        public int getRowCount()
        {
          return _layerEntries.size();
        }

        public String getColumnName(int column)
        {
          return columnNames[column];
        }

        /**
         * Finds the entry by its stored index and returns the name, thickness or fraction editor
         * for columns 0, 1 and 2. An unknown row or column gives null.
         */
        public Object getValueAt(int row, int column)
        {
          for (LayerEntry layer : _layerEntries)
          {
            if (row == layer.getIndex())
            {
              if      (column == 0) return layer.getNameField();
              else if (column == 1) return layer.getThicknessField();
              else if (column == 2) return layer.getMetalFractionField();
            }
          }
          
          return null;
        }

        @Override
        public void setValueAt
        (Object o,
         int row,
         int column)
        {
          // The row is looked up by position; a row outside the list makes LinkedList.get throw.
          LayerEntry layer = _layerEntries.get(row);
          
          // The DIFFERENT_VALUES string is written straight into the matching cell widget's text.
          // Other strings go to AbstractTableModel.setValueAt, and values that are not strings
          // reach only the notification below.
          if (o instanceof String)
          {
            if (((String) o).equals(DIFFERENT_VALUES))
            {
              if (column == 0)
              {
                _layerEntries.get(row).getNameField().getField().setText(DIFFERENT_VALUES);
              }
              else if (column == 1)
              {
                _layerEntries.get(row).getThicknessField().getField().setText(DIFFERENT_VALUES);
              }
              else if (column == 2)
              {
                _layerEntries.get(row).getMetalFractionField().getField().setText(DIFFERENT_VALUES);
              }
            }
            else
            {
              super.setValueAt(o, row, column);
            }
          }
          
          // Make sure the panel observers fire after making a change to the table
          PCBLaminatePhysicsValuesEditor.this.panelValueChanged();
        }
        
        /**
         * Grows or shrinks the row list to the requested count. A request equal to the current
         * count does nothing and fires no events.
         */
        public void
        setNumberOfLayers
        (int numLayers)
        {
          int currentNumLayers = this.getRowCount();
          if (currentNumLayers == numLayers) return;
          
          if (numLayers > currentNumLayers)
          {
            // New rows use the board thickness's units when it has a thickness. Otherwise they use
            // the simulation's preferred length units.
            Units units;
            if (PCBLaminatePhysicsValuesEditor.this.getPCBLaminateDefinition()
              .getThickness() == null)
            {
              Dimensions dims = new Dimensions();
              dims.setLength(1);
              
              units = PCBLaminatePhysicsValuesEditor.this.getSimulation().getUnitsManager().getPreferredUnits(
                dims.getDimensions());
            }
            else
            {
              units = PCBLaminatePhysicsValuesEditor.this.getPCBLaminateDefinition()
                .getThickness().getUnits();
            }            
            
            // New rows get a generated name, zero thickness and a metal fraction of 0.3. For
            // example, going from 3 to 5 layers adds rows 3 and 4, named LAYER + "4" and LAYER +
            // "5".
            for (int row = currentNumLayers; row < numLayers; row++)
            {
              String name = LAYER + (String.valueOf(row + 1));
              _layerEntries.add(new LayerEntry(row, name, 0.0, units, 0.3));
            }            
            // The table is told about the new rows before their heights are set, so it knows the
            // rows exist when the heights are assigned.
            this.fireTableRowsInserted(currentNumLayers, numLayers);
            
            // New rows copy row 0's height, which the table constructor enlarged, so added rows
            // match the existing ones.
            for (int row = currentNumLayers; row < numLayers; row++)
            {
              // Give the new rows the same height as the first row
              _layersPropertiesTable.setRowHeight(
                row,
                _layersPropertiesTable.getRowHeight(0));
            }
          }
          else
          {
            // Removes from the end downward so the indices of the rows kept do not shift. For
            // example, going from 5 to 2 removes indices 4, 3 and 2.
            for (int row = (currentNumLayers - 1); row >= numLayers; row--)
            {
              _layerEntries.remove(row);
            }
            this.fireTableRowsDeleted(numLayers, currentNumLayers - 1);
          }
        }
        
        public void
        setDifferent
        (int row,
         int col)
        {
          // Goes through setValueAt, which puts DIFFERENT_VALUES into the cell's widget and
          // notifies the panel.
          this.setValueAt(DIFFERENT_VALUES, row, col);
        }

        /**
         * One layer's three editor widgets plus its row index, which getValueAt uses to find it.
         */
        private class LayerEntry
        {
          int _index;
          LaminateTextField _nameTextField;
          LaminateDoubleWithUnitsField _thickness;
          LaminateNeoDoubleField _metalFraction;
          
          public LayerEntry
          (int index,
           String name,
           double value,
           Units units,
           double metalFraction)
          {
            _index = index;
            _nameTextField = new LaminateTextField(name);
            // Thickness is limited to zero or more and the metal fraction to the range 0.0 to 1.0
            // by the field bounds.
            _thickness = new LaminateDoubleWithUnitsField(value, units, 0.0, Double.MAX_VALUE);
            _metalFraction = new LaminateNeoDoubleField(metalFraction, 0.0, 1.0);
          }
          
          public int getIndex()
          { return _index; }
          
          public LaminateTextField getNameField()
          { return _nameTextField; }
          
          public LaminateDoubleWithUnitsField getThicknessField()
          { return _thickness; }
          
          public
          LaminateNeoDoubleField getMetalFractionField()
          { return _metalFraction; }
        }
      }

      /**
       * JTable that asks the model for each cell's object and uses it as the renderer and editor
       * when it implements those interfaces. Otherwise it falls back to JTable's defaults.
       */
      private class AnisotropicLayerTable
        extends JTable
      {
        public AnisotropicLayerTable
        (AnisotropicLayerTableModel model)
        {
          super(model);
          
          // Make the rows for the table a bit taller
          int currentRowHeight = this.getRowHeight(0);

          // Each row is made 15 pixels taller than row 0's starting height, giving the embedded
          // fields more room.
          for (int row = 0; row < this.getRowCount(); row++)
          {
            this.setRowHeight(row, currentRowHeight + 15);
          }
        }
        
        /**
         * Forwards the resize to the model, which also keeps new rows at the enlarged height.
         */
        public void
        setNumberOfLayers
        (int numLayers)
        { this.getTableModel().setNumberOfLayers(numLayers); }

        public void
        setDifferent
        (int row,
         int col)
       {
         this.getTableModel().setDifferent(row, col);
       }
        
        /**
         * Scans every cell. Because the model returns editor objects, the PCBLaminateCellEditor
         * branch applies, and any cell still showing DIFFERENT_VALUES makes the result false.
         */
        public boolean
        areValuesValid()
        {
          for (int row = 0; row < this.getRowCount(); row++)
          {
            for (int col = 0; col < this.getColumnCount(); col++)
            {
              if (this.getValueAt(row, col) instanceof String)
              {
                if (((String) this.getValueAt(row, col)).equals(DIFFERENT_VALUES))
                { return false; }
              }
              else if (this.getValueAt(row, col) instanceof PCBLaminateCellEditor)
              {
                PCBLaminateCellEditor cell = (PCBLaminateCellEditor) this.getValueAt(row, col);
                if (cell.isValueValid() == false) return false;
              }
            }
          }
          
          return true;
        }
        
        /**
         * The cell's own widget draws the cell, so what is shown is the live field with its
         * current text.
         */
        @Override
        public TableCellRenderer getCellRenderer(int row, int column)
        {
          Object o = this.getTableModel().getValueAt(row, column);
          if (o instanceof TableCellRenderer)
          {
            return (TableCellRenderer)o;
          }
          else
          {
            return super.getCellRenderer(row, column);
          }
        }
        
        /**
         * Using the same object for rendering and editing means an edit is visible straight away,
         * with no value copied between them.
         */
        @Override
        public TableCellEditor getCellEditor(int row, int column)
        {
          Object o = this.getTableModel().getValueAt(row, column);
          if (o instanceof TableCellEditor)
          {
            return (TableCellEditor)o;
          }
          else
          {
            return super.getCellEditor(row, column);
          }
        }
        
        private AnisotropicLayerTableModel
        getTableModel() { return (AnisotropicLayerTableModel) this.getModel(); }
      }
      
    } // End of ThermalSpecificationUI Class: SpecifyByLayer
  } // End of class: PCBLaminateThermalSpecificationUI




  // =========================================================================
  // Additional classes that are used internally to store editable values
  // and renderers in the GUI
  // =========================================================================
  private class LaminateDoubleWithUnitsField
    extends PCBLaminateCellEditor
    implements TableCellRenderer, TableCellEditor
  {
    /**
     * One wrapped field serves as both the renderer and the editor of a thickness cell, keeping
     * its value and units between edits.
     */
    private final DifferentValuesDoubleWithUnitsField _dwuf;
    
    public LaminateDoubleWithUnitsField
    (double value,
     Units units,
     double minValue,
     double maxValue)
    {
        super();
        _dwuf =
          new DifferentValuesDoubleWithUnitsField(value, units, minValue, maxValue);
    }
    
    @Override
    public
    Component getTableCellEditorComponent
    (JTable table,
     Object value,
     boolean isSelected,
     int row,
     int column)
    {
      // The same field instance is returned for every call, whatever the table state, so the cell
      // always shows this row's own field.
      return _dwuf;
    }

    @Override
    public
    Component getTableCellRendererComponent
    (JTable table,
     Object value,
     boolean isSelected,
     boolean hasFocus,
     int row,
     int column)
    {
      return _dwuf;
    }

    @Override
    public Object getCellEditorValue()
    {
      // Returns a DoubleWithUnits; canPushToServer and pushToServer cast the result to that type.
      return _dwuf.getDoubleWithUnits();
    }
    
    public DifferentValuesDoubleWithUnitsField getField()
    {
      return _dwuf;
    }


    @Override
    public boolean
    isValueValid()
    {
      // A cell showing the mixed-values text has no single number, so it counts as invalid.
      if (_dwuf.getText().equals(DIFFERENT_VALUES)) return false;
      return true;
    }
  }
  
  
  /**
   * Common base for the three cell widgets. It adds a validity check that
   * AnisotropicLayerTable.areValuesValid relies on.
   */
  private abstract class PCBLaminateCellEditor
    extends AbstractCellEditor
  {
    public abstract boolean isValueValid();
  }
  
  
  /**
   * Layer name cell. A plain text field serves as both renderer and editor, and pressing Enter
   * signals a panel change.
   */
  private class LaminateTextField
    extends PCBLaminateCellEditor
    implements TableCellRenderer, TableCellEditor
  {
    private final JTextField _textfield;
    
    public LaminateTextField(String initialValue)
    {
      super();
      _textfield = new JTextField(initialValue);
      // JTextField fires an action on Enter, so a committed name notifies the panel.
      _textfield.addActionListener(new ActionListener()
      {
        @Override
        public void actionPerformed(ActionEvent evt)
        {
          PCBLaminatePhysicsValuesEditor.this.panelValueChanged();
        }
      });
    }
    
    @Override
    public
    Component getTableCellEditorComponent
        (JTable table,
         Object value,
         boolean isSelected,
         int row,
         int column)
    {
      return _textfield;
    }

    @Override
    public
    Component getTableCellRendererComponent
        (JTable table,
         Object value,
         boolean isSelected,
         boolean hasFocus,
         int row,
         int column)
    {
      return _textfield;
    }

    @Override
    public Object getCellEditorValue()
    {
      // The editor value is the field's current text, including DIFFERENT_VALUES when the cell is
      // marked.
      return _textfield.getText();
    }
    
    public JTextField getField()
    {
      return _textfield;
    }

    @Override
    public boolean
    isValueValid()
    {
      if (_textfield.getText().equals(DIFFERENT_VALUES)) return false;
      return true;
    }
    
    
    public void requestFocus()
    {
      if (_textfield != null)
      {
        // Selecting all before focusing means the first keystroke replaces the whole name.
        _textfield.selectAll();
        _textfield.requestFocus();
      }
    }
    
    public void unrequestFocus()
    {
      if (_textfield != null)
      {
        // Collapses the selection to the start without changing the text.
        _textfield.select(0, 0);
      }
    }
  }
  
  
  /**
   * Metal fraction cell: a bounded numeric field used as both renderer and editor.
   */
  private class LaminateNeoDoubleField
    extends PCBLaminateCellEditor
    implements TableCellRenderer, TableCellEditor
  {
    private final NeoDoubleField _ndf;
    
    public LaminateNeoDoubleField(double initialValue, double minValue, double maxValue)
    {
      super();
      // Argument order is min, max, then initial value, unlike the order of this constructor's
      // parameters.
      _ndf = new NeoDoubleField(minValue, maxValue, initialValue);
      _ndf.addActionListener(new ActionListener()
	    {
        @Override
	      public void actionPerformed(ActionEvent evt)
	      {
          try {
            // Committing first makes getDoubleValue return the typed number. Text that does not
            // parse stays uncommitted, and the panel is not notified.
            _ndf.commitEdit();
          PCBLaminatePhysicsValuesEditor.this.panelValueChanged();
          }
          catch (ParseException e)
          {
//a try/catch is required as commitEdit() throws java.text.ParseException, which 
//is a checked exception ...            
          }
        }
      });
    }
    
    @Override
    public
    Component getTableCellEditorComponent
        (JTable table,
         Object value,
         boolean isSelected,
         int row,
         int column)
    {
      return _ndf;
    }

    @Override
    public
    Component getTableCellRendererComponent
        (JTable table,
         Object value,
         boolean isSelected,
         boolean hasFocus,
         int row,
         int column)
    {
      return _ndf;
    }

    @Override
    public Object getCellEditorValue()
    {
      // Returns the committed double, so uncommitted typing is not included until Enter commits
      // it.
      return _ndf.getDoubleValue();
    }
    
    public NeoDoubleField getField()
    {
      return _ndf;
    }

    @Override
    public boolean
    isValueValid()
    {
      // A marked cell still shows the mixed-values text and so counts as invalid.
      if (_ndf.getText().equals(DIFFERENT_VALUES)) return false;
      return true;
    }
  }
  
}
