/*
 * Sets up electronic-cooling physics. It hands out the setup panel, condition filter and editor
 * builder, and forwards user choices (flow, energy, laminar flow, radiation, gravity, gas model)
 * to the child region data manager it finds by the name "RegionDataManager". Reference quantities
 * such as gravity, reference pressure and radiation temperature are read from, or written to, the
 * default gas, liquid or solid continuum, and each is null when that continuum is absent. Most
 * setters record the call with methodToJournal and apply the value silently. journalChild lets
 * calls on the region data manager replay through its getter.
 */
package star.electroniccooling;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.DoubleVector;
import star.base.neo.DoubleVectorArg;
import star.base.neo.NeoBoolArg;
import star.base.neo.NeoDoubleArg;
import star.base.neo.NeoEnumArg;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoJournal;
import star.base.neo.NeoProperty;
import star.base.neo.NeoStringArg;
import star.common.FluidRegion;
import star.common.Interface;
import star.common.InterfaceType;
import star.common.ModelManager;
import star.common.PhysicsContinuum;
import star.common.Region;
import star.common.ScalarPhysicalQuantity;
import star.common.Units;
import star.common.VectorPhysicalQuantity;
import star.electroniccooling.ui.ECoolCSOEditorBuilder;
import star.electroniccooling.ui.ECoolPhysicsConditionFilter;
import star.electroniccooling.ui.ECoolPhysicsSetupPanel;
import star.energy.ConstantSpecificHeat;
import star.energy.FullTensorLegacyThermalConductivityMethod;
import star.energy.PolynomialSpecificHeat;
import star.energy.SpecificHeatProperty;
import star.energy.TemperaturePolynomial;
import star.energy.ThermalConductivityProperty;
import star.flow.ConstantDensityModel;
import star.flow.DynamicViscosityProperty;
import star.flow.Gravity;
import star.flow.GravityModel;
import star.flow.IdealGasModel;
import star.flow.ReferencePressure;
import star.locale.annotation.StarBean;
import star.material.ConstantMaterialPropertyMethod;
import star.material.MaterialPropertiesHolder;
import star.material.MaterialProperty;
import star.material.MaterialPropertyMethod;
import star.quickobjects.AmbientTemperature;
import star.quickobjects.DefaultSurfaceEmissivity;
import star.quickobjects.InterfaceBucketType;
import star.quickobjects.PhysicsRegionType;
import star.quickobjects.QuickPhysicsManager;
import star.quickobjects.ui.PhysicsConditionFilter;
import star.quickobjects.ui.QuickObjectCSOEditorBuilder;
import star.radiation.common.GrayThermalRadiationModel;
import star.radiation.common.RadiationModel;
import star.radiation.common.RadiationTemperature;
import star.radiation.common.RadiationTransferOption;
import star.viewfactors.PatchPerBFaceProportion;

@StarBean(display = "Physics", hint = "Setup Simulation Options")
public class ECoolPhysicsManager extends QuickPhysicsManager {

  public ECoolPhysicsManager(ClientServerObjectKey key) {
    super(key);
  }

  // Method to return all the available PhysicsRegionTypes that can have InterfaceBuckets
  // Only returns base region types
  private Vector<PhysicsRegionType> getAvailableRegionTypes() {
    // Walks PhysicsRegionType.values(), so the result keeps enum declaration order, not the order
    // of the case labels.
    Vector<PhysicsRegionType> types = new Vector<>();
    // Add only allowed regions
    for (PhysicsRegionType t : PhysicsRegionType.values()) {
      switch (t) {
        case SOLID_REGION:
        case GAS_REGION:
        case POROUS_REGION:
        case LIQUID_REGION:
          types.add(t);
          break;
        default:
          break;
      }
    }
    return types;
  }

  /**
   * regionType is not checked against the available types, so any type still yields one bucket per
   * available type with regionType as the first member; for example, GAS_REGION gives four buckets
   * pairing it with solid, gas, porous and liquid in enum order.
   */
  public Collection<InterfaceBucketType> getAvailableInterfaceBuckets(PhysicsRegionType regionType) {
    // One bucket per available region type, paired with the given region type
    Vector<InterfaceBucketType> buckets = new Vector<InterfaceBucketType>();
    Vector<PhysicsRegionType> regionTypes = getAvailableRegionTypes();
    for (PhysicsRegionType t : regionTypes) {
      buckets.add(new InterfaceBucketType(regionType, t));
    }
    return buckets;
  }

  // region types that we can extract volume data from
  public Vector<PhysicsRegionType> getExtractVolumeRegionTypes() {
    // Unlike getAvailableRegionTypes, porous regions are left out. A new Vector is built on each
    // call, so a caller may change it without affecting others.
    Vector<PhysicsRegionType> regionTypes = new Vector<>(Arrays.asList(PhysicsRegionType.GAS_REGION,
                                                                       PhysicsRegionType.SOLID_REGION,
                                                                       PhysicsRegionType.LIQUID_REGION));
    return regionTypes;
  }

  public PhysicsRegionType getDefaultExtractVolumeRegionType() {
    // The default is one of the types returned by getExtractVolumeRegionTypes.
    return PhysicsRegionType.GAS_REGION;
  }

  /**
   * Get the Setup Panel for the physics manager
   * @return the ECoolPhysicsSetupPanel
   */
  @Override
  public ECoolPhysicsSetupPanel getSetupPanel() {
    // A new panel is built on every call, while the filter and editor builder below are created
    // once and reused.
    return new ECoolPhysicsSetupPanel(this);
  }

  /**
   * Get the PhysicsConditionFilter
   * @return Get ECoolPhysicsConditionFilter
   */
  public PhysicsConditionFilter getPhysicsConditionFilter() {
    // Created on the first call and returned unchanged afterwards.
    if (_physicsConditionsFilter == null) {
      _physicsConditionsFilter = new ECoolPhysicsConditionFilter();
    }
    return _physicsConditionsFilter;
  }

  /**
   * Get the CSO Editor Builder panel
   * @return the ECoolCSOEditorBuilder
   */
  public QuickObjectCSOEditorBuilder getEditorBuilder() {
    if (_editorBuilder == null) {
      _editorBuilder = new ECoolCSOEditorBuilder(getSimulation(), getQuickManager());
    }
    return _editorBuilder;
  }

  public ECoolRegionDataManager getECoolRegionDataManager() {
    // Looks the child up by name and casts it; every flag setter and getter below goes through
    // this object.
    return (ECoolRegionDataManager) getClientServerObject("RegionDataManager");
  }

  public void setSimulateFlow(boolean simulateFlow) {
    NeoJournableArgument[] argsArray = {new NeoBoolArg(simulateFlow)};
    // The call is journaled before the value reaches the region data manager.
    methodToJournal("setSimulateFlow", argsArray);
    getECoolRegionDataManager().setSimulateFlow(simulateFlow);
  }

  public void setSimulateEnergy(boolean simulateEnergy) {
    NeoJournableArgument[] argsArray = {new NeoBoolArg(simulateEnergy)};
    methodToJournal("setSimulateEnergy", argsArray);
    getECoolRegionDataManager().setSimulateEnergy(simulateEnergy);
  }

  public boolean getUseLaminarFlow(PhysicsRegionType type) {
    return getECoolRegionDataManager().getUseLaminarFlow(type);
  }

  public void setUseLaminarFlow(PhysicsRegionType type, boolean useLaminarFlow) {
    NeoJournableArgument[] argsArray = {new NeoEnumArg(type), new NeoBoolArg(useLaminarFlow)};
    methodToJournal("setUseLaminarFlow", argsArray);
    // Only gas and liquid types are stored; any other type is still journaled but changes nothing.
    if (type == PhysicsRegionType.GAS_REGION) {
      getECoolRegionDataManager().setUseLaminarFlowForGases(useLaminarFlow);
    }
    else if (type == PhysicsRegionType.LIQUID_REGION) {
      getECoolRegionDataManager().setUseLaminarFlowForLiquids(useLaminarFlow);
    }
  }

  public void setHasRadiation(boolean hasRadiation) {
    NeoJournableArgument[] argsArray = {new NeoBoolArg(hasRadiation)};
    methodToJournal("setHasRadiation", argsArray);
    getECoolRegionDataManager().setHasRadiation(hasRadiation);
  }

  public boolean getHasRadiation() {
    return getECoolRegionDataManager().getHasRadiation();
  }

  public void newRegionCreated(NeoProperty props) {
    // Every new region resets the proportion to 20.0 on all regions that carry a radiation
    // transfer option.
    setPatchPerBFaceProportion(20.0);
  }

  public void setPatchPerBFaceProportion(double value) {
    NeoJournableArgument[] argsArray = {new NeoDoubleArg(value)};
    methodToJournal("setPatchPerBFaceProportion", argsArray);
    // Recording is switched off while regions are edited so that the changes inside the loop are
    // not journaled as separate steps on top of the call journaled just above. It is switched back
    // on only if it was on before.
    boolean journaling = NeoJournal.getJournal(this).isRecording();
    if (journaling) {
      NeoJournal.getJournal(this).setJournalEnable(false);
    }
    // Iterates over a copy of the region list.
    Vector<Region> regions = new Vector<>(getSimulation().getRegionManager().getRegions());
    Region _curRegion = null;
    for (Iterator<Region> it = regions.iterator(); it.hasNext();) {
      _curRegion = it.next();
      // Here a region qualifies whenever it has a radiation transfer option, whether or not that
      // option is enabled.
      RadiationTransferOption radTransferOpt = _curRegion.getConditions().has(RadiationTransferOption.class);
      if (radTransferOpt != null) {
        PatchPerBFaceProportion patchProportion = _curRegion.getValues().has(PatchPerBFaceProportion.class);
        if (patchProportion != null) {
          // The exact comparison means regions that already hold the value are not touched and
          // fire no event; one property change is fired for each region that actually changes.
          if (patchProportion.getPatchPerBFaceProportion() != value) {
            patchProportion.setPatchPerBFaceProportion(value);
            firePropertyChange("PatchPerBFaceProportion");
          }
        }
      }
    }
    if (journaling) {
      NeoJournal.getJournal(this).setJournalEnable(journaling);
    }
  }

  public void setPatchPerBFaceProportion(double value, PhysicsRegionType regionType) {
    NeoJournableArgument[] argsArray = {new NeoDoubleArg(value), new NeoEnumArg(regionType)};
    // Both the value and the region type are journaled, so replaying uses this overload.
    methodToJournal("setPatchPerBFaceProportion", argsArray);
    boolean journaling = NeoJournal.getJournal(this).isRecording();
    if (journaling) {
      NeoJournal.getJournal(this).setJournalEnable(false);
    }
    Vector<Region> regions = new Vector<>(getSimulation().getRegionManager().getRegions());
    Region _curRegion = null;
    for (Iterator<Region> it = regions.iterator(); it.hasNext();) {
      _curRegion = it.next();
      RadiationTransferOption radTransferOpt = _curRegion.getConditions().has(RadiationTransferOption.class);
      // A region qualifies if it has a radiation transfer option that is enabled, or if regionType
      // is GAS_REGION and the region is a FluidRegion. For example, with GAS_REGION a fluid region
      // with no radiation option is updated, while a solid region with radiation disabled is
      // skipped; with any other type only regions with enabled radiation change.
      if ((regionType.equals(PhysicsRegionType.GAS_REGION) && _curRegion.getRegionType() instanceof FluidRegion) || (radTransferOpt != null && radTransferOpt.getOptionEnabled())) {
        PatchPerBFaceProportion patchProportion = _curRegion.getValues().has(PatchPerBFaceProportion.class);
        if (patchProportion != null) {
          if (patchProportion.getPatchPerBFaceProportion() != value) {
            patchProportion.setPatchPerBFaceProportion(value);
            firePropertyChange("PatchPerBFaceProportion");
          }
        }
      }
    }
    if (journaling) {
      NeoJournal.getJournal(this).setJournalEnable(journaling);
    }
  }

  public boolean isFlowEnabled() {
    return getECoolRegionDataManager().getSimulateFlow();
  }

  public boolean isEnergyEnabled() {
    return getECoolRegionDataManager().getSimulateEnergy();
  }

  public boolean hasIdealGasModel() {
    // Checks only the default gas continuum and returns false when there is none; the two checks
    // below work the same way.
    PhysicsContinuum gasCont = hasDefaultGasContinuum();
    if (gasCont != null) {
      ModelManager gasModelManager = gasCont.getModelManager();
      if (gasModelManager.hasModel(IdealGasModel.class) != null) {
        return true;
      }
    }
    return false;
  }

  public boolean hasConstantDensityModel() {
    PhysicsContinuum gasCont = hasDefaultGasContinuum();
    if (gasCont != null) {
      ModelManager gasModelManager = gasCont.getModelManager();
      if (gasModelManager.hasModel(ConstantDensityModel.class) != null) {
        return true;
      }
    }
    return false;
  }

  /**
   * Reads the gravity model on the gas continuum, not the IsGravityOn flag stored by
   * setIsGravityOn.
   */
  public boolean isGravityOn() {
    PhysicsContinuum gasCont = hasDefaultGasContinuum();
    if (gasCont != null) {
      ModelManager gasModelManager = gasCont.getModelManager();
      if (gasModelManager.hasModel(GravityModel.class) != null) {
        return true;
      }
    }
    return false;
  }

  public void setIsGravityOn(boolean isGravityOn) {
    NeoJournableArgument[] argsArray = {new NeoBoolArg(isGravityOn)};
    methodToJournal("setIsGravityOn", argsArray);
    getECoolRegionDataManager().setIsGravityOn(isGravityOn);
  }

  public VectorPhysicalQuantity getGravityVector() {
    PhysicsContinuum c = hasDefaultGasContinuum();
    if (c != null) {
      // Null when there is no default gas continuum, in which case setGravityVector only journals.
      return c.getReferenceValues().has(Gravity.class);
    }
    return null;
  }

  public void setGravityVector(DoubleVector vector, Units units) {
    VectorPhysicalQuantity gravity = getGravityVector();
    if (gravity != null) {
      // Unlike the flag setters, the value is applied before the call is journaled, and it is
      // journaled even when no gravity quantity exists.
      gravity.setSilently("Vector", vector);
      gravity.setUnitsSilently(units);
    }
    NeoJournableArgument[] argsArray = {new DoubleVectorArg(vector), units};
    methodToJournal("setGravityVector", argsArray);
  }

  public boolean hasRadiation() {
    // True only when both the default gas and solid continua exist and each has a radiation model.
    // getHasRadiation, by contrast, returns the stored flag.
    PhysicsContinuum gasCont = hasDefaultGasContinuum();
    PhysicsContinuum solidCont = hasDefaultSolidContinuum();
    if (gasCont != null && solidCont != null) {
      ModelManager gasModelMgr = gasCont.getModelManager();
      ModelManager solModelMgr = solidCont.getModelManager();
      if (gasModelMgr.hasModel(RadiationModel.class) != null &&
          solModelMgr.hasModel(RadiationModel.class) != null){
        return true;
      }
    }
    return false;
  }

  public void setGasModel(String gasModel) {
    NeoJournableArgument[] argsArray = {new NeoStringArg(gasModel)};
    methodToJournal("setGasModel", argsArray);
    getECoolRegionDataManager().setGasModel(gasModel);
  }

  public ScalarPhysicalQuantity getRadiationTemperature() {
    PhysicsContinuum c = hasDefaultGasContinuum();
    if (c == null) {
      return null;
    }
    // Returns null unless the gas continuum uses the gray thermal radiation model.
    GrayThermalRadiationModel grayRadModel = (GrayThermalRadiationModel) c.getModelManager().hasModel(GrayThermalRadiationModel.class);
    if (grayRadModel != null) {
      RadiationTemperature radTemp = grayRadModel.getThermalEnvironmentManager().has(RadiationTemperature.class);
      return radTemp.getEnvRadTemp();
    }
    return null;
  }

  public void setRadiationTemperature(double value, Units units) {
    ScalarPhysicalQuantity radTemp = getRadiationTemperature();
    if (radTemp != null) {
      radTemp.setUnitsSilently(units);
      radTemp.setValueSilently(value);
    }
    // Journaled even when no radiation temperature quantity was found.
    NeoJournableArgument[] argsArray = {new NeoDoubleArg(value), units};
    methodToJournal("setRadiationTemperature", argsArray);
  }

  /**
   * Binds the temperature to a named parameter definition; unlike the numeric overload, this call
   * is not journaled.
   */
  public void setRadiationTemperature(String parameterName) {
    ScalarPhysicalQuantity radTemp = getRadiationTemperature();
    if (radTemp != null) {
      radTemp.setDefinitionSilently(parameterName);
    }
  }

  public ScalarPhysicalQuantity getReferencePressure(PhysicsRegionType type) {
    // Only gas and liquid types map to a continuum; solid, porous and other types give null, so
    // the setters then only journal.
    PhysicsContinuum c = null;
    if (type == PhysicsRegionType.GAS_REGION) {
      c = hasDefaultGasContinuum();
    }
    else if (type == PhysicsRegionType.LIQUID_REGION) {
      c = hasDefaultLiquidContinuum();
    }
    
    if (c != null) {
      return c.getReferenceValues().has(ReferencePressure.class);
    }
    return null;
  }

  public void setReferencePressure(PhysicsRegionType type, double value, Units units) {
    ScalarPhysicalQuantity pressure = getReferencePressure(type);
    if (pressure != null) {
      pressure.setValueSilently(value);
      pressure.setUnitsSilently(units);
    }
    NeoJournableArgument[] argsArray = {new NeoEnumArg(type), new NeoDoubleArg(value), units};
    methodToJournal("setReferencePressure", argsArray);
  }

  public void setReferencePressure(PhysicsRegionType type, String parameterName) {
    ScalarPhysicalQuantity pressure = getReferencePressure(type);
    if (pressure != null) {
      pressure.setDefinitionSilently(parameterName);
    }
  }

  public AmbientTemperature getDefaultAmbientTemperature() {
    // Found by its fully qualified class name among this manager's reference values, then cast.
    return (AmbientTemperature) getReferenceValues().hasObjectOfClass("star.quickobjects.AmbientTemperature");
  }

  public void setDefaultAmbientTemperature(double value, Units units) {
    AmbientTemperature ambTemp = getDefaultAmbientTemperature();
    ambTemp.setValueSilently(value, units);
    NeoJournableArgument[] argsArray = {new NeoDoubleArg(value), units};
    methodToJournal("setDefaultAmbientTemperature", argsArray);
  }

  public DefaultSurfaceEmissivity getDefaultSurfaceEmissivity() {
    return (DefaultSurfaceEmissivity) getReferenceValues().hasObjectOfClass("star.quickobjects.DefaultSurfaceEmissivity");
  }

  public void setDefaultSurfaceEmissivity(double value) {
    DefaultSurfaceEmissivity e = getDefaultSurfaceEmissivity();
    // Skipped when no emissivity object exists, but the call is still journaled.
    if (e != null) {
      e.setValueSilently(value);
    }
    NeoJournableArgument[] argsArray = {new NeoDoubleArg(value)};
    methodToJournal("setDefaultSurfaceEmissivity", argsArray);
  }

  public void setDefaultInterfaceConditions(Interface i, InterfaceType type) {
    // Packs the interface and its type into a property map and runs the server command
    // "SetECoolDefaultInterfaceConditions"; nothing is journaled here.
    NeoProperty args = new NeoProperty();
    args.put("Interface", i);
    args.put("InterfaceType", type);
    execute("SetECoolDefaultInterfaceConditions", args);
  }

  public int getPhysicsSolveMode() {
    // The mode is stored as the integer property "PhysicsSolveTag"; setPhysicsSolveTag just
    // forwards to setPhysicsSolveMode, so both write the same property.
    return getInt("PhysicsSolveTag");
  }

  public void setPhysicsSolveMode(int mode) {
    set("PhysicsSolveTag", mode);
  }

  public void setPhysicsSolveTag(int mode) {
    setPhysicsSolveMode(mode);
  }

  /**
   * A null property gives true. Any ConstantMaterialPropertyMethod or ConstantSpecificHeat gives
   * false for every property. Thermal conductivity gives false with TemperaturePolynomial, and
   * false with the full-tensor legacy method unless isDefaultSolid is set; for example, that
   * method gives false for a gas material and true for the default solid. Specific heat with
   * PolynomialSpecificHeat and viscosity with TemperaturePolynomial give false; everything else
   * gives true.
   */
  public boolean filterMaterialPropertyMethod(MaterialProperty mp, MaterialPropertyMethod m, boolean isDefaultSolid) {
    if (mp == null) {
      return true;
    }
    if (m instanceof ConstantMaterialPropertyMethod) {
      return false;
    }
    if (m instanceof ConstantSpecificHeat) {
      return false;
    }

    if ((mp instanceof ThermalConductivityProperty) && ((m instanceof TemperaturePolynomial) ||
                                                         ((m instanceof FullTensorLegacyThermalConductivityMethod) && !isDefaultSolid))) {
      return false;
    }

    if ((mp instanceof SpecificHeatProperty) && (m instanceof PolynomialSpecificHeat)) {
      return false;
    }

    if ((mp instanceof DynamicViscosityProperty) && (m instanceof TemperaturePolynomial)) {
      return false;
    }

    return true;
  }

  /**
   * Stops at the first thermal conductivity property whose method is the full-tensor legacy
   * method; a null holder or no such property gives false.
   */
  public static boolean isMaterialAnisotropic(MaterialPropertiesHolder mph) {
    if (mph != null) {
      for (MaterialProperty mp : mph.getMaterialProperties().getObjects()) {
        if (mp instanceof ThermalConductivityProperty &&
            (mp.getMethod() instanceof FullTensorLegacyThermalConductivityMethod)) {
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public String journalChild(ClientServerObject child) {
    // For the region data manager the expression becomes this object's journal symbol followed by
    // ".getECoolRegionDataManager()", so journaled calls on it replay through the getter; other
    // children take the parent class's expression whole.
    String j = asJournalSymbol() + ".";
    if (child == getECoolRegionDataManager()) {
      j += "getECoolRegionDataManager()";
    }
    else {
      j = super.journalChild(child);
    }
    return j;
  }

}
