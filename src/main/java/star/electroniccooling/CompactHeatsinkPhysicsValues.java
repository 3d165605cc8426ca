/*
 * Reads the compact heatsink's fin porous values from named proxy profiles. Inertial resistance,
 * viscous resistance and solid conductivity are principal tensors, and volume porosity is a
 * scalar. getValueString joins these with the base material and contact resistance into one
 * colon-separated string. The tensor and porosity getters return null when a profile is not set by
 * the expected kind of method.
 */
package star.electroniccooling;

import star.base.neo.ClientServerObjectKey;
import star.common.ConstantScalarProfileMethod;
import star.common.DoubleWithUnits;
import star.common.PrincipalTensorProfileMethod;
import star.common.ProxyProfile;
import star.common.ScalarPhysicalQuantity;
import star.common.ScalarProfile;

/**
 * Values for compact heatsink
 */

public class CompactHeatsinkPhysicsValues extends BondedHeatsinkPhysicsValues 
{
    public CompactHeatsinkPhysicsValues(final ClientServerObjectKey key) 
    {
        super(key);
    }

    @Override
    public String getValueString()
    {
        // Order: material, then three components each of inertial resistance, viscous resistance
        // and conductivity, then porosity and contact resistance with no separator between them,
        // e.g. "M:i0:i1:i2:v0:v1:v2:k0:k1:k2:" followed by those two values.
        String valueString = getBaseMaterial() + ":";
        valueString += getTensorValueString(getFinPorousInertialResistanceMethod());
        valueString += getTensorValueString(getFinPorousViscousResistanceMethod());
        valueString += getTensorValueString(getFinPorousSolidConductivityMethod());
        valueString += getVolumePorosity();
        valueString += getContactResistance();
        return valueString;
    }

    public ProxyProfile getFinPorousInertialResistanceProxyProfile()
    {
        return (ProxyProfile)getClientServerObject("InertialResistance");
    }

    public PrincipalTensorProfileMethod getFinPorousInertialResistanceMethod()
    {
        PrincipalTensorProfileMethod ptpm = null;
        ProxyProfile proxy = getFinPorousInertialResistanceProxyProfile();        
        // Yields null when the profile uses any method other than a principal tensor method; the
        // viscous and conductivity getters below follow the same rule.
        if (proxy.getMethod() instanceof PrincipalTensorProfileMethod){
            ptpm = (PrincipalTensorProfileMethod) proxy.getMethod();
        }
        return ptpm;
    }

    public ProxyProfile getFinPorousViscousResistanceProxyProfile()
    {
        return (ProxyProfile)getClientServerObject("ViscousResistance");
    }

    public PrincipalTensorProfileMethod getFinPorousViscousResistanceMethod()
    {
        PrincipalTensorProfileMethod ptpm = null;
        ProxyProfile proxy = getFinPorousViscousResistanceProxyProfile();        
        if (proxy.getMethod() instanceof PrincipalTensorProfileMethod){
            ptpm = (PrincipalTensorProfileMethod) proxy.getMethod();
        }
        return ptpm;
    }

    public ProxyProfile getFinPorousSolidConductivityProxyProfile()
    {
        return (ProxyProfile)getClientServerObject("PorousSolidConductivity");
    }

    public PrincipalTensorProfileMethod getFinPorousSolidConductivityMethod()
    {
        PrincipalTensorProfileMethod ptpm = null;
        ProxyProfile proxy = getFinPorousSolidConductivityProxyProfile();        
        if (proxy.getMethod() instanceof PrincipalTensorProfileMethod){
            ptpm = (PrincipalTensorProfileMethod) proxy.getMethod();
        }
        return ptpm;
    }

    public DoubleWithUnits getVolumePorosity()
    {
        DoubleWithUnits dwu = null;
        // Null unless the porosity profile is constant; the constant's raw value and units are
        // then copied into a new DoubleWithUnits.
        if(getFinVolumePorosityProxyProfile().getMethod() instanceof ConstantScalarProfileMethod){
            ScalarPhysicalQuantity spq = ((ConstantScalarProfileMethod)(getFinVolumePorosityProxyProfile().getMethod())).getQuantity();
            dwu = new DoubleWithUnits(spq.getRawValue(), spq.getUnits());
            return dwu;
        }
        return dwu;
    }

    public ProxyProfile getFinVolumePorosityProxyProfile()
    {
        return (ProxyProfile)getClientServerObject("VolumePorosity");
    }

    private String getTensorValueString(PrincipalTensorProfileMethod tensorMethod)
    {
        String valueString = "";
        // Walks principal components 0 to 2, casting each one's method to a constant scalar; each
        // value is followed by a colon, giving "a:b:c:" for three values.
        for (int i = 0; i < 3; ++i) 
        {
            ScalarProfile scProfile = tensorMethod.getProfile(i);
            valueString += ((ConstantScalarProfileMethod)scProfile.getMethod()).getQuantity().toString();
            valueString += ":";
        }
        return valueString;
    }
    
}
