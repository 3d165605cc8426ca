/*
 * Exposes the editable dimensions of a composite radial fan geometry feature. Each getter looks up
 * a named child object of the feature, casts it to the expected dimension type and returns the
 * scalar quantity it holds. A cast to the wrong type throws ClassCastException, so the key and the
 * type must match the child.
 */
package star.electroniccooling;

import star.base.neo.ClientServerObjectKey;
import star.cadmodeler.CadModelScalarQuantity;
import star.cadmodeler.ExtrusionMerge;
import star.cadmodeler.LengthDimension;
import star.cadmodeler.RadiusDimension;
import star.locale.annotation.StarBean;
import star.quickobjects.QuickPartGeometryFeature;

/**
 * Radial fan geometry feature class. This is a composite feature.
 */
@StarBean(display = "RadialFan", hint = "RadialFan composite feature")
public class RadialFanFeature extends QuickPartGeometryFeature {
	public RadialFanFeature(ClientServerObjectKey _key) {
		super(_key);
	}

	public CadModelScalarQuantity getVoluteLength() {
		// Volute length and outlet width come from LengthDimension children through getLength,
		// while the radii come from RadiusDimension children.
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
	 * The inlet radius is the radius of the child circle keyed BotInletCircle.
	 */
	public CadModelScalarQuantity getInletRadius() {
		RadiusDimension inletCircle = (RadiusDimension) this.getClientServerObject("BotInletCircle");
		return inletCircle.getRadius();
	}
	
	public CadModelScalarQuantity getWidth() {
		// Width is the extrusion distance of the housing merge feature, not a sketch dimension.
		ExtrusionMerge extFeature = (ExtrusionMerge) this.getClientServerObject("HousingFeature");
		return extFeature.getDistance();
	}
}
