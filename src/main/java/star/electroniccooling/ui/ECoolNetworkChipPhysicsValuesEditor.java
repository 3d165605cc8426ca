/*
 * Builds the Swing panel that edits the thermal network settings of one or more electronic-cooling
 * network chips and writes the edits back through a value setter. The outer editor lazily creates
 * a single inner UI object. That object fills a combo box with one NetworkUI for each mode id that
 * ECoolNetworkChipPhysicsValues reports as valid, and each NetworkUI owns its labelled fields and
 * loads, compares, validates and pushes its own part of the physics values. The host lays out the
 * combo and the selected mode's rows with updateEditorComponents, calls setToDifferentValues when
 * several chips are edited together, checks isValid, and then calls pushToServer. The shared field
 * _userSelectedThermSpec starts at -1; once the user picks a mode it stops addComponents from
 * reloading stored values and skips the per-chip comparison of network specifications.
 */
package star.electroniccooling.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

import org.openide.util.ImageUtilities;

import star.base.neo.BooleanVector;
import star.base.neo.ClientServerObject;
import star.base.neo.CsoKeyProvider;
import star.base.neo.DoubleVector;
import star.base.neo.FieldWithDetailsPopup;
import star.base.neo.NeoComboBox;
import star.base.neo.NeoGui;
import star.common.Dimensions;
import star.common.DoubleWithUnits;
import star.common.FilterModel;
import star.common.Units;
import star.common.ui.DoubleWithUnitsField;
import star.coremodule.objectselector.ModelDescriptor;
import star.coremodule.objectselector.SelectorDescriptor;
import star.coremodule.objectselector.SelectorUtils;
import star.electroniccooling.BlockChipDefinition;
import star.electroniccooling.CylinderChipDefinition;
import star.electroniccooling.ECoolManager;
import star.electroniccooling.ECoolNetworkChip;
import star.electroniccooling.ECoolNetworkChipPhysicsValues;
import star.energy.HeatSourceProfile;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.material.DataBaseMaterialPhase;
import star.material.MaterialPropertiesHolder;
import star.quickobjects.QuickObject;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.ui.DifferentValuesObjectSelectorField;
import star.quickobjects.ui.MultiEditQuickPartPhysicsPanel;
import star.quickobjects.ui.QOValueSetterBase;
import star.quickobjects.ui.QuickDoubleField;
import star.quickobjects.ui.QuickObjectCSOEditorBuilder;

/**
 * Editor class for ECoolNetworkChipPhysicsValues.
 */
public class ECoolNetworkChipPhysicsValuesEditor extends ECoolQuickPartPhysicsValuesEditor {
  /**
   * Localized label texts, each fetched from Localizer by its constant's name; the combo shows the
   * four mode names through each NetworkUI's toString.
   */
  @StarField("Thermal Specification")
  private static String THERM_SPEC_MODE = Localizer.getField("THERM_SPEC_MODE");
  @StarField("Default Material Specification")
  private static final String DEFAULT_MATERIAL_SPECIFICATION = Localizer.getField("DEFAULT_MATERIAL_SPECIFICATION");
  @StarField("Two Resistor")
  private static final String TWO_RESISTOR = Localizer.getField("TWO_RESISTOR");
  @StarField("Star Network")
  private static final String STAR_NETWORK = Localizer.getField("STAR_NETWORK");
  @StarField("Delphi Network")
  private static final String DELPHI_NETWORK = Localizer.getField("DELPHI_NETWORK");
  @StarField("Material")
  private static final String MATERIAL = Localizer.getField("MATERIAL");
  @StarField("Heat Source")
  private static final String HEAT_SOURCE = Localizer.getField("HEAT_SOURCE");
  /**
   * Resistance and power labels. Each is used as a field label and is also passed to
   * DoubleWithUnitsFieldDocumentListener as the field name in its warning.
   */
  @StarField("\u03b8jc")
  public static final String RESISTANCE_JUNCTION_CASE = Localizer.getField("RESISTANCE_JUNCTION_CASE");
  @StarField("\u03b8jb")
  public static final String RESISTANCE_JUNCTION_BASE = Localizer.getField("RESISTANCE_JUNCTION_BASE");
  @StarField("Heat Source")
  public static final String JUNCTION_POWER = Localizer.getField("JUNCTION_POWER");
  @StarField("\u03b8js")
  public static final String RESISTANCE_JUNCTION_SIDE = Localizer.getField("RESISTANCE_JUNCTION_SIDE");

  /**
   * Labels for the two Delphi area fields, which also serve as field names in the parameter
   * warning.
   */
  @StarField("% Top inner area")
  public static final String TOP_AREA_PERCENTAGE = Localizer.getField("TOP_AREA_PERCENTAGE");
  @StarField("% Bottom inner area")
  public static final String BOTTOM_AREA_PERCENTAGE = Localizer.getField("BOTTOM_AREA_PERCENTAGE");
  @StarField("\u03b8jTi")
  public static final String RESISTANCE_JUNCTION_TOP_INNER = Localizer.getField("RESISTANCE_JUNCTION_TOP_INNER");
  @StarField("\u03b8jTo")
  public static final String RESISTANCE_JUNCTION_TOP_OUTER = Localizer.getField("RESISTANCE_JUNCTION_TOP_OUTER");
  @StarField("\u03b8jBi")
  public static final String RESISTANCE_JUNCTION_BOTTOM_INNER = Localizer.getField("RESISTANCE_JUNCTION_BOTTOM_INNER");
  @StarField("\u03b8jBo")
  public static final String RESISTANCE_JUNCTION_BOTTOM_OUTER = Localizer.getField("RESISTANCE_JUNCTION_BOTTOM_OUTER");
  @StarField("S1")
  public static final String RESISTANCE_SIDE_1 = Localizer.getField("RESISTANCE_SIDE_1");
  @StarField("S2")
  public static final String RESISTANCE_SIDE_2 = Localizer.getField("RESISTANCE_SIDE_2");
  @StarField("S3")
  public static final String RESISTANCE_SIDE_3 = Localizer.getField("RESISTANCE_SIDE_3");
  /**
   * Formatted with a label's text in addInfoValue to build the hint of the diagram popup; %1$s
   * receives that text.
   */
  @StarField("Diagram Illustrating %1$s.")
  public static final String HINT_FORMAT = Localizer.getField("HINT_FORMAT");
  
  /**
   * Messages for input problems: NOT_VALID_VALUE_EXPRESSION is shown on the heat source field, and
   * the other two form the parameter-warning dialog, with USE_VALUE followed directly by the field
   * name.
   */
  @StarField("Not a valid value or expression")
  protected static final String NOT_VALID_VALUE_EXPRESSION = Localizer.getField("NOT_VALID_VALUE_EXPRESSION");
  @StarField("No Parameter Support")
  protected static final String NO_PARAMETER_SUPPORT = Localizer.getField("NO_PARAMETER_SUPPORT");
  @StarField("Please use value for ")
  protected static final String USE_VALUE = Localizer.getField("USE_VALUE");

  /**
   * Created on first use by getEditorUI and then reused, so the combo, its selection and all mode
   * fields persist across repeated layouts.
   */
  private ECoolNetworkChipPhysicsValuesEditorUI _editorUI = null;
  /**
   * Combo index of the mode the user picked, or -1 while the mode still follows the stored network
   * specification; set only by the combo's action listener.
   */
  private int _userSelectedThermSpec = -1; 

  /**
   * Constructor.
   * @param editedQuickObjects Collection of QuickObject in which corresponding physics values can be found.
   * @param cso CSO to be edited from the UI.
   * @param builder Editor builder.
   */
  public ECoolNetworkChipPhysicsValuesEditor(Collection<QuickObject> editedQuickObjects, ClientServerObject cso, QuickObjectCSOEditorBuilder builder) {
    // In multi-edit mode no panel is built here; the UI later reads every edited value from the
    // builder's multi-edit parent panel instead.
    super( editedQuickObjects, cso, builder );
    if (!builder.isMultiEdit()) {
      super.buildSingleEditPanel();
    }
  }

  /**
   * The first call builds the combo and every offered mode UI, and those constructors read the
   * current physics values and simulation units, so the editor must already be attached to its
   * values before this runs.
   */
  private ECoolNetworkChipPhysicsValuesEditorUI getEditorUI() {
    if (_editorUI == null) {
      _editorUI = new ECoolNetworkChipPhysicsValuesEditorUI();
    }
    return _editorUI;
  }
  
  /**
   * Nested class holding UI elements for GUI.
   */
  private class ECoolNetworkChipPhysicsValuesEditorUI {
    /**
     * Holds NetworkUI entries, shown through their toString. In multi-edit it can also hold the
     * DIFFERENT_VALUES marker, which setToDifferentValues appends at the end.
     */
    private final NeoComboBox _thermSpecMode = new NeoComboBox();

    /**
     * Construct editor UI elements.
     */
    public ECoolNetworkChipPhysicsValuesEditorUI() {
      // Gathers every physics value being edited, so the offered modes are decided from all of
      // them rather than from the one this editor holds.
      Vector<ECoolNetworkChipPhysicsValues> allPhysicsValues = new Vector<ECoolNetworkChipPhysicsValues>();

      // Entries that are not ECoolNetworkChipPhysicsValues are skipped, so other kinds of values
      // in the same multi-edit selection do not affect the mode list.
      if( getBuilder().isMultiEdit() ) {
        MultiEditQuickPartPhysicsPanel multiEditPanel = (MultiEditQuickPartPhysicsPanel) getBuilder().getParentPanel();
        Collection<ClientServerObject> allValues = multiEditPanel.getAllValues(ECoolNetworkChipPhysicsValues.class);
        for ( ClientServerObject value : allValues ) {
          if( value instanceof ECoolNetworkChipPhysicsValues ) {
            ECoolNetworkChipPhysicsValues chipValue = (ECoolNetworkChipPhysicsValues) value;
            allPhysicsValues.add( chipValue );
          }
        }
      } else {
        allPhysicsValues.add( getECoolNetworkChipPhysicsValues() );
      }
      // Each returned id becomes a combo entry in the returned order; ids outside 0 to 3 leave
      // networkUI null and are dropped by the check below.
      Collection<Integer> validNetworkModes = ECoolNetworkChipPhysicsValues.getValidNetworkModes( allPhysicsValues );
      
      // Mode ids: 0 default material, 1 two resistor, 2 star network, 3 Delphi network
      for (Integer mode : validNetworkModes) {
        NetworkUI networkUI = null;
        if (mode == 0) {
          networkUI = new DefaultThermalSpecificationUI();
        } else if (mode == 1) {
          networkUI = new TwoResistorNetworkUI();
        } else if ( mode == 2) {
          networkUI = new StarNetworkUI();
        } else if ( mode == 3 ) {
          networkUI = new DelphiNetworkUI();
        }
        // Each mode UI builds all of its fields in its constructor, so every offered mode exists
        // up front and switching modes only changes which rows are laid out.
        if( networkUI != null ) {
          _thermSpecMode.addItem( networkUI );
        }
      }
      if( _userSelectedThermSpec >= 0 ) {
        _thermSpecMode.setSelectedIndex( _userSelectedThermSpec );
      } else {
        // Picks the combo entry whose UI class matches the stored specification and falls back to
        // index 0 when none matches; for example, a stored spec of 3 with only modes 0 and 1
        // offered selects the default material entry.
        int netSpec = getECoolNetworkChipPhysicsValues().getNetworkSpecification();
        int selectedItem = 0;
        for( int item = 0; item < _thermSpecMode.getItemCount(); item++ ) {
          NetworkUI networkUI = (NetworkUI) _thermSpecMode.getItemAt(item);
          if( netSpec == 0 ) {
            if( networkUI instanceof DefaultThermalSpecificationUI ) {
              selectedItem = item;
            }
          } else if( netSpec == 1 ) {
            if( networkUI instanceof TwoResistorNetworkUI ) {
              selectedItem = item;
            }
          } else if( netSpec == 2 ) {
            if( networkUI instanceof StarNetworkUI) {
              selectedItem = item;
            }
          } else if( netSpec == 3 ) {
            if( networkUI instanceof DelphiNetworkUI) {
              selectedItem = item;
            }
          }
        }
        _thermSpecMode.setSelectedIndex( selectedItem );
      }
      
      // Registered after the initial selection, so that selection is not recorded as a user
      // choice. Because the marker is compared first, selecting it from setToDifferentValues also
      // does nothing here. The marker is removed on a real choice so it cannot be picked again;
      // since it sits last, removing it leaves the recorded index of earlier entries unchanged.
      // _componentsChanged and panelValueChanged then let the panel rebuild its rows for the new
      // mode.
      _thermSpecMode.addActionListener( new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          if( _thermSpecMode.getSelectedItem() != DIFFERENT_VALUES ) {
            _thermSpecMode.removeItem(DIFFERENT_VALUES);
            _componentsChanged = true;
            _userSelectedThermSpec = _thermSpecMode.getSelectedIndex();
            panelValueChanged();  
          }
        }
      });
      
    }

    /**
     * Add UI Components to components.
     * @param components Components list to add to.
     */
    public void addComponents(List<List<? extends Component>> components){
      // The mode combo is the first row; the selected mode's rows follow it.
      components.add( Arrays.asList(new JComponent[] { new JLabel(THERM_SPEC_MODE), _thermSpecMode }) );

      // With the marker selected no mode rows are added, because the chips disagree on which
      // fields apply.
      if( _thermSpecMode.getSelectedItem() != DIFFERENT_VALUES ) {
        NetworkUI networkUI = (NetworkUI) _thermSpecMode.getSelectedItem();
        networkUI.addComponents( components );
        // Stored values are loaded only while the mode still follows the stored specification;
        // after a user switch, the fields keep what they hold instead of being overwritten by
        // another mode's stored vector.
        if( _userSelectedThermSpec < 0 ) {
          networkUI.setValues();
        }
        networkUI.addObservers();
      }
    }

    /**
     * Update field values.
     * @param allValues Vector of ClientServerObject.
     */
    public void setToDifferentValues(Vector<ClientServerObject> allValues) {
      // Finds out whether every edited chip stores the same network specification. The first
      // matching value sets the reference, and the loop stops at the first mismatch; for example,
      // specs 1, 1, 2 give areThermSpecsDifferent true on the third value.
      boolean hasThermSpecBeenSet = false;
      int allThermSpec = 0;
      boolean areThermSpecsDifferent = false;

      if (_userSelectedThermSpec < 0) {

        for (ClientServerObject cso : allValues) {
          if (!(cso instanceof ECoolNetworkChipPhysicsValues)) {
            continue;
          }
          ECoolNetworkChipPhysicsValues values =(ECoolNetworkChipPhysicsValues) cso;
          int valuesNetSpec = values.getNetworkSpecification();
          if (!hasThermSpecBeenSet) {
            allThermSpec = valuesNetSpec;
            hasThermSpecBeenSet = true;
            continue;
          } 
          if (allThermSpec != valuesNetSpec) {
            areThermSpecsDifferent = true;
            break;
          }
        }
        if (areThermSpecsDifferent) { 
          // Read before the marker is selected, since after that getSelectedItem returns the
          // marker rather than a NetworkUI.
          NetworkUI networkUI = (NetworkUI) _thermSpecMode.getSelectedItem();
          _thermSpecMode.addItem(DIFFERENT_VALUES);
          _thermSpecMode.setSelectedItem(DIFFERENT_VALUES);
          networkUI.hideComponents();
          return;
        } else {
          // The lookup matches the shared network specification against the UI class of each
          // combo entry, so a filtered mode list still finds the right network UI.
          NetworkUI networkUI = getNetworkUIForSpec( allThermSpec );
          // The matched mode then compares its own fields across all values and marks the ones
          // that differ with DIFFERENT_VALUES.
          networkUI.setToDifferentValues( allValues );
          networkUI.showComponents();
        }
    } else {
      NetworkUI networkUI = (NetworkUI) _thermSpecMode.getItemAt( allThermSpec );
      networkUI.setToDifferentValues( allValues );
      networkUI.showComponents();
    }
  }

    /**
     * A marker selection counts as valid because pushToServer writes nothing in that case.
     */
    public boolean isValid() {
      if( _thermSpecMode.getSelectedItem() == DIFFERENT_VALUES ) {
        return true;
      }
      NetworkUI networkUI = (NetworkUI) _thermSpecMode.getSelectedItem();
      return networkUI.isValid();
    }

    /**
     * Maps a specification id from 0 to 3 to the combo entry of the matching UI class; returns
     * null when the combo has no such entry or the id is unknown.
     */
    private NetworkUI getNetworkUIForSpec(int netSpec) {
      for( int item = 0; item < _thermSpecMode.getItemCount(); item++ ) {
        Object entry = _thermSpecMode.getItemAt(item);
        if( (netSpec == 0 && entry instanceof DefaultThermalSpecificationUI) || (netSpec == 1 && entry instanceof TwoResistorNetworkUI)
            || (netSpec == 2 && entry instanceof StarNetworkUI) || (netSpec == 3 && entry instanceof DelphiNetworkUI) ) {
          return (NetworkUI) entry;
        }
      }
      return null;
    }
    
    /**
     * With the marker selected, nothing is written, so each chip keeps its own mode and values.
     */
    public void pushToServer(QOValueSetterBase setter, ECoolNetworkChipPhysicsValues pv) {
      if( _thermSpecMode.getSelectedItem() == DIFFERENT_VALUES ) {
        return;
      }
      NetworkUI networkUI = (NetworkUI) _thermSpecMode.getSelectedItem();
      if( networkUI != null ) {
        networkUI.pushToServer( setter, pv ); 
      }
      
    }
  }
  
  /**
   * Base for the four mode editors. Each subclass adds its label-and-field rows to
   * _networkUIComponents in its constructor, and its toString gives the combo text. The subclass
   * decides how its values are loaded (setValues), compared across chips (setToDifferentValues)
   * and written back (pushToServer).
   */
  private abstract class NetworkUI {
    protected List<List<? extends Component>> _networkUIComponents = new ArrayList<List<? extends Component>>();

    public NetworkUI() {
    }

    public void addImagePanel() {
      
    }
    
    /**
     * The same row lists are handed to the host each time, and they are made visible in case an
     * earlier hideComponents left them hidden.
     */
    public void addComponents(List<List<? extends Component>> components) {
      components.addAll( _networkUIComponents );
      showComponents();
    }

    /**
     * Used when chips disagree on the mode, so rows already on screen vanish without rebuilding
     * the layout.
     */
    public void hideComponents() {
      for( List<? extends Component> list : _networkUIComponents ) {
        for( Component c : list ) {
          c.setVisible(false);
        }
      }
    }
    
    public void showComponents() {
      for( List<? extends Component> list : _networkUIComponents ) {
        for( Component c : list ) {
          c.setVisible(true);
        }
      }
    }

    public abstract void setToDifferentValues(Vector<ClientServerObject> allValues);

    public abstract void addObservers();

    public abstract boolean isValid();
    
    public abstract void pushToServer(QOValueSetterBase setter, ECoolNetworkChipPhysicsValues pv);

    public abstract void setValues();
    
    /**
     * Wraps the field in a FieldWithDetailsPopup whose content is a diagram loaded from the
     * classpath path. If loading or wiring the icon throws, the popup gets null content and is
     * built with only the hint. The returned row pairs the label with the wrapped field.
     */
    protected List<? extends Component> addInfoValue(JLabel label, DoubleWithUnitsField field, String path) {
      JLabel diagram;
      try {
        final Icon icon = ImageUtilities.loadImageIcon(path, false);
        final JLabel iconLabel = new JLabel(icon);
        iconLabel.addMouseListener(new MouseAdapter() {
          @Override
          public void mouseClicked(MouseEvent e) {
            // Climbs the component tree from the diagram to the nearest JPopupMenu and hides it,
            // so a click on the diagram closes the details popup; if there is no such ancestor,
            // the click does nothing.
            Component parent = iconLabel.getParent();
            while(parent != null && !(parent instanceof JPopupMenu)) {
              parent = parent.getParent();
            }
            if( parent != null ) {
              parent.setVisible(false);            
            }
          }
        });
        diagram = iconLabel;
      } catch (Exception e) {
        diagram = null;
      }
      // For example, a label reading S1 gives the hint text that HINT_FORMAT produces with S1 in
      // place of %1$s.
      String hint = String.format(HINT_FORMAT, label.getText());
      return Arrays.asList(new JComponent[] { label, new FieldWithDetailsPopup.Builder()
          .component(field)
          .content(diagram)
          .hint(hint)
          .build() });
    }
  }

  /**
   * Mode 0: a material selector restricted to solid materials of the quick-simulation filter, plus
   * a heat source field. Unlike the network modes, it edits material and heat source objects
   * rather than a vector of network values.
   */
  private class DefaultThermalSpecificationUI extends NetworkUI {
    private final DifferentValuesObjectSelectorField _materialField;
    private DifferentValuesHeatSourceField _heatSourceField = null;

    public DefaultThermalSpecificationUI() {
      super();
      _materialField = new DifferentValuesObjectSelectorField();
      FilterModel materialFilter = FilterModel.QuickSimulationMaterialFilterModel;
      ArrayList<String> context = new ArrayList<String>();
      // The selector context carries the solid phase ordinal as text and a "false" entry, and both
      // are handed to the material filter model.
      context.add( new Integer(DataBaseMaterialPhase.Type.SOLID.ordinal()).toString() );
      context.add("false");

      // Preselects the chip's material, or else the manager's default solid material, so the
      // SingleRequired selector starts out with a selection.
      MaterialPropertiesHolder curSolid = getECoolNetworkChipPhysicsValues().getMaterial();
      if( curSolid == null ) {
        curSolid = ECoolManager.getManager(getSimulation()).getQuickPhysicsManager().getDefaultMaterial(DataBaseMaterialPhase.Type.SOLID);
      }

      SelectorDescriptor matDesc = new SelectorDescriptor.Builder(getSimulation(), materialFilter)
        .selectionType(ModelDescriptor.SelectionType.SingleRequired)
        .selected( curSolid )
        .context(context)
        .build();

      _materialField.setModelDescriptor(matDesc);

      JLabel materialLabel = new JLabel( MATERIAL );
      _networkUIComponents.add( Arrays.asList(new JComponent[] {
          materialLabel,
          _materialField
      }));    
      
      getECoolNetworkChipPhysicsValues().getNetworkSpecification();
      
      // The heat source field is built from the chip's heat source scalar quantity and the
      // simulation, and it supports the DIFFERENT_VALUES state used in multi-edit.
      _heatSourceField = new DifferentValuesHeatSourceField(
          getECoolNetworkChipPhysicsValues().getHeatSourceScalarQuantity(), getSimulation());
      
      JLabel heatSourceLabel = new JLabel( HEAT_SOURCE );
      _networkUIComponents.add( Arrays.asList(new JComponent[] {
          heatSourceLabel,
          _heatSourceField
      }));
    }

    /**
     * Both fields report edits to the panel-changed observer, which lets the host mark the panel
     * as modified.
     */
    public void addObservers() {
      _materialField.getEditedObservable().addObserver( getPanelChangedObserver() );
      if (_heatSourceField != null) {
        _heatSourceField.getValueChangedObservable().addObserver(getPanelChangedObserver());
      }
    }

    public String toString() {
      return DEFAULT_MATERIAL_SPECIFICATION;
    }

    @Override
    public void setToDifferentValues(Vector<ClientServerObject> allValues) {
      // Materials are compared by reference and null materials are ignored. Heat sources are
      // compared through their toString text, with a null heat source recorded as the string
      // "null". For example, a chip with no heat source followed by one with a value gives "null"
      // against that value's text, which flags the field as different.
      MaterialPropertiesHolder mph = null;
      String heatSourceValue = null;
      for (ClientServerObject cso : allValues) {
        if (!(cso instanceof ECoolNetworkChipPhysicsValues)) {
          continue;
        }
        ECoolNetworkChipPhysicsValues physVal =(ECoolNetworkChipPhysicsValues) cso;
        if (physVal.getMaterial() != null) {
          if (mph == null) {
            mph = physVal.getMaterial();
          } else if (mph != physVal.getMaterial() && !_materialField.hasDifferentValues()) {
            _materialField.setDifferentValues(true);
          }
        }
        DoubleWithUnits heatSource = physVal.getHeatSource();
        if (heatSource == null) {
          if (heatSourceValue == null) {
            heatSourceValue = "null";
          } else {
            _heatSourceField.setDifferentValues(true);
          }
        } else {
          if (heatSourceValue == null) {
            heatSourceValue = physVal.getHeatSource().toString();
          } else if (!heatSourceValue.equals(heatSource.toString())) {
            _heatSourceField.setDifferentValues(true);
          }
        }
      }
    }

    /**
     * Turns the first selected key back into a material object through SelectorUtils; returns null
     * when nothing is selected.
     */
    private MaterialPropertiesHolder getSelectedMaterial() {
      if (_materialField.getSelected().isEmpty()) {
        return null;
      }
      return (MaterialPropertiesHolder) SelectorUtils.createObject(getSimulation(), (CsoKeyProvider) _materialField.getSelected().iterator().next());
    }
    
    /**
     * A heat source that fails to parse is accepted only while the field shows DIFFERENT_VALUES,
     * that is, untouched in multi-edit. A successful parse clears any earlier error, and an empty
     * material selection makes the panel invalid.
     */
    @Override
    public boolean isValid() {
      if( _heatSourceField != null ) {  
        if(_heatSourceField.parseField()) {
          _heatSourceField.showError(null);
        } else {
          if( !_heatSourceField.getText().equals(DIFFERENT_VALUES) ) {
            _heatSourceField.showError(NOT_VALID_VALUE_EXPRESSION);
            return false;
          }          
        }
      }

      if (_materialField.getSelected().isEmpty()) {
        return false;
      }
      return true;     
    }

    @Override
    public void pushToServer(QOValueSetterBase setter, ECoolNetworkChipPhysicsValues pv) {
      // The chip's mode is switched to 0 only when it differs, and only for part definitions that
      // are ECoolNetworkChip; the material and heat source are written in either case.
      QuickPartWithDefinition qpwd = pv.getQuickPartWithDefinition();
      if( qpwd.getPartDef() instanceof ECoolNetworkChip ) {
        ECoolNetworkChip netChip = (ECoolNetworkChip) qpwd.getPartDef();
        if( netChip.getNetworkSpecification(qpwd) != 0 ) {
          netChip.setNetworkSpecification(qpwd, 0);
        }
      }
      
      
      // Skipped while the selector still flags differing materials, so each chip keeps its own
      // material unless the user picks one.
      if( !_materialField.hasDifferentValues() ) {
        if( getSelectedMaterial() != null) {
          setter.setValueOnObject(pv.getMaterial(), getSelectedMaterial());
        }
      }
      
      if( _heatSourceField != null ) {
        if ( !_heatSourceField.getText().equals(DIFFERENT_VALUES) ) {
          // A field holding a simulation parameter sends its definition text; otherwise the SI
          // value and the field's units are sent. When the chip has no heat source profile yet,
          // the setter receives the HeatSourceProfile class instead of an existing object.
          if (_heatSourceField.isSimulationParameter() ){
            if ( pv.getHeatSourceProfile() != null ) {
              setter.setValueDefinitionOnObject(pv.getHeatSourceProfile(), _heatSourceField.getText());
            } else {
              setter.setValueDefinitionOnObject(HeatSourceProfile.class, _heatSourceField.getText());
            }
          } else {
            if ( pv.getHeatSourceProfile() != null ) {
              setter.setValueOnObject(pv.getHeatSourceProfile(), _heatSourceField.getSIValue(), _heatSourceField.getUnits());
            } else {
              setter.setValueOnObject(HeatSourceProfile.class, _heatSourceField.getSIValue(), _heatSourceField.getUnits());
            }
          }
        }
      }
      
    }

    @Override
    public void setValues() {
      // Loads the stored material only when the chip is stored in mode 0; otherwise the selector
      // keeps the preselection made in the constructor.
      if( getECoolNetworkChipPhysicsValues().getNetworkSpecification() == 0 ) {
        Vector<MaterialPropertiesHolder> vMPH = new Vector<MaterialPropertiesHolder>();
        MaterialPropertiesHolder mph = getECoolNetworkChipPhysicsValues().getMaterial();
        if( mph == null ) {
          mph = ECoolManager.getManager(getSimulation()).getQuickPhysicsManager().getDefaultMaterial(DataBaseMaterialPhase.Type.SOLID);
        }
        vMPH.add(mph);
        _materialField.setSelected(vMPH);          
      }
    }
  }

  /**
   * Mode 1. Its network vector is ordered [0] θjc, [1] θjb, [2] junction power. The resistances
   * use C/W units and the power uses the simulation's preferred power units, and each field
   * carries a diagram chosen by whether the part definition is a cylinder chip.
   */
  private class TwoResistorNetworkUI extends NetworkUI {
    private final DoubleWithUnitsField _rJc;
    private final DoubleWithUnitsField _rJb;
    private final DoubleWithUnitsField _jPower;
    /**
     * The suffix constants below fill %1$s; for example, TWO_RESISTOR_JC gives
     * star/electroniccooling/ui/icons/TwoResistor_JC.png, or the Cylinder_ variant for cylinder
     * chips.
     */
    private static final String SKETCH_PATH_FORMAT = "star/electroniccooling/ui/icons/TwoResistor_%1$s.png";
    private static final String CYLSKETCH_PATH_FORMAT = "star/electroniccooling/ui/icons/Cylinder_TwoResistor_%1$s.png";
    private static final String TWO_RESISTOR_JC = "JC";
    private static final String TWO_RESISTOR_JB = "JB";
    private static final String TWO_RESISTOR_J = "J";
    
    public TwoResistorNetworkUI() {
      super();
      
      String pathFormat = SKETCH_PATH_FORMAT;
      
      QuickPartWithDefinition qpwd = getPhysicsValues().getQuickPartWithDefinition();
      if (qpwd.getPartDef() instanceof CylinderChipDefinition) {
        pathFormat = CYLSKETCH_PATH_FORMAT;
      }
      // The two resistance fields share the C/W units fetched here.
      Units kOverWUnits = getSimulation().getUnitsManager().getUnits("C/W");
      _rJc = new DoubleWithUnitsField( .1, kOverWUnits, 1e-10, Double.MAX_VALUE );
      JLabel rJcLabel = new JLabel( RESISTANCE_JUNCTION_CASE );
      String path = String.format(pathFormat, TWO_RESISTOR_JC);
      _networkUIComponents.add( addInfoValue(rJcLabel, _rJc, path) );
      _rJc.getDocument().addDocumentListener(new DoubleWithUnitsFieldDocumentListener(RESISTANCE_JUNCTION_CASE));
      _rJb = new DoubleWithUnitsField( .1, kOverWUnits,1e-10, Double.MAX_VALUE );
      JLabel rJbLabel = new JLabel( RESISTANCE_JUNCTION_BASE );
      path = String.format(pathFormat, TWO_RESISTOR_JB);
      _networkUIComponents.add( addInfoValue(rJbLabel, _rJb, path) );
      _rJb.getDocument().addDocumentListener(new DoubleWithUnitsFieldDocumentListener(RESISTANCE_JUNCTION_BASE));
      // A Dimensions with power exponent 1 selects the preferred units for power, which the
      // junction power field uses.
      Dimensions dims = new Dimensions();
      dims.setPower( 1 );
      Units powerUnits = getSimulation().getUnitsManager().getPreferredUnits(dims.getDimensions());
      _jPower = new DoubleWithUnitsField( powerUnits.convertOutput(1.0), powerUnits, 0.0, Double.MAX_VALUE );
      JLabel jPowerLabel = new JLabel(JUNCTION_POWER);
      _jPower.getDocument().addDocumentListener(new DoubleWithUnitsFieldDocumentListener(JUNCTION_POWER));
      path = String.format(pathFormat, TWO_RESISTOR_J);
      _networkUIComponents.add( addInfoValue(jPowerLabel, _jPower, path) );
    }
    
    public String toString() {
      return TWO_RESISTOR;
    }
    
    /**
     * The first chip's vector is the reference, and an index is flagged as soon as any later
     * chip's value differs there. The else branch keeps an earlier true and reads an unset entry
     * as false. For example, [0.1, 0.2, 1.0], [0.1, 0.3, 1.0], [0.1, 0.2, 1.0] give flags false,
     * true, false, so only θjb shows DIFFERENT_VALUES.
     */
    @Override
    public void setToDifferentValues(Vector<ClientServerObject> allValues) {
      DoubleVector networkValues = null;
      BooleanVector fieldsDifferent = new BooleanVector(); 
      for (ClientServerObject cso : allValues) {
        if (!(cso instanceof ECoolNetworkChipPhysicsValues)) {
          continue;
        }
        ECoolNetworkChipPhysicsValues physVal = (ECoolNetworkChipPhysicsValues)cso;

        if( networkValues == null ) {
          networkValues = physVal.getNetworkValues();
          fieldsDifferent.setSize( networkValues.size() );
        } else {
          DoubleVector newNetworkValues = physVal.getNetworkValues();
          // Every chip is expected to store a vector of the same length; this is checked only when
          // assertions are enabled.
          assert( newNetworkValues.size() == networkValues.size() );
          for( int i = 0; i < networkValues.size(); i++ ) {  
            if( !networkValues.get(i).equals(newNetworkValues.get(i)) ) {
              fieldsDifferent.set(i, true);
            } else {
              fieldsDifferent.set(i, Boolean.TRUE.equals(fieldsDifferent.get(i)));
            }
          }
        }
      }
  
      // An unflagged index takes the reference chip's value; a flagged one shows the marker text.
      if( fieldsDifferent.get(0) ) {
        _rJc.setText( DIFFERENT_VALUES );
      } else {
        _rJc.setDoubleValue( networkValues.get(0) );
      }

      if( fieldsDifferent.get(1) ) {
        _rJb.setText( DIFFERENT_VALUES );
      } else {
        _rJb.setDoubleValue( networkValues.get(1) );
      }
      if( fieldsDifferent.get(2) ) {
        _jPower.setText( DIFFERENT_VALUES );
      } else {
        _jPower.setDoubleValue( networkValues.get(2) );
      }
    }

    /**
     * Every field reports edits to the panel-changed observer.
     */
    @Override
    public void addObservers() {
      _rJc.getEditedObservable().addObserver( getPanelChangedObserver() );
      _rJb.getEditedObservable().addObserver( getPanelChangedObserver() );
      _jPower.getEditedObservable().addObserver( getPanelChangedObserver() );
    }

    /**
     * This mode adds no checks of its own.
     */
    @Override
    public boolean isValid() {
      return true;
    }
    
    /**
     * Builds a new vector in the same index order. A field still showing DIFFERENT_VALUES
     * contributes this chip's old value, so edited fields apply to every chip while untouched ones
     * stay per chip. For example, old [0.5, 0.2, 3.0], with θjc untouched, θjb set to 0.4 and
     * power set to 2.0, gives [0.5, 0.4, 2.0]. Part definitions that are not ECoolNetworkChip are
     * left unchanged.
     */
    @Override
    public void pushToServer(QOValueSetterBase setter, ECoolNetworkChipPhysicsValues pv) {
      QuickPartWithDefinition qpwd = pv.getQuickPartWithDefinition();
      if( qpwd.getPartDef() instanceof ECoolNetworkChip ) {
        ECoolNetworkChip netChip = (ECoolNetworkChip) qpwd.getPartDef(); 
        DoubleVector oldNetworkValues = pv.getNetworkValues();
        DoubleVector networkValues = new DoubleVector();

        if( !_rJc.getText().equals( DIFFERENT_VALUES ) ) {
          networkValues.add( _rJc.getSIValue() );
        } else {
          networkValues.add( (Double) oldNetworkValues.get(0) );
        }

        if( !_rJb.getText().equals( DIFFERENT_VALUES ) ) {
          networkValues.add( _rJb.getSIValue() );
        } else {
          networkValues.add( (Double) oldNetworkValues.get(1) );
        }

        if( !_jPower.getText().equals( DIFFERENT_VALUES ) ) {
          networkValues.add( _jPower.getSIValue() );
        } else {
          networkValues.add( (Double) oldNetworkValues.get(2) );
        }

        // Mode id 1 and the values are passed in one call, so a chip switches to this mode and
        // gets these values together.
        netChip.setNetworkSpecification(qpwd, 1, networkValues);
      }      
    }

    /**
     * Reads the stored vector as SI values and needs at least three entries.
     */
    @Override
    public void setValues() {
      DoubleVector networkValues = getECoolNetworkChipPhysicsValues().getNetworkValues();
      _rJc.setSIValue( networkValues.get(0) );
      _rJb.setSIValue( networkValues.get(1) );
      _jPower.setSIValue( networkValues.get(2) );
    }
    
  }

  /**
   * Mode 2. Its network vector is ordered [0] θjc, [1] θjb, [2] θjs, [3] junction power. It uses
   * one diagram set for every part definition.
   */
  private class StarNetworkUI extends NetworkUI {
    private final DoubleWithUnitsField _rJc;
    private final DoubleWithUnitsField _rJb;
    private final DoubleWithUnitsField _rJs;
    private final DoubleWithUnitsField _jPower;
    private static final String SKETCH_PATH_FORMAT = "star/electroniccooling/ui/icons/StarNetwork_%1$s.png";
    private static final String STAR_NETWORK_JC = "JC";
    private static final String STAR_NETWORK_JB = "JB";
    private static final String STAR_NETWORK_JS = "JS";
    private static final String STAR_NETWORK_J = "J";
    public StarNetworkUI() {
      super();
      Units kOverWUnits = getSimulation().getUnitsManager().getUnits("C/W");
      _rJc = new DoubleWithUnitsField( .1, kOverWUnits, 1e-10, Double.MAX_VALUE );
      JLabel rJcLabel = new JLabel( RESISTANCE_JUNCTION_CASE );
      String path = String.format(SKETCH_PATH_FORMAT, STAR_NETWORK_JC);
      _networkUIComponents.add( addInfoValue(rJcLabel, _rJc, path) );
      _rJc.getDocument().addDocumentListener(new DoubleWithUnitsFieldDocumentListener(RESISTANCE_JUNCTION_CASE));
      _rJb = new DoubleWithUnitsField( .1, kOverWUnits,1e-10, Double.MAX_VALUE );
      JLabel rJbLabel = new JLabel( RESISTANCE_JUNCTION_BASE );
      path = String.format(SKETCH_PATH_FORMAT, STAR_NETWORK_JB);
      _networkUIComponents.add( addInfoValue(rJbLabel, _rJb, path) );
      _rJb.getDocument().addDocumentListener(new DoubleWithUnitsFieldDocumentListener(RESISTANCE_JUNCTION_BASE));
      _rJs = new DoubleWithUnitsField( .1, kOverWUnits,1e-10, Double.MAX_VALUE );
      JLabel rJsLabel = new JLabel( RESISTANCE_JUNCTION_SIDE );
      path = String.format(SKETCH_PATH_FORMAT, STAR_NETWORK_JS);
      _networkUIComponents.add( addInfoValue(rJsLabel , _rJs, path) );
      _rJs.getDocument().addDocumentListener(new DoubleWithUnitsFieldDocumentListener(RESISTANCE_JUNCTION_SIDE));
      Dimensions dims = new Dimensions();
      dims.setPower( 1 );
      Units powerUnits = getSimulation().getUnitsManager().getPreferredUnits(dims.getDimensions());
      _jPower = new DoubleWithUnitsField( powerUnits.convertOutput(1.0), powerUnits, 0.0, Double.MAX_VALUE );
      JLabel jPowerLabel = new JLabel(JUNCTION_POWER);
      path = String.format(SKETCH_PATH_FORMAT, STAR_NETWORK_J);
      _networkUIComponents.add( addInfoValue(jPowerLabel, _jPower, path) );
      _jPower.getDocument().addDocumentListener(new DoubleWithUnitsFieldDocumentListener(JUNCTION_POWER));
      
    }
    
    public String toString() {
      return STAR_NETWORK;
    }
    
    /**
     * Uses the same per-index comparison as the two-resistor mode, over four entries; any index
     * where a later chip differs from the first shows DIFFERENT_VALUES.
     */
    public void setToDifferentValues(Vector<ClientServerObject> allValues) {
      DoubleVector networkValues = null;
      BooleanVector fieldsDifferent = new BooleanVector(); 
      for (ClientServerObject cso : allValues) {
        if (!(cso instanceof ECoolNetworkChipPhysicsValues)) {
          continue;
        }
        ECoolNetworkChipPhysicsValues physVal = (ECoolNetworkChipPhysicsValues)cso;

        if( networkValues == null ) {
          networkValues = physVal.getNetworkValues();
          fieldsDifferent.setSize( networkValues.size() );
        } else {
          DoubleVector newNetworkValues = physVal.getNetworkValues();
          assert( newNetworkValues.size() == networkValues.size() );
          for( int i = 0; i < networkValues.size(); i++ ) {  
            if( !networkValues.get(i).equals(newNetworkValues.get(i)) ) {
              fieldsDifferent.set(i, true);
            } else {
              fieldsDifferent.set(i, Boolean.TRUE.equals(fieldsDifferent.get(i)));
            }
          }
        }
      }
  
      if( fieldsDifferent.get(0) ) {
        _rJc.setText( DIFFERENT_VALUES );
      } else {
        _rJc.setDoubleValue( networkValues.get(0) );
      }

      if( fieldsDifferent.get(1) ) {
        _rJb.setText( DIFFERENT_VALUES );
      } else {
        _rJb.setDoubleValue( networkValues.get(1) );
      }
      if( fieldsDifferent.get(2) ) {
        _rJs.setText( DIFFERENT_VALUES );
      } else {
        _rJs.setDoubleValue( networkValues.get(2) );
      }
      if( fieldsDifferent.get(3) ) {
        _jPower.setText( DIFFERENT_VALUES );
      } else {
        _jPower.setDoubleValue( networkValues.get(3) );
      }

    }

    @Override
    public void addObservers() {
      _rJc.getEditedObservable().addObserver( getPanelChangedObserver() );
      _rJb.getEditedObservable().addObserver( getPanelChangedObserver() );
      _rJs.getEditedObservable().addObserver( getPanelChangedObserver() );
      _jPower.getEditedObservable().addObserver( getPanelChangedObserver() );
    }

    @Override
    public boolean isValid() {
      return true;
    }
    
    /**
     * Fields left at DIFFERENT_VALUES keep this chip's old entry. The four values are written
     * together with mode id 2, and only for ECoolNetworkChip part definitions.
     */
    @Override
    public void pushToServer(QOValueSetterBase setter, ECoolNetworkChipPhysicsValues pv) {
      QuickPartWithDefinition qpwd = pv.getQuickPartWithDefinition();
      if( qpwd.getPartDef() instanceof ECoolNetworkChip ) {
        ECoolNetworkChip netChip = (ECoolNetworkChip) qpwd.getPartDef(); 
        DoubleVector oldNetworkValues = pv.getNetworkValues();
        DoubleVector networkValues = new DoubleVector();

        if( !_rJc.getText().equals( DIFFERENT_VALUES ) ) {
          networkValues.add( _rJc.getSIValue() );
        } else {
          networkValues.add( (Double) oldNetworkValues.get(0) );
        }

        if( !_rJb.getText().equals( DIFFERENT_VALUES ) ) {
          networkValues.add( _rJb.getSIValue() );
        } else {
          networkValues.add( (Double) oldNetworkValues.get(1) );
        }

        if( !_rJs.getText().equals( DIFFERENT_VALUES ) ) {
          networkValues.add( _rJs.getSIValue() );
        } else {
          networkValues.add( (Double) oldNetworkValues.get(2) );
        }

        if( !_jPower.getText().equals( DIFFERENT_VALUES ) ) {
          networkValues.add( _jPower.getSIValue() );
        } else {
          networkValues.add( (Double) oldNetworkValues.get(3) );
        }
        netChip.setNetworkSpecification(qpwd, 2, networkValues);
      }      
    }

    /**
     * Needs a stored vector with at least four entries, in the index order given above.
     */
    @Override
    public void setValues() {
      DoubleVector networkValues = getECoolNetworkChipPhysicsValues().getNetworkValues();
      _rJc.setSIValue( networkValues.get(0) );
      _rJb.setSIValue( networkValues.get(1) );
      _rJs.setSIValue( networkValues.get(2) );
      _jPower.setSIValue( networkValues.get(3) );
    }
    
  }

  /**
   * Mode 3. It has two area percentage fields without diagrams, plus a network vector ordered [0]
   * top inner, [1] top outer, [2] bottom inner, [3] bottom outer, [4] to [6] S1 to S3, [7]
   * junction power.
   */
  private class DelphiNetworkUI extends NetworkUI {
    private final QuickDoubleField _topArea = new QuickDoubleField(.0001,100.0,50.0);
    private final QuickDoubleField _botArea;
    private final DoubleWithUnitsField _rJTi;
    private final DoubleWithUnitsField _rJTo;
    private final DoubleWithUnitsField _rJBi;
    private final DoubleWithUnitsField _rJBo;
    private final DoubleWithUnitsField _s1;
    private final DoubleWithUnitsField _s2;
    private final DoubleWithUnitsField _s3;
    private final DoubleWithUnitsField _jPower;
    private static final String SKETCH_PATH_FORMAT = "star/electroniccooling/ui/icons/DelphiNetwork_%1$s.png";
    private static final String DELPHI_NETWORK_RJBI = "RJBI";
    private static final String DELPHI_NETWORK_RJBO = "RJBO";
    private static final String DELPHI_NETWORK_RJTI = "RJTI";
    private static final String DELPHI_NETWORK_RJTO = "RJTO";
    private static final String DELPHI_NETWORK_S1 = "S1";
    private static final String DELPHI_NETWORK_S2 = "S2";
    private static final String DELPHI_NETWORK_S3 = "S3";
    private static final String DELPHI_NETWORK_J = "J";
    public DelphiNetworkUI() {
      super();
      JLabel topAreaLabel = new JLabel( TOP_AREA_PERCENTAGE );
      _networkUIComponents.add( Arrays.asList(new JComponent[] {
          topAreaLabel,
          _topArea
      }));  
      // The area fields also get the parameter warning, under the area labels.
      _topArea.getDocument().addDocumentListener(new DoubleWithUnitsFieldDocumentListener(TOP_AREA_PERCENTAGE));
      _botArea = new QuickDoubleField(.0001,100.0,50.0);
      JLabel botAreaLabel = new JLabel( BOTTOM_AREA_PERCENTAGE );
      _networkUIComponents.add( Arrays.asList(new JComponent[] {
          botAreaLabel,
          _botArea
      }));
      _botArea.getDocument().addDocumentListener(new DoubleWithUnitsFieldDocumentListener(BOTTOM_AREA_PERCENTAGE));
      Units kOverWUnits = getSimulation().getUnitsManager().getUnits("C/W");
      _rJTi = new DoubleWithUnitsField( .1, kOverWUnits, 1e-10, Double.MAX_VALUE );
      JLabel rJTiLabel = new JLabel( RESISTANCE_JUNCTION_TOP_INNER );
      String path = String.format(SKETCH_PATH_FORMAT, DELPHI_NETWORK_RJTI);
      _networkUIComponents.add( addInfoValue(rJTiLabel, _rJTi, path) );
      _rJTi.getDocument().addDocumentListener(new DoubleWithUnitsFieldDocumentListener(RESISTANCE_JUNCTION_TOP_INNER));
      _rJTo = new DoubleWithUnitsField( .1, kOverWUnits, 1e-10, Double.MAX_VALUE );
      JLabel rJToLabel = new JLabel( RESISTANCE_JUNCTION_TOP_OUTER );
      path = String.format(SKETCH_PATH_FORMAT, DELPHI_NETWORK_RJTO);
      _networkUIComponents.add( addInfoValue(rJToLabel, _rJTo, path) );
      _rJTo.getDocument().addDocumentListener(new DoubleWithUnitsFieldDocumentListener(RESISTANCE_JUNCTION_TOP_OUTER));
      _rJBi = new DoubleWithUnitsField( .1, kOverWUnits, 1e-10, Double.MAX_VALUE );
      JLabel rJBiLabel = new JLabel( RESISTANCE_JUNCTION_BOTTOM_INNER );
      path = String.format(SKETCH_PATH_FORMAT, DELPHI_NETWORK_RJBI);
      _networkUIComponents.add( addInfoValue(rJBiLabel, _rJBi, path) );
      _rJBi.getDocument().addDocumentListener(new DoubleWithUnitsFieldDocumentListener(RESISTANCE_JUNCTION_BOTTOM_INNER));
      _rJBo = new DoubleWithUnitsField( .1, kOverWUnits, 1e-10, Double.MAX_VALUE );
      JLabel rJBoLabel = new JLabel( RESISTANCE_JUNCTION_BOTTOM_OUTER );
      path = String.format(SKETCH_PATH_FORMAT, DELPHI_NETWORK_RJBO);
      _networkUIComponents.add( addInfoValue(rJBoLabel, _rJBo, path) );
      _rJBo.getDocument().addDocumentListener(new DoubleWithUnitsFieldDocumentListener(RESISTANCE_JUNCTION_BOTTOM_OUTER));
      
      _s1 = new DoubleWithUnitsField( .1, kOverWUnits, 1e-10, Double.MAX_VALUE );
      JLabel s1Label = new JLabel( RESISTANCE_SIDE_1 );
      path = String.format(SKETCH_PATH_FORMAT, DELPHI_NETWORK_S1);
      _networkUIComponents.add( addInfoValue(s1Label, _s1, path) );
      _s1.getDocument().addDocumentListener(new DoubleWithUnitsFieldDocumentListener(RESISTANCE_SIDE_1));
      
      _s2 = new DoubleWithUnitsField( .1, kOverWUnits, 1e-10, Double.MAX_VALUE );
      JLabel s2Label = new JLabel( RESISTANCE_SIDE_2 );
      path = String.format(SKETCH_PATH_FORMAT, DELPHI_NETWORK_S2);
      _networkUIComponents.add( addInfoValue(s2Label, _s2, path) );
      _s2.getDocument().addDocumentListener(new DoubleWithUnitsFieldDocumentListener(RESISTANCE_SIDE_2));
      
      _s3 = new DoubleWithUnitsField( .1, kOverWUnits, 1e-10, Double.MAX_VALUE );
      JLabel s3Label = new JLabel( RESISTANCE_SIDE_3 );
      path = String.format(SKETCH_PATH_FORMAT, DELPHI_NETWORK_S3);
      _networkUIComponents.add( addInfoValue(s3Label, _s3, path) );
      _s3.getDocument().addDocumentListener(new DoubleWithUnitsFieldDocumentListener(RESISTANCE_SIDE_3));
      
      
      Dimensions dims = new Dimensions();
      dims.setPower( 1 );
      
      Units powerUnits = getSimulation().getUnitsManager().getPreferredUnits(dims.getDimensions());
      _jPower = new DoubleWithUnitsField( powerUnits.convertOutput(1.0), powerUnits, 0.0, Double.MAX_VALUE );
      JLabel jPowerLabel = new JLabel(JUNCTION_POWER);
      path = String.format(SKETCH_PATH_FORMAT, DELPHI_NETWORK_J);
      _networkUIComponents.add( addInfoValue(jPowerLabel, _jPower, path) );
      _jPower.getDocument().addDocumentListener(new DoubleWithUnitsFieldDocumentListener(JUNCTION_POWER));
      
    }
    
    public String toString() {
      return DELPHI_NETWORK;
    }
    
    /**
     * Network values use the same per-index comparison as the other modes. The areas are compared
     * as doubles against the first chip's values, which are set before that first comparison, so
     * the first chip never differs from itself. For example, bottom areas 50, 50, 40 flag the
     * bottom area field.
     */
    public void setToDifferentValues(Vector<ClientServerObject> allValues) {
      DoubleVector networkValues = null;
      BooleanVector fieldsDifferent = new BooleanVector();
      double bottomArea = 0.0d;
      double topArea = 0.0d;
      boolean bottomAreaDifferent = false;
      boolean topAreaDifferent = false;
      
      for (ClientServerObject cso : allValues) {
        if (!(cso instanceof ECoolNetworkChipPhysicsValues)) {
          continue;
        }
        ECoolNetworkChipPhysicsValues physVal = (ECoolNetworkChipPhysicsValues)cso;

        if( networkValues == null ) {
          networkValues = physVal.getNetworkValues();
          fieldsDifferent.setSize( networkValues.size() );
          bottomArea = physVal.getBottomArea();
          topArea = physVal.getTopArea();
        } else {
          DoubleVector newNetworkValues = physVal.getNetworkValues();
          assert( newNetworkValues.size() == networkValues.size() );
          for( int i = 0; i < networkValues.size(); i++ ) {  
            if( !networkValues.get(i).equals(newNetworkValues.get(i)) ) {
              fieldsDifferent.set(i, true);
            } else {
              fieldsDifferent.set(i, Boolean.TRUE.equals(fieldsDifferent.get(i)));
            }
          }
        }
        if( bottomArea != physVal.getBottomArea() ) {
          bottomAreaDifferent = true;
        }
        if( topArea != physVal.getTopArea() ) {
          topAreaDifferent = true;
        }

      }
      if( bottomAreaDifferent ) {
        _botArea.setText( DIFFERENT_VALUES );
      } else {
        _botArea.setValue(bottomArea);
      }
      if( topAreaDifferent ) {
        _topArea.setText( DIFFERENT_VALUES );
      } else {
        _topArea.setValue(topArea);
      }
      if( fieldsDifferent.get(0) ) {
        _rJTi.setText( DIFFERENT_VALUES );
      } else {
        _rJTi.setDoubleValue( networkValues.get(0) );
      }

      if( fieldsDifferent.get(1) ) {
        _rJTo.setText( DIFFERENT_VALUES );
      } else {
        _rJTo.setDoubleValue( networkValues.get(1) );
      }
      if( fieldsDifferent.get(2) ) {
        _rJBi.setText( DIFFERENT_VALUES );
      } else {
        _rJBi.setDoubleValue( networkValues.get(2) );
      }
      if( fieldsDifferent.get(3) ) {
        _rJBo.setText( DIFFERENT_VALUES );
      } else {
        _rJBo.setDoubleValue( networkValues.get(3) );
      }
      if( fieldsDifferent.get(4) ) {
        _s1.setText( DIFFERENT_VALUES );
      } else {
        _s1.setDoubleValue( networkValues.get(4) );
      }
      if( fieldsDifferent.get(5) ) {
        _s2.setText( DIFFERENT_VALUES );
      } else {
        _s2.setDoubleValue( networkValues.get(5) );
      }
      if( fieldsDifferent.get(6) ) {
        _s3.setText( DIFFERENT_VALUES );
      } else {
        _s3.setDoubleValue( networkValues.get(6) );
      }

      if( fieldsDifferent.get(7) ) {
        _jPower.setText( DIFFERENT_VALUES );
      } else {
        _jPower.setDoubleValue( networkValues.get(7) );
      }

    }

    /**
     * The area fields report edits to the panel-changed observer in the same way as the resistor
     * fields.
     */
    @Override
    public void addObservers() {
      _botArea.getEditedObservable().addObserver( getPanelChangedObserver() );
      _topArea.getEditedObservable().addObserver( getPanelChangedObserver() );
      _rJTi.getEditedObservable().addObserver( getPanelChangedObserver() );
      _rJTo.getEditedObservable().addObserver( getPanelChangedObserver() );
      _rJBi.getEditedObservable().addObserver( getPanelChangedObserver() );
      _rJBo.getEditedObservable().addObserver( getPanelChangedObserver() );
      _s1.getEditedObservable().addObserver( getPanelChangedObserver() );
      _s2.getEditedObservable().addObserver( getPanelChangedObserver() );
      _s3.getEditedObservable().addObserver( getPanelChangedObserver() );
      _jPower.getEditedObservable().addObserver( getPanelChangedObserver() );
    }

    /**
     * This mode adds no checks of its own.
     */
    @Override
    public boolean isValid() {
      return true;
    }
    
    /**
     * Only part definitions that are BlockChipDefinition accept this mode; other chips are left
     * unchanged. The values are built in index order, with each DIFFERENT_VALUES field keeping the
     * chip's old entry.
     */
    @Override
    public void pushToServer(QOValueSetterBase setter, ECoolNetworkChipPhysicsValues pv) {
      QuickPartWithDefinition qpwd = pv.getQuickPartWithDefinition();
      if( qpwd.getPartDef() instanceof BlockChipDefinition ) {
        BlockChipDefinition netChip = (BlockChipDefinition) qpwd.getPartDef(); 
        DoubleVector oldNetworkValues = pv.getNetworkValues();
        DoubleVector networkValues = new DoubleVector();

        if( !_rJTi.getText().equals( DIFFERENT_VALUES ) ) {
          networkValues.add( _rJTi.getSIValue() );
        } else {
          networkValues.add( (Double) oldNetworkValues.get(0) );
        }

        if( !_rJTo.getText().equals( DIFFERENT_VALUES ) ) {
          networkValues.add( _rJTo.getSIValue() );
        } else {
          networkValues.add( (Double) oldNetworkValues.get(1) );
        }

        if( !_rJBi.getText().equals( DIFFERENT_VALUES ) ) {
          networkValues.add( _rJBi.getSIValue() );
        } else {
          networkValues.add( (Double) oldNetworkValues.get(2) );
        }
        if( !_rJBo.getText().equals( DIFFERENT_VALUES ) ) {
          networkValues.add( _rJBo.getSIValue() );
        } else {
          networkValues.add( (Double) oldNetworkValues.get(3) );
        }
        if( !_s1.getText().equals( DIFFERENT_VALUES ) ) {
          networkValues.add( _s1.getSIValue() );
        } else {
          networkValues.add( (Double) oldNetworkValues.get(4) );
        }
        if( !_s2.getText().equals( DIFFERENT_VALUES ) ) {
          networkValues.add( _s2.getSIValue() );
        } else {
          networkValues.add( (Double) oldNetworkValues.get(5) );
        }
        if( !_s3.getText().equals( DIFFERENT_VALUES ) ) {
          networkValues.add( _s3.getSIValue() );
        } else {
          networkValues.add( (Double) oldNetworkValues.get(6) );
        }

        if( !_jPower.getText().equals( DIFFERENT_VALUES ) ) {
          networkValues.add( _jPower.getSIValue() );
        } else {
          networkValues.add( (Double) oldNetworkValues.get(7) );
        }

        // Like the resistor values, an area showing DIFFERENT_VALUES keeps each chip's own value.
        double topArea = _topArea.getText().equals( DIFFERENT_VALUES ) ? pv.getTopArea() : _topArea.getDoubleValue();
        // The areas are passed separately from the eight-entry vector in a single call that sets
        // the Delphi specification.
        double botArea = _botArea.getText().equals( DIFFERENT_VALUES ) ? pv.getBottomArea() : _botArea.getDoubleValue();
        netChip.setDelphiNetworkSpecification( qpwd, topArea, botArea, networkValues );
      }
    }

    /**
     * Loads all eight network entries as SI values, then both area percentages, from the chip this
     * editor holds.
     */
    @Override
    public void setValues() {
      DoubleVector networkValues = getECoolNetworkChipPhysicsValues().getNetworkValues();
      _rJTi.setSIValue( networkValues.get(0) );
      _rJTo.setSIValue( networkValues.get(1) );
      _rJBi.setSIValue( networkValues.get(2) );
      _rJBo.setSIValue( networkValues.get(3) );
      _s1.setSIValue( networkValues.get(4) );
      _s2.setSIValue( networkValues.get(5) );
      _s3.setSIValue( networkValues.get(6) );
      _jPower.setSIValue( networkValues.get(7) );
      _botArea.setValue(getECoolNetworkChipPhysicsValues().getBottomArea());
      _topArea.setValue(getECoolNetworkChipPhysicsValues().getTopArea());
    }    
  }

  /**
   * Warns the user when a parameter reference ('$...') is typed into a field that only accepts values.
   */
  private class DoubleWithUnitsFieldDocumentListener implements DocumentListener {
    /**
     * The label text of the field being watched; it is appended to USE_VALUE in the dialog.
     */
    private final String _fieldName;
    public DoubleWithUnitsFieldDocumentListener(String fieldName) {
      _fieldName = fieldName;
    }
    
    @Override
    public void changedUpdate(DocumentEvent e) {
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
    }

    /**
     * Only insertions are checked, and the whole trimmed text is tested rather than the inserted
     * part. Each insertion into text that starts with '$' shows the dialog again; for example,
     * typing "$a" one character at a time shows it twice. Text set from code fires this listener
     * as well.
     */
    @Override
    public void insertUpdate(DocumentEvent e) {
      try {
        // The requested range is the document's full current length, so the ignored
        // BadLocationException is not expected here.
        String text = e.getDocument().getText(0,e.getDocument().getLength());
        text = text.trim();
        if( !text.isEmpty() && text.charAt(0) == '$') {
          NeoGui.showMessageDialog( NO_PARAMETER_SUPPORT, USE_VALUE + _fieldName, null);
        }
      } catch (BadLocationException e1) {
      }
    }
  }
  
  /**
   * Helper function to access correct physics values instance.
   * @return ECoolNetworkChipPhysicsValues associated with this editor
   */
  private ECoolNetworkChipPhysicsValues getECoolNetworkChipPhysicsValues() {
    // The assert runs only when assertions are enabled; otherwise a wrong type fails at the cast.
    assert( getPhysicsValues() instanceof ECoolNetworkChipPhysicsValues );
    return (ECoolNetworkChipPhysicsValues) getPhysicsValues();
  }

  /**
   * Rebuilds the inherited row list from scratch; because the UI object is reused, the same
   * components are laid out again with the current mode's rows.
   */
  public void updateEditorComponents() {
    _uiComponents.clear();
    getEditorUI().addComponents(_uiComponents);
  }

  /**
   * Forwards the multi-edit values to the mode-level comparison, which decides whether the mode
   * itself or single fields show DIFFERENT_VALUES.
   */
  public void setToDifferentValues(Vector<ClientServerObject> allValues) {
    getEditorUI().setToDifferentValues(allValues);
  }

  /**
   * Writes to the CSO this editor was created for, through the selected mode, or not at all while
   * the mode combo shows DIFFERENT_VALUES.
   */
  public void pushToServer(QOValueSetterBase setter) {
    ECoolNetworkChipPhysicsValues pv = (ECoolNetworkChipPhysicsValues) getCSO();
    getEditorUI().pushToServer(setter, pv);
  }

  /**
   * Validity comes from the selected mode; the DIFFERENT_VALUES marker counts as valid.
   */
  public boolean isValid() {
    return getEditorUI().isValid();
  }
}
