/*
 * Reads back a radial fan's physics values: the blower heat generation rate from its server-side
 * child, plus the inherited fan-curve values.
 */
package star.electroniccooling;

import star.base.neo.ClientServerObjectKey;
import star.common.DoubleWithUnits;
import star.common.ScalarPhysicalQuantity;

/**
 *  Radial fan physics values
 */
public class RadialFanPhysicsValues extends FanCurvePhysicsValues {
	public RadialFanPhysicsValues(ClientServerObjectKey _key) {
		super(_key);
	}
	
	/**
	 * Concatenates the heat rate's text with the fan-curve text, with no separator between the
	 * two.
	 */
	public String getValueString() {
		String valueString = "";

		valueString += this.getBlowerHeatGenerationRate().toString();
		valueString += this.getFanCurveValueString();
		
		return valueString;
	}

	/**
	 * Copies the raw value and the units into a new DoubleWithUnits, whereas
	 * getBlowerHeatGenerationRateSPQ returns the child object itself.
	 */
	public DoubleWithUnits getBlowerHeatGenerationRate() {
		ScalarPhysicalQuantity spq = (ScalarPhysicalQuantity) this.getClientServerObject("BlowerHeatGenerationRate");
		DoubleWithUnits dwu = new DoubleWithUnits(spq.getRawValue(), spq.getUnits());
		return dwu;
	}

	public ScalarPhysicalQuantity getBlowerHeatGenerationRateSPQ() {
		ScalarPhysicalQuantity spq = (ScalarPhysicalQuantity) this.getClientServerObject("BlowerHeatGenerationRate");
		return spq;
	}

}
