package star.electroniccooling;

import star.base.neo.ClientServerObjectKey;
import star.cadmodeler.CadModelScalarQuantity;
import star.cadmodeler.ExtrusionMerge;
import star.cadmodeler.LengthDimension;
import star.cadmodeler.RadiusDimension;
import star.locale.annotation.StarBean;
import star.quickobjects.QuickPartGeometryFeature;

/**
 * Radial fan with volute geometry feature class. This is a composite feature.
 * A quickpart with this type of geometry has a special physics which allows a user to define a curve.
 */
@StarBean(display = "RadialFanWithVolute", hint = "RadialFan with volute composite feature")
public class RadialFanWithVoluteFeature extends QuickPartGeometryFeature {
	public RadialFanWithVoluteFeature(ClientServerObjectKey _key) {
		super(_key);
	}

	/**
	 * The feature children are found by exact name, including the space in the volute and outlet
	 * dimensions; names and casts must match the feature template.
	 */
	public CadModelScalarQuantity getVoluteLength() {
		LengthDimension lengthDim = (LengthDimension) getClientServerObject("Volute Length");
		return lengthDim.getLength();
	}
	
	public CadModelScalarQuantity getOutletWidth() {
		LengthDimension widthDim = (LengthDimension) this.getClientServerObject("Outlet Width");
		return widthDim.getLength();
	}
	
	public CadModelScalarQuantity getFanRadius() {
		RadiusDimension radiusDim = (RadiusDimension) this.getClientServerObject("FanRadius");
		return radiusDim.getRadius();
	}

	/**
	 * The inlet radius comes from the bottom inlet circle.
	 */
	public CadModelScalarQuantity getInletRadius() {
		RadiusDimension inletCircle = (RadiusDimension) this.getClientServerObject("BotInletCircle");
		return inletCircle.getRadius();
	}
	
	/**
	 * The width is the distance of the housing extrusion merge, not a length dimension.
	 */
	public CadModelScalarQuantity getWidth() {
		ExtrusionMerge extFeature = (ExtrusionMerge) this.getClientServerObject("HousingFeature");
		return extFeature.getDistance();
	}
	
}
