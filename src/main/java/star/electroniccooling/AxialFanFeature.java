package star.electroniccooling;

import star.base.neo.ClientServerObjectKey;
import star.cadmodeler.CadModelScalarQuantity;
import star.cadmodeler.ExtrusionMerge;
import star.cadmodeler.LengthDimension;
import star.cadmodeler.RadiusDimension;
import star.locale.annotation.StarBean;
import star.quickobjects.QuickPartGeometryFeature;

/**
 * A feature defined to generate Axial Fans using feature operations
 * geometryFeature object's children used here are : <p>
 * 1) HubRadius -- RadiusDimension to hold the Hub Radius <p>
 * 2) Length -- LengthDimension to hold the Axial Fan Length <p>
 * 3) FanRadius -- RadiusDimension to hold the Fan Radius <p>
 * 4) HousingFeature -- ExtrusionMerge feature of the housing <p>
 **/
@StarBean(display = "AxialFan", hint = "AxialFan composite feature")
public class AxialFanFeature extends QuickPartGeometryFeature
{

    /**
     * Constructor for AxialFanFeature.
     *
     * @param key
     *
     */
    public AxialFanFeature(ClientServerObjectKey key)
    {
        super(key);
    }

    /**
     * Get the length dimension of the geometry
     *
     * @return length -- the length variable
     */
    public CadModelScalarQuantity getLength()
    {
        // Each getter looks up its child by a fixed name; renaming a child of the geometry feature
        // breaks the matching getter with a ClassCastException or null.
        LengthDimension lengthDim = (LengthDimension)getClientServerObject(
                "Length");
        return lengthDim.getLength();
    }

    /**
     * Get the width dimension of the geometry
     *
     * @return width -- the width variable
     */
    public CadModelScalarQuantity getWidth()
    {
        // The width is the extrusion distance of the housing feature, not a separate dimension, so
        // changing it changes the housing depth.
        ExtrusionMerge extFeature = (ExtrusionMerge)getClientServerObject(
                "HousingFeature");
        return extFeature.getDistance();
    }

    /**
     * Get the Hub Radius dimension of the geometry
     *
     * @return HubRadius -- the Hub Radius variable
     */
    public CadModelScalarQuantity getHubRadius()
    {
        RadiusDimension radiusDim = (RadiusDimension)getClientServerObject(
                "HubRadius");
        return radiusDim.getRadius();
    }

    /**
     * Get the Fan Radius dimension of the geometry
     *
     * @return FanRadius -- the Fan Radius variable
     */
    public CadModelScalarQuantity getFanRadius()
    {
        // The fan radius and the hub radius are both RadiusDimension children and differ only by
        // the name used for the lookup.
        RadiusDimension radiusDim = (RadiusDimension)getClientServerObject(
                "FanRadius");
        return radiusDim.getRadius();
    }
}
