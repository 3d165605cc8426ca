package star.electroniccooling;

import star.base.neo.NeoDoubleArg;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoProperty;
import star.base.neo.NeoStringArg;
import star.common.Units;
import star.energy.HeatSourceProfile;
import star.material.MaterialPropertiesHolder;
import star.quickobjects.LeafQuickPart;
import star.quickobjects.PhysicsRegionType;
import star.quickobjects.PhysicsToProperties;

public class AxialFanPhysicsDefinition extends FanCurvePhysicsDefinition
{
    public AxialFanPhysicsDefinition(LeafQuickPart qp)
    {
        super(qp);
    }

    public static String getHubPartId()
    {
        return "Hub";
    }

    public static String getHousingPartId()
    {
        return "Housing";
    }

    /**
     * This id names the region that receives the fan curve and must match the part name the server
     * uses for the fan.
     */
    @Override
    public String getFanPartId()
    {
        return "Outlet_Fan";
    }

    /**
     * Sets the Hub Material for this geometry definition
     *
     * @param mat
     */
    public void setHubMaterial(MaterialPropertiesHolder mat)
    {

        // Journalling happens before the material is pushed, unlike setOriginReference on the
        // definition, so a failing push still leaves a journal entry.
        NeoJournableArgument[] argsArray = {mat};
        methodToJournal("setHubMaterial", argsArray);

        setMaterial(mat, getHubPartId());
    }

    /**
     * Sets the Housing Material for this geometry definition
     *
     * @param mat
     */
    public void setHousingMaterial(MaterialPropertiesHolder mat)
    {

        NeoJournableArgument[] argsArray = {mat};
        methodToJournal("setHousingMaterial", argsArray);

        setMaterial(mat, getHousingPartId());

    }

    /**
     * Sets the material of the given solid part
     *
     * @param mat
     * @param partId
     */
    private void setMaterial(MaterialPropertiesHolder mat, String partId)
    {
        NeoProperty props = new NeoProperty();
        PhysicsToProperties.materialHolderToProps(mat, props);
        // The material is applied only to the solid region with the given part id, so the id must
        // be Hub or Housing as returned above.
        getPhysicsManager().pushQuickPartRegionValueToServer(
                getQuickPart(), PhysicsRegionType.SOLID_REGION, partId, props);
    }

    /**
     * Sets Hub Heat Source for this geometry definition
     *
     * @param value The raw value for the quantity
     * @param units The units to be applied to the value
     */
    public void setHubPower(double value, Units units)
    {
        NeoJournableArgument[] argsArray = {new NeoDoubleArg(value), units};
        methodToJournal("setHubPower", argsArray);

        NeoProperty props = new NeoProperty();
        // The value is converted into heat source profile properties with its units and applied to
        // the hub solid region only.
        PhysicsToProperties.scalarPhysicalQuantityToProps(HeatSourceProfile.class, value, units, props);
        getPhysicsManager().pushQuickPartRegionValueToServer(
                getQuickPart(), PhysicsRegionType.SOLID_REGION, getHubPartId(), props);
    }

    /**
     * Sets Hub Heat Source for this geometry definition
     *
     * @param definition A quantity definition string
     */
    public void setHubPower(String definition)
    {
        NeoJournableArgument[] argsArray = {new NeoStringArg(definition)};
        methodToJournal("setHubPower", argsArray);

        NeoProperty props = new NeoProperty();
        // The string overload passes a quantity definition unchanged, so expression parsing
        // happens on the server side.
        PhysicsToProperties.scalarPhysicalQuantityToProps(HeatSourceProfile.class, definition, props);
        getPhysicsManager().pushQuickPartRegionValueToServer(
                getQuickPart(), PhysicsRegionType.SOLID_REGION, getHubPartId(), props);
    }
}
