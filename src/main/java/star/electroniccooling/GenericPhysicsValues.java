/*
 * Exposes the physics settings of a generic quick part, stored under named keys: region type,
 * solid material, heat source and anisotropic thermal conductivity. getValueString joins the
 * region type, the constant heat source and, for solid regions only, the material into a
 * colon-separated string. The heat source is held as a proxy profile. Its value is read only when
 * its method is a constant scalar, and getHeatSourceProfile climbs two parents to reach the owning
 * profile.
 */
package star.electroniccooling;

import star.base.neo.ClientServerObjectKey;
import star.common.ByPartProfileMethod;
import star.common.ConstantScalarProfileMethod;
import star.common.DoubleWithUnits;
import star.common.ProxyProfile;
import star.common.ScalarPhysicalQuantity;
import star.energy.AnisotropicThermalConductivity;
import star.energy.HeatSourceProfile;
import star.material.MaterialPropertiesHolder;

public class GenericPhysicsValues extends ECoolQuickPartPhysicsValues
{
  /**
   * Region type codes compared with the integer stored under RegionType.
   */
  public static final int SOLID = 0;
  public static final int GAS = 1;
  public static final int LIQUID = 2;

  public GenericPhysicsValues( ClientServerObjectKey topLevelKey )
  {
	super( topLevelKey );
  }

  public String getValueString()
  {
  	// Example: a solid region gives "0:<heat source>:<material>", while a gas region gives
  	// "1:<heat source>" with no material.
  	String valueString = new Integer(getRegionType()).toString();
  	// getHeatSource returns null for a missing or non-constant profile, which is written as
  	// "null" in that case.
  	valueString += ":" + String.valueOf(getHeatSource());

  	if (getRegionType()==SOLID)
  	  valueString += ":" + getSolidMaterial();

  	return valueString;
  }

  public int getRegionType() {
  	return getInt("RegionType");
  }

  public MaterialPropertiesHolder getSolidMaterial() {
  	return (MaterialPropertiesHolder) getClientServerObject("SolidMaterial");
  }

  public HeatSourceProfile getHeatSourceProfile() {
    ProxyProfile heatSourceProxyProfile = getHeatSourceProxyProfile();
    if(heatSourceProxyProfile != null) {
      // The proxy's grandparent is taken as the by-part profile method whose profile is the heat
      // source profile.
      final ByPartProfileMethod bppm = heatSourceProxyProfile.getParent().getParent();
      if(bppm != null) {
        return (HeatSourceProfile) bppm.getProfile();
      }
    }
    return null;
  }
  public ProxyProfile getHeatSourceProxyProfile() {
    return (ProxyProfile) getClientServerObject("HeatSource");
  }

  public DoubleWithUnits getHeatSource() {
    // Returns null when no proxy is stored or its method is not constant. Otherwise it builds a
    // DoubleWithUnits from the raw value and units.
    if(getHeatSourceProxyProfile() != null)
    {
     if(getHeatSourceProxyProfile().getMethod() instanceof ConstantScalarProfileMethod)
     {
        ScalarPhysicalQuantity spq = ((ConstantScalarProfileMethod)getHeatSourceProxyProfile().getMethod()).getQuantity();
        DoubleWithUnits dwu = new DoubleWithUnits( spq.getRawValue(), spq.getUnits() );
                return dwu;
     }
    }
    return null;
  }
  public ScalarPhysicalQuantity getHeatSourceScalarQuantity() {
      // Unlike getHeatSource, this does not check for a missing proxy, so a null HeatSource object
      // throws NullPointerException here.
      if(getHeatSourceProxyProfile().getMethod() instanceof ConstantScalarProfileMethod) {
        ScalarPhysicalQuantity spq = ((ConstantScalarProfileMethod)getHeatSourceProxyProfile().getMethod()).getQuantity();
        return spq;
     }
    return null;
  }
  
  public AnisotropicThermalConductivity getAnisotropicThermalConductivity() {
    return (AnisotropicThermalConductivity)getClientServerObject("AnisotropicThermalConductivity");
  }

}
