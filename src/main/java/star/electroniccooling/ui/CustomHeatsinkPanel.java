/*
 * Edit panel for a custom heatsink quick part: the user picks solid-body construction objects for
 * the base and for the fins, and the choices are written back to the heatsink definition. The
 * constructor copies the definition's base and fin groups into solid-body sets. The geometry panel
 * keeps its own working sets, which its two selector fields update, and it flags which side
 * changed. updateGeometry copies the changed working sets into the last-written sets and into the
 * definition, then clears the flags. getGeometryPanel must be called before updateGeometry,
 * because updateGeometry reads the lazily built geometry panel.
 */
package star.electroniccooling.ui;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;

import star.base.neo.NamedObject;
import star.base.neo.NeoCommandHelper;
import star.base.neo.NeoGui;
import star.common.FilterModel;
import star.common.GeometryObject;
import star.common.GeometryObjectGroup;
import star.coremodule.objectselector.ObjectSelectorField;
import star.coremodule.objectselector.SelectionEvent;
import star.coremodule.objectselector.SelectionListener;
import star.coremodule.objectselector.SelectorDescriptor;
import star.electroniccooling.CustomHeatsinkDefinition;
import star.electroniccooling.ECoolManager;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.QuickGeometryObject;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.SolidBodyConstructionObject;
import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.ui.QuickPartGeometryPanel;
import star.quickobjects.ui.QuickPartPhysicsPanel;
import star.vis.Scene;

public class CustomHeatsinkPanel extends QuickPartEditPanel {

  @StarField("Custom Heatsink")
  public static final String CUSTOM_HEATSINK_LABEL =
    Localizer.getField("CUSTOM_HEATSINK_LABEL");

  @StarField("Base")
  public static final String SELECTED_BASE_CO =
      Localizer.getField("SELECTED_BASE_CO");
  @StarField("Fins")
  public static final String SELECTED_FINS_CO =
      Localizer.getField("SELECTED_FINS_CO");

  private final CustomHeatsinkDefinition _heatsinkDef;

  private HeatsinkGeometryPanel _geometryPanel = null;
  /**
   * Set to true by onCancel before the base cancel handling runs.
   */
  private boolean _isCancelled = false;

  private GeometryObjectGroup _base = null;
  private GeometryObjectGroup _fins = null;

  /**
   * Solid-body objects last written to the definition by updateGeometry. The constructor seeds
   * them from the definition's groups.
   */
  private Vector<SolidBodyConstructionObject> _lastBaseSet = null;
  private Vector<SolidBodyConstructionObject> _lastFinsSet = null;
  /**
   * Separate vectors filled with the objects present when the panel opened, so later clear/addAll
   * calls on the last-written sets do not change them.
   */
  private Vector<SolidBodyConstructionObject> _initialBaseSet = null;
  private Vector<SolidBodyConstructionObject> _initialFinsSet = null;

  /**
  * Constructor
  *
  * @param heatsink The custom heatsink part
  * @param isCreating Indicates if the heatsink is being created (or by
  * default updated)
  */
  public CustomHeatsinkPanel(final QuickPartWithDefinition heatsink,
                          final boolean isCreating){
  super(heatsink, isCreating);

  /* Initialize */
  _heatsinkDef = (CustomHeatsinkDefinition)heatsink.getPartDef();
  _base = _heatsinkDef.getBaseCO();
  _fins = _heatsinkDef.getFinsCO();
  _lastBaseSet = new Vector<>();
  // Only SolidBodyConstructionObject members of each group are kept; other geometry objects in the
  // group are skipped.
  for (final GeometryObject obj : _base.getObjects()) {
    if (obj instanceof SolidBodyConstructionObject) {
     _lastBaseSet.add((SolidBodyConstructionObject)obj);
    }
  }
  _initialBaseSet = new Vector<>();
  _initialBaseSet.addAll(_lastBaseSet);
  _lastFinsSet = new Vector<>();
  for (final GeometryObject obj : _fins.getObjects()) {
    if (obj instanceof SolidBodyConstructionObject) {
      _lastFinsSet.add((SolidBodyConstructionObject)obj);
    }
  }
  _initialFinsSet = new Vector<>();
  _initialFinsSet.addAll(_lastFinsSet);
}

/**
* Return the base Group
* @return The base Group
*/
public GeometryObjectGroup getBase() {
  return _base;
}

/**
* Return the fin Group
* @return The fin Group
*/
public GeometryObjectGroup getFins() {
  return _fins;
}
  /**
  * Return the underlying definition
  * @return the underlying definition
  */
  public CustomHeatsinkDefinition getDefinition() {
    return _heatsinkDef;
  }

/////////////////////////////////////////////////////////////////////////
// Geometry Panel
/////////////////////////////////////////////////////////////////////////

  /*
   * (non-Javadoc)
   *
   * @see star.quickobjects.ui.QuickPartEditPanel#getGeometryPanel()
   */
  @Override
  public QuickPartGeometryPanel getGeometryPanel() {
    if (_geometryPanel == null) {
      _geometryPanel = new HeatsinkGeometryPanel(this);
    }

    return _geometryPanel;
  }

  /**
   * Returns the panel name
   *
   * @return A String
   */
  public String getPanelName() {
    return CUSTOM_HEATSINK_LABEL;
  }


  @Override
  public void onInitPanel(){
    super.onInitPanel();
    // Called after super.onInitPanel, so the Accept state is set to disabled after the base
    // initialisation has finished.
    setAcceptEnabled(false);
  }

  /////////////////////////////////////////////////////////////////////////
  // Physics Panel
  /////////////////////////////////////////////////////////////////////////

  /**
   * The Physics Panel for this Heatsink Quick Part. The Panel is initiated
   * in the getter method.
   */
  private CustomHeatsinkPhysicsPanel _physicsPanel = null;

  @Override
  public QuickPartPhysicsPanel getPhysicsPanel() {
    if (_physicsPanel == null) {
      _physicsPanel = new CustomHeatsinkPhysicsPanel(this);
    }

    return _physicsPanel;
  }


  /**
   * The PhysicsPanel class that simply sets up the Physics Panel by
   * calling setupPhysicsPanel in the QuickPartPhysicsPanel.
   */
  private class CustomHeatsinkPhysicsPanel
          extends QuickPartPhysicsPanel {

    /**
     * The Physics Panel.
     *
     * @param panel The QuickPartEditPanel panel of the Quick Part
     */
    public CustomHeatsinkPhysicsPanel(final QuickPartEditPanel panel) {

      super(panel);
      setupPhysicsPanel(this.getQuickPartPhysics());
    }

  }

  /**
  * Panel for the geometry editing functionality
  */
  public class HeatsinkGeometryPanel extends QuickPartGeometryPanel {

    private ObjectSelectorField _baseSetField = null;
    private ObjectSelectorField _finsSetField = null;
    private final CustomHeatsinkPanel _panel;
    /**
     * Working selections edited by the two selector fields. The outer updateGeometry reads these
     * vectors directly.
     */
    Vector<SolidBodyConstructionObject> _baseSet =
      new Vector<>();
    Vector<SolidBodyConstructionObject> _finsSet =
      new Vector<>();
    /**
     * Taken from the outer panel in the constructor; inside this class they shadow the outer _base
     * and _fins fields.
     */
    GeometryObjectGroup _base = null;
    GeometryObjectGroup _fins = null;

    /**
     * Set by the selection listeners and reset by clearGeometryChanged. updateGeometry uses them
     * to decide which groups to write.
     */
    private boolean _finsSetsChanged = false;
    private boolean _baseSetsChanged = false;

    public boolean finsHasChanged() {
      return _finsSetsChanged;
    }

    public boolean baseHasChanged() {
      return _baseSetsChanged;
    }

    public void clearGeometryChanged() {
      _finsSetsChanged = false;
      _baseSetsChanged = false;
    }

    public boolean isBasePresent() {
      return _baseSet.size() > 0;
    }

    public boolean areFinsPresent() {
      return _finsSet.size() > 0;
    }

    public HeatsinkGeometryPanel(final CustomHeatsinkPanel panel) {
    super(panel, true);
    _panel = panel;

    _base = _panel.getBase();
    _fins = _panel.getFins();
    // The working sets must be filled before the fields are built, because each descriptor passes
    // its current set as the initial selection.
    final Collection<NamedObject> baseSet = _base.getNamedObjects();
    for (final NamedObject obj : baseSet) {
      if (obj instanceof SolidBodyConstructionObject) {
        _baseSet.add((SolidBodyConstructionObject)obj);
      }
    }

    final Collection<NamedObject> finsSet = _fins.getNamedObjects();
    for (final NamedObject obj : finsSet) {
      if (obj instanceof SolidBodyConstructionObject) {
        _finsSet.add((SolidBodyConstructionObject)obj);
      }
    }
      final List<List<? extends Component>> components = new ArrayList<>();
      _baseSetField = new ObjectSelectorField();
      // Reads _finsSet, which is already filled above, but not _finsSetField, which is only
      // created further down.
      updateBaseDescriptor();
      components.add(Arrays.asList(new JLabel(SELECTED_BASE_CO),
        _baseSetField));
      _baseSetField.addSelectionListener(new SelectionListener() {

        @Override
        public void selectionChanged(final SelectionEvent e) {
          final Collection<SolidBodyConstructionObject> selected =
            _baseSetField.getSelectedInstances();
          // Order matters here. The working set is replaced before highlighting and validation,
          // which both read it. The fins descriptor is rebuilt last, so its context holds the new
          // base keys.
          _baseSetsChanged = true;
          _baseSet.clear();
          _baseSet.addAll(selected);
          highlightSelectedConstructionObjects();
          _baseSetField.setSelected(selected);
          validateInputFields(true);
          updateFinsDescriptor();


        }
      });

      /* Construct the fins selector field */
      _finsSetField = new ObjectSelectorField();
      // Built after the base field, so its context already holds the keys of the initial base
      // objects.
      updateFinsDescriptor();
      components.add(Arrays.asList(new JLabel(SELECTED_FINS_CO),
        _finsSetField));
      _finsSetField.addSelectionListener(new SelectionListener() {

        @Override
        public void selectionChanged(final SelectionEvent e) {
          final Collection<SolidBodyConstructionObject> selected =
            _finsSetField.getSelectedInstances();
          // Mirror of the base listener: the fins set is replaced first, and the base descriptor
          // is rebuilt last so its context holds the new fin keys.
          _finsSetsChanged = true;
          _finsSet.clear();
          _finsSet.addAll(selected);
          highlightSelectedConstructionObjects();
          _finsSetField.setSelected(selected);
          validateInputFields(true);
          updateBaseDescriptor();
        }
      });
      final JPanel verticalPanel = NeoGui.createGroupLayoutPanel(components, 6, 6);
      add(verticalPanel);
    }

    /**
     * Collects base objects first, then fin objects, into one list for highlighting. When both
     * sets are empty the list is empty and no highlighting call is made.
     */
    public void highlightSelectedConstructionObjects() {

      final Vector<QuickGeometryObject> selected =
        new Vector<>();
      final ECoolManager em = ECoolManager.getManager(CustomHeatsinkPanel.this.getSimulation());
      for (final SolidBodyConstructionObject obj : _baseSet) {
        selected.add(obj);
      }

      for (final SolidBodyConstructionObject obj : _finsSet) {
        selected.add(obj);
      }

      if (selected.size() > 0) {
        if ((_baseSet.size() == 0) &&
          (_finsSet.size() == 0)) {
          return;
        }
      em.getDrawableHandler().setQuickObjectsHighlighting(selected);
      }
    } // End of highlightSelectedConstructionObjects

    /**
     * The context holds the construction-object manager key, this definition's key and the key of
     * every current fin object. For example, two fins give a context of four strings. The current
     * base set is passed as the selection.
     */
    private void updateBaseDescriptor() {

      final ArrayList<String> context = new ArrayList<>();
      context.add(ECoolManager.getManager(CustomHeatsinkPanel.this.getSimulation())
        .getConstructionObjectManager().getObjectKeyAsString());
      context.add(_panel.getDefinition().getObjectKeyAsString());
      context.addAll(NeoCommandHelper.getObjectListAsKeys(_finsSet));

      final SelectorDescriptor additionDescriptor =
              new SelectorDescriptor.Builder(CustomHeatsinkPanel.this.getSimulation(),
                FilterModel.ConstructionBooleanObjectsFilterModel).
              selected(_baseSet).
              context(context).
              build();
      _baseSetField.setModelDescriptor(additionDescriptor);
    } // end of updateBaseDescriptor


    /**
     * Same as updateBaseDescriptor with the roles swapped: the context holds the base keys and the
     * fins set is the selection.
     */
    private void updateFinsDescriptor() {

        final ArrayList<String> context = new ArrayList<>();
        context.add(ECoolManager.getManager(CustomHeatsinkPanel.this.getSimulation())
                .getConstructionObjectManager().getObjectKeyAsString());
        context.add(_panel.getDefinition().getObjectKeyAsString());
        context.addAll(NeoCommandHelper.getObjectListAsKeys(_baseSet));

        final SelectorDescriptor subtractDescriptor =
              new SelectorDescriptor.Builder(CustomHeatsinkPanel.this.getSimulation(),
                FilterModel.ConstructionBooleanObjectsFilterModel).
              selected(_finsSet).
              context(context).
              build();
        _finsSetField.setModelDescriptor(subtractDescriptor);
    } // end up updateFinsDescriptor

    /**
     * Inputs are valid when at least one of base or fins is non-empty; for example, one base and
     * no fins is valid. The button state and the validity both go to enableApplyButton. The
     * scene's Accept control is turned on only when the inputs are valid, the part is being
     * created and the button state is false.
     */
    public void validateInputFields(final boolean ApplyUpdateOkButtonState) {

      boolean healthyCondition = true;
      final boolean ButtonState = ApplyUpdateOkButtonState;
      if (_baseSet.isEmpty() && _finsSet.isEmpty()) {
        healthyCondition = false;
      }

      CustomHeatsinkPanel.this.enableApplyButton(ButtonState, healthyCondition);

      if (healthyCondition && CustomHeatsinkPanel.this.isCreating() && !ButtonState) {
        final Scene _scene = CustomHeatsinkPanel.this.getScene();
        if (_scene != null) {
          _scene.setWidgetPanelAcceptEnabled(true);
        }
      }
    } // end of validateInputFields

  }

  /*
   * (non-Javadoc)
   *
   * @see star.quickobjects.ui.QuickPartEditPanel#onCancel()
   */
  @Override
  public void onCancel() {
    // The flag is set before delegating, so it is already true while the base cancel logic runs.
    _isCancelled = true;
    super.onCancel();
  }

  @Override
  public void onClose() {
    super.onClose();
  }

  /**
   * Returns true if either working set changed since the last call.
   */
  public boolean updateGeometry() {
  boolean ret = false;

  // When both sides changed, the larger group is written first and base wins a tie. For example, 1
  // base and 4 fins calls setFinsCO then setBaseCO, while 3 base and 3 fins calls setBaseCO then
  // setFinsCO.
  if (_geometryPanel.baseHasChanged() && _geometryPanel.finsHasChanged()) {

    // The last-written vectors are refilled in place, and those same vectors are passed to the
    // definition setters.
    _lastBaseSet.clear();
    _lastBaseSet.addAll(_geometryPanel._baseSet);

    _lastFinsSet.clear();
    _lastFinsSet.addAll(_geometryPanel._finsSet);
    if (_lastFinsSet.size() > _lastBaseSet.size()) {
      _heatsinkDef.setFinsCO(_lastFinsSet);
      _heatsinkDef.setBaseCO(_lastBaseSet);
    } else {
    _heatsinkDef.setBaseCO(_lastBaseSet);
    _heatsinkDef.setFinsCO(_lastFinsSet);
  }
  ret = true;
} else {
    // Only one side changed, so just that group is copied and written.
    if (_geometryPanel.baseHasChanged()) {
      _lastBaseSet.clear();
      _lastBaseSet.addAll(_geometryPanel._baseSet);
      _heatsinkDef.setBaseCO(_lastBaseSet);
      ret = true;
    }

    if (_geometryPanel.finsHasChanged()) {
      _lastFinsSet.clear();
      _lastFinsSet.addAll(_geometryPanel._finsSet);
      _heatsinkDef.setFinsCO(_lastFinsSet);
      ret = true;
    }
  }  // end of else
  // The flags are reset on every call, so a second call with no new selections returns false.
  _geometryPanel.clearGeometryChanged();
  return ret;
  }
}
