package star.electroniccooling;

import star.base.neo.ClientServerObjectKey;
import star.common.ConstantScalarProfileMethod;
import star.common.DoubleWithUnits;
import star.common.ProxyProfile;
import star.common.ScalarPhysicalQuantity;
import star.material.MaterialPropertiesHolder;

/**
 * Definition of Axial Fan Primary Secondary functions
 */
public class AxialFanPhysicsValues extends FanCurvePhysicsValues
{

    /**
     * Constructor
     *
     * @param key
     */
    public AxialFanPhysicsValues(ClientServerObjectKey key)
    {
        super(key);
    }

    /**
     * Gets the string representation of primary secondary values
     *
     * @return valueString
     */
    public String getValueString()
    {
        // Values are joined with colons, and the fan curve text is appended with no separator, so
        // it must carry its own leading delimiter.
        String valueString = "";
        valueString += getHousingMaterial();
        valueString += ":" + getHubMaterial();
        // When the heat source is not constant this appends the text "null".
        valueString += ":" + this.getHubHeatSource();
        valueString += getFanCurveValueString();
        return valueString;
    }

    /**
     * Get the Housing Material
     *
     * @return Housing Material
     */
    public MaterialPropertiesHolder getHousingMaterial()
    {
        return (MaterialPropertiesHolder) getClientServerObject(
                "HousingMaterial");
    }

    /**
     * Get the Hub Material
     *
     * @return Hub Material
     */
    public MaterialPropertiesHolder getHubMaterial()
    {
        return (MaterialPropertiesHolder) getClientServerObject("HubMaterial");
    }

    /**
     * Get the Proxy Profile for HubHeatSource
     *
     * @return Hub Heat Source Proxy
     */
    public ProxyProfile getHubHeatSourceProxyProfile()
    {
        return (ProxyProfile) getClientServerObject("HeatSource");
    }

    /**
     * Get the Hub Heat Source in DoubleWithUnits
     *
     * @return Hub Heat Source in DoubleWithUnits
     */
    public DoubleWithUnits getHubHeatSource()
    {
        // Only a constant profile has a single value; any other method, such as a table or field
        // function, gives null.
        if (getHubHeatSourceProxyProfile().getMethod() instanceof ConstantScalarProfileMethod)
        {
            ScalarPhysicalQuantity spq = ((ConstantScalarProfileMethod) getHubHeatSourceProxyProfile().getMethod()).getQuantity();

            DoubleWithUnits dwu = new DoubleWithUnits(spq.getRawValue(), spq.getUnits());
            return dwu;
        }
        return null;
    }

    /**
     * Gets the Hub Heat source in ScalarPhysicalQuantity
     *
     * @return Hub Heat Source in ScalarPhysicalQuantity
     */
    public ScalarPhysicalQuantity getHubHeatSourceScalarQuantity()
    {
        if (getHubHeatSourceProxyProfile().getMethod() instanceof ConstantScalarProfileMethod)
        {
            // Returns the live quantity of the profile, unlike getHubHeatSource, which builds a
            // new value with units.
            ScalarPhysicalQuantity spq = ((ConstantScalarProfileMethod) getHubHeatSourceProxyProfile().getMethod()).getQuantity();
            return spq;
        }
        return null;
    }
}
