/*
 * Decides which conditions and values the Electronics Cooling dialogs show, by looking up the
 * exact runtime class in one fixed set filled by the constructor. Conditions are checked directly.
 * A value is checked directly unless it is a ProxyProfile; then the profile held by its
 * grandparent ByPartProfileMethod is checked instead. The set mixes option, profile, fan curve,
 * material component and physics values classes, and the same set answers both checks.
 */
package star.electroniccooling.ui;

import java.util.HashSet;

import star.base.neo.ClientServerObject;
import star.common.ByPartProfileMethod;
import star.common.ProxyProfile;
import star.electroniccooling.AxialFanPhysicsValues;
import star.electroniccooling.CompactHeatsinkPhysicsValues;
import star.electroniccooling.CustomPCBLaminatePhysicsValues;
import star.electroniccooling.DetailedPCBLaminatePhysicsValues;
import star.electroniccooling.ECoolNetworkChipPhysicsValues;
import star.electroniccooling.GenericPhysicsValues;
import star.electroniccooling.PCBLaminatePhysicsValues;
import star.electroniccooling.RadialFanPhysicsValues;
import star.electroniccooling.SolidBaseFinHeatsinkPhysicsValues;
import star.energy.AmbientTemperatureProfile;
import star.energy.BlowerHeatGenerationRate;
import star.energy.ContactInterfaceThermalOption;
import star.energy.HeatSourceProfile;
import star.energy.HeatTransferCoefficientProfile;
import star.energy.PorousSolidConductivityProfile;
import star.energy.StaticTemperatureProfile;
import star.energy.ThermalContactResistanceProfile;
import star.energy.ThermalResistanceProfile;
import star.energy.TotalTemperatureProfile;
import star.energy.WallThermalOption;
import star.flow.BoundaryFanCurveSpecification;
import star.flow.FanCurvePolynomial;
import star.flow.FanCurveTable;
import star.flow.FanCurveTypeLeaf;
import star.flow.InitialPressureProfile;
import star.flow.InletBoundaryPressureJumpOption;
import star.flow.InterfaceFanCurveSpecification;
import star.flow.OutletBoundaryPressureJumpOption;
import star.flow.PorousBaffleInertialResistanceProfile;
import star.flow.PorousBafflePorosityProfile;
import star.flow.PorousBaffleViscousResistanceProfile;
import star.flow.PorousInertialResistance;
import star.flow.PorousViscousResistance;
import star.flow.PressureJumpLossCoefficientProfile;
import star.flow.PressureOutletBoundaryOption;
import star.flow.StagnationInletBoundaryOption;
import star.flow.StaticPressureProfile;
import star.flow.TotalPressureProfile;
import star.flow.VelocityMagnitudeProfile;
import star.flow.VolumePorosityProfile;
import star.material.MixtureComponent;
import star.material.SolidComponent;
import star.quickobjects.ui.PhysicsConditionFilter;
import star.radiation.common.EmissivityProfile;
import star.radiation.common.ExternalEmissivityProfile;
import star.turbulence.RoughnessHeightProfile;
import star.turbulence.WallSurfaceOption;

/**
 * Provides a filter for allowed ECool condition types (physics values, heat source
 * models, material models, vector inputs, etc.) and values.
 */

public class ECoolPhysicsConditionFilter extends PhysicsConditionFilter
{
  /**
   * Exact classes accepted by both includeCondition and includeValue. A subclass of a listed class
   * is not matched.
   */
  HashSet<Class> _filter = new HashSet<Class>();

  public ECoolPhysicsConditionFilter()
  {
    // WallThermalOption and the three pressure options below are also the option classes whose
    // enum values ECoolCSOEditorBuilder narrows.
    _filter.add(WallThermalOption.class);
    _filter.add(ContactInterfaceThermalOption.class);
    _filter.add(WallSurfaceOption.class);
    _filter.add(PressureOutletBoundaryOption.class);
    _filter.add(OutletBoundaryPressureJumpOption.class);
    _filter.add(InletBoundaryPressureJumpOption.class);
    _filter.add(StagnationInletBoundaryOption.class);
    _filter.add(InterfaceFanCurveSpecification.class);
    _filter.add(BoundaryFanCurveSpecification.class);
    _filter.add(FanCurveTypeLeaf.class);
    _filter.add(VolumePorosityProfile.class);
    _filter.add(PorousBafflePorosityProfile.class);
    _filter.add(PorousBaffleInertialResistanceProfile.class);
    _filter.add(PorousBaffleViscousResistanceProfile.class);
    _filter.add(BlowerHeatGenerationRate.class);
    _filter.add(HeatSourceProfile.class);
    _filter.add(ThermalContactResistanceProfile.class);
    _filter.add(StaticTemperatureProfile.class);
    _filter.add(TotalTemperatureProfile.class);
    _filter.add(AmbientTemperatureProfile.class);
    _filter.add(HeatTransferCoefficientProfile.class);
    _filter.add(ThermalResistanceProfile.class);
    _filter.add(PorousSolidConductivityProfile.class);
    _filter.add(EmissivityProfile.class);
    _filter.add(ExternalEmissivityProfile.class);
    _filter.add(VelocityMagnitudeProfile.class);
    _filter.add(InitialPressureProfile.class);
    _filter.add(PressureJumpLossCoefficientProfile.class);
    _filter.add(StaticPressureProfile.class);
    _filter.add(TotalPressureProfile.class);
    _filter.add(FanCurvePolynomial.class);
    _filter.add(FanCurveTable.class);
    _filter.add(PorousInertialResistance.class);
    _filter.add(PorousViscousResistance.class);
    _filter.add(MixtureComponent.class);
    _filter.add(SolidComponent.class);
    _filter.add(RoughnessHeightProfile.class);
    // The same nine physics values classes that ECoolCSOEditorBuilder registers editors for, so
    // each one passes the filter.
    _filter.add(CompactHeatsinkPhysicsValues.class);
    _filter.add(ECoolNetworkChipPhysicsValues.class);
    _filter.add(SolidBaseFinHeatsinkPhysicsValues.class);
    _filter.add(PCBLaminatePhysicsValues.class);
    _filter.add(AxialFanPhysicsValues.class);
    _filter.add(RadialFanPhysicsValues.class);
    _filter.add(GenericPhysicsValues.class);
    _filter.add(CustomPCBLaminatePhysicsValues.class);
    _filter.add(DetailedPCBLaminatePhysicsValues.class);
  }

  public boolean includeCondition(ClientServerObject condition)
  {
    // Exact class lookup. A HeatSourceProfile instance gives true, and a class not listed gives
    // false. A null condition throws NullPointerException.
    boolean include = _filter.contains(condition.getClass());

    return include;
  }

  public boolean includeValue(ClientServerObject value)
  {
    Object valueObect = value;
    // Non-proxy values are looked up as they are.
    if(value instanceof ProxyProfile)
    {
      // a proxy is checked by the profile of its owning by-part method
      ByPartProfileMethod bppm = (ByPartProfileMethod) value.getParent().getParent();
      // The grandparent must be a ByPartProfileMethod, or the cast throws ClassCastException. For
      // example, a ProxyProfile under a method whose profile is a StaticTemperatureProfile gives
      // true. If getProfile returns null, getClass below throws NullPointerException.
      valueObect = bppm.getProfile();
    }
    
    boolean include = _filter.contains(valueObect.getClass());
    
    return include;
  }
}
