/*
 * Describes a PCB layer given by its metal fraction. It adds that value, read as a double under
 * MetalFraction, to the name, number and thickness of the base layer info.
 */
package star.electroniccooling;

import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;

@StarBean(display = "Metal Fraction Info", hint = "Physics info for PCB layer defined by metal fraction")

public class MetalFractionInfo extends PcbLayerInfo
{
	public MetalFractionInfo(ClientServerObjectKey key) {
		super(key);
	}
	
	public double getMetalFraction() {
		return getDouble("MetalFraction");
	}
	
}
