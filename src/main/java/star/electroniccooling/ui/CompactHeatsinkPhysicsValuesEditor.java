/*
 * Edits the fin region of a compact heatsink inside the bonded heatsink values editor, using four
 * proxy-profile editors: inertial resistance, viscous resistance, solid conductivity and volume
 * porosity. The editors are created in addFinComponents, wired to the panel-changed observer in
 * addFinObservers, checked in areFinsValid and written to the physics definition in
 * setFinProperties, so they must be built before any of the other fin hooks run. Base presence is
 * read from the part definition unless the geometry panel has reported a change. That change is
 * held in _userSetHasBase and _hasBase, which GeometryChangedObserver sets and setFinProperties
 * clears. sceneUpdate attaches that observer to the compact heatsink panel's physics panel.
 */
package star.electroniccooling.ui;

import java.awt.Component;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import javax.swing.JLabel;

import star.base.neo.ClientServerObject;
import star.base.neo.NeoObserver;
import star.base.neo.NeoSubject;
import star.common.DoubleWithUnits;
import star.common.PrincipalTensorProfileMethod;
import star.electroniccooling.BondedHeatsinkPhysicsDefinition;
import star.electroniccooling.BondedHeatsinkPhysicsValues;
import star.electroniccooling.CompactHeatsinkDefinition;
import star.electroniccooling.CompactHeatsinkPhysicsDefinition;
import star.electroniccooling.CompactHeatsinkPhysicsValues;
import star.energy.PorousSolidConductivityProfile;
import star.flow.PorousInertialResistance;
import star.flow.PorousViscousResistance;
import star.flow.VolumePorosityProfile;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.QuickObject;
import star.quickobjects.QuickPrincipalTensor;
import star.quickobjects.ui.QuickObjectCSOEditor;
import star.quickobjects.ui.QuickObjectCSOEditorBuilder;
import star.quickobjects.ui.QuickPrincipalTensorEditor;
import star.vis.Scene;

public class CompactHeatsinkPhysicsValuesEditor extends BondedHeatsinkPhysicsValuesEditor {

  /**
   * Text of the heading row placed above the fin editors.
   */
  @StarField("Fin Properties")
  private static final String FIN_PROPERTIES = Localizer.getField("FIN_PROPERTIES");

  /**
   * The four fin editors stay null until addFinComponents builds them.
   */
  private QuickObjectCSOEditor _porousInertialEditor;
  private QuickObjectCSOEditor _porousViscousEditor;
  private QuickObjectCSOEditor _porousSolidConductivityEditor;
  private QuickObjectCSOEditor _volumePorosityEditor;
  /**
   * This one instance is what sceneUpdate registers on the geometry-changed observable.
   */
  private final GeometryChangedObserver _geometryChangedObserver = new GeometryChangedObserver();

  /**
   * While true, hasBase returns _hasBase (the base checkbox state captured by the observer)
   * instead of the part definition's value; setFinProperties resets it to false.
   */
  private boolean _userSetHasBase = false;
  private boolean _hasBase = false;

  public CompactHeatsinkPhysicsValuesEditor(Collection<QuickObject> editedQuickObjects,
                                            ClientServerObject cso,
                                            QuickObjectCSOEditorBuilder builder) {
    super(editedQuickObjects, cso, builder);
  }

  private CompactHeatsinkPhysicsValues getCompactHeatsinkPhysicsValues() {
    // The assert only runs with assertions enabled; otherwise a wrong type surfaces as a
    // ClassCastException from the cast.
    assert getPhysicsValues() instanceof CompactHeatsinkPhysicsValues;
    return (CompactHeatsinkPhysicsValues) getPhysicsValues();
  }

  @Override
  protected boolean hasBase() {
    // Example: the definition has a base and the user clears the checkbox, so the observer sets
    // the override to true and _hasBase to false, and this returns false until setFinProperties
    // clears the override.
    if (_userSetHasBase) {
      return _hasBase;
    } else {
      // The cast requires the edited part's definition to be a CompactHeatsinkDefinition.
      CompactHeatsinkDefinition chd =
              (CompactHeatsinkDefinition) getPhysicsValues().getQuickPartWithDefinition().getPartDef();
      return chd.isBasePresent();
    }
  }

  @Override
  protected boolean hasFins() {
    return true;
  }

  @Override
  protected boolean canModifyBonding() {
    return false;
  }

  @Override
  protected boolean areFinsValid() {
    // Fins are valid only when all four editors are valid; a single invalid editor makes this
    // false.
    if (_porousInertialEditor.isValid() && _porousViscousEditor.isValid() &&
            _porousSolidConductivityEditor.isValid() && _volumePorosityEditor.isValid()) {
      return true;
    }
    return false;
  }

  @Override
  protected void setFinToDifferentValues(boolean differentBondedValues, Vector<ClientServerObject> allValues) {
    Vector<ClientServerObject> inertialProxies = new Vector<>();
    Vector<ClientServerObject> viscousProxies = new Vector<>();
    Vector<ClientServerObject> solidProxies = new Vector<>();
    Vector<ClientServerObject> porosityProxies = new Vector<>();

    for (ClientServerObject cso : allValues) {
      // Entries that are not CompactHeatsinkPhysicsValues add nothing, so each vector can be
      // shorter than allValues.
      if (cso instanceof CompactHeatsinkPhysicsValues) {
        CompactHeatsinkPhysicsValues pv = (CompactHeatsinkPhysicsValues) cso;
        inertialProxies.add(pv.getFinPorousInertialResistanceProxyProfile());
        viscousProxies.add(pv.getFinPorousViscousResistanceProxyProfile());
        solidProxies.add(pv.getFinPorousSolidConductivityProxyProfile());
        porosityProxies.add(pv.getFinVolumePorosityProxyProfile());
      }
    }

    _porousInertialEditor.setToDifferentValues(inertialProxies);
    _porousViscousEditor.setToDifferentValues(viscousProxies);
    _porousSolidConductivityEditor.setToDifferentValues(solidProxies);
    _volumePorosityEditor.setToDifferentValues(porosityProxies);
  }

  /**
   * Fin editors are not refreshed through this hook; they read the proxy profiles they were
   * created with.
   */
  @Override
  protected void updateFinValues() {
    // no-op
  }

  @Override
  protected void setFinValues(BondedHeatsinkPhysicsValues values) {
    // no-op
  }

  @Override
  protected void addFinComponents(List<List<? extends Component>> components) {
    // Rows are one heading followed by one row per editor; only the porosity row also carries the
    // editor's label.
    components.add(Arrays.asList(new JLabel(FIN_PROPERTIES)));

    _porousInertialEditor = getBuilder().createProxyProfileEditor(
            getEditedQuickObjects(), getCompactHeatsinkPhysicsValues().getFinPorousInertialResistanceProxyProfile());
    components.add(Arrays.asList(_porousInertialEditor.getEditorComponent()));

    _porousViscousEditor = getBuilder().createProxyProfileEditor(
            getEditedQuickObjects(), getCompactHeatsinkPhysicsValues().getFinPorousViscousResistanceProxyProfile());
    components.add(Arrays.asList(_porousViscousEditor.getEditorComponent()));

    _porousSolidConductivityEditor = getBuilder().createProxyProfileEditor(
            getEditedQuickObjects(), getCompactHeatsinkPhysicsValues().getFinPorousSolidConductivityProxyProfile());
    components.add(Arrays.asList(_porousSolidConductivityEditor.getEditorComponent()));

    _volumePorosityEditor = getBuilder().createProxyProfileEditor(
            getEditedQuickObjects(), getCompactHeatsinkPhysicsValues().getFinVolumePorosityProxyProfile());
    components.add(Arrays.asList(_volumePorosityEditor.getLabel(), _volumePorosityEditor.getEditorComponent()));
  }

  @Override
  protected void addFinObservers() {
    // A change in any of the four editors notifies the same panel-changed observer.
    _porousInertialEditor.getChangeObservable().addObserver(getPanelChangedObserver());
    _porousViscousEditor.getChangeObservable().addObserver(getPanelChangedObserver());
    _porousSolidConductivityEditor.getChangeObservable().addObserver(getPanelChangedObserver());
    _volumePorosityEditor.getChangeObservable().addObserver(getPanelChangedObserver());
  }

  /**
   * A value counts as a parameter reference only if it is a non-empty String whose first character
   * is '$'. For example "$Porosity" gives true, while "0.5", "" and any non-String value give
   * false.
   */
  private boolean isSimulationParameter(QuickObjectCSOEditor csoEditor) {
    boolean ret = false;
    if (csoEditor.getEditorValue() instanceof String) {
      String fieldString = (String) csoEditor.getEditorValue();
      if (!fieldString.isEmpty()) {
        ret = fieldString.charAt(0) == '$';
      }
    }
    return ret;
  }

  @Override
  protected void setFinProperties(BondedHeatsinkPhysicsDefinition physDef, BondedHeatsinkPhysicsValues pv) {
    CompactHeatsinkPhysicsDefinition chPhysDef = (CompactHeatsinkPhysicsDefinition) physDef;
    CompactHeatsinkPhysicsValues chPhysVal = (CompactHeatsinkPhysicsValues) pv;

    if (!_porousInertialEditor.hasDifferentValues(true)) {
      // The profile method comes from the current values, so the tensor is read in the form that
      // method expects.
      PrincipalTensorProfileMethod inMethod = chPhysVal.getFinPorousInertialResistanceMethod();
      chPhysDef.setFinRegionResistanceValue(PorousInertialResistance.class,
              getTensor(_porousInertialEditor, inMethod));
    }
    if (!_porousViscousEditor.hasDifferentValues(true)) {
      PrincipalTensorProfileMethod viMethod = chPhysVal.getFinPorousViscousResistanceMethod();
      chPhysDef.setFinRegionResistanceValue(PorousViscousResistance.class,
              getTensor(_porousViscousEditor, viMethod));
    }
    if (!_porousSolidConductivityEditor.hasDifferentValues(true)) {
      PrincipalTensorProfileMethod scMethod = chPhysVal.getFinPorousSolidConductivityMethod();
      chPhysDef.setFinRegionResistanceValue(PorousSolidConductivityProfile.class,
              getTensor(_porousSolidConductivityEditor, scMethod));
    }
    if (!_volumePorosityEditor.hasDifferentValues()) {
      // A number with units is stored as its raw value and units, and a '$' string is stored as a
      // definition; any other value writes nothing.
      if (_volumePorosityEditor.getEditorValue() instanceof DoubleWithUnits) {
        DoubleWithUnits dwu = (DoubleWithUnits) _volumePorosityEditor.getEditorValue();
        chPhysDef.setQuickPartPhysicsValue(VolumePorosityProfile.class, dwu.getRawValue(), dwu.getUnits());
      } else if (isSimulationParameter(_volumePorosityEditor)) {
        chPhysDef.setQuickPartPhysicsValueDefinition(
                VolumePorosityProfile.class,
                (String) _volumePorosityEditor.getEditorValue());
      }
    }
    // Dropping the override sends hasBase back to the part definition after the values are
    // written.
    _userSetHasBase = false;
  }

  private QuickPrincipalTensor getTensor(QuickObjectCSOEditor editor, PrincipalTensorProfileMethod method) {
    // This holds only if the builder creates the three resistance and conductivity editors as
    // QuickPrincipalTensorEditor.
    assert editor instanceof QuickPrincipalTensorEditor;
    QuickPrincipalTensorEditor qpte = (QuickPrincipalTensorEditor) editor;
    return qpte.getTensor(method);
  }

  @Override
  public void sceneUpdate(final Scene scene) {
    // A null scene, or a widget panel that is not a CompactHeatsinkPanel, registers nothing.
    if (scene != null && scene.getWidgetPanel() instanceof CompactHeatsinkPanel) {
      CompactHeatsinkPanel chp = (CompactHeatsinkPanel) scene.getWidgetPanel();
      chp.getPhysicsPanel().getGeometryChangedObservable().addObserver(_geometryChangedObserver);
    }
  }

  private class GeometryChangedObserver extends NeoObserver {

    @Override
    public void update(NeoSubject subject, Object o) {
      if (o instanceof CompactHeatsinkPanel) {
        CompactHeatsinkPanel chp = (CompactHeatsinkPanel) o;
        CompactHeatsinkPanel.CompactHeatsinkGeometryPanel chgp =
                (CompactHeatsinkPanel.CompactHeatsinkGeometryPanel) chp.getGeometryPanel();
        // The flags are set before panelValueChanged so that the refresh sees the new base state
        // through hasBase.
        _componentsChanged = true;
        _userSetHasBase = true;
        _hasBase = chgp.getBasePresentField().isSelected();
        panelValueChanged();
      }
    }
  }
}
