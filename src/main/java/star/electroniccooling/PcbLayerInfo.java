/*
 * Base description of one PCB layer, read from named keys: its name, its number and its thickness
 * as a physical quantity. The image-based and metal-fraction layer infos extend it with their own
 * fields.
 */
package star.electroniccooling;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.common.ScalarPhysicalQuantity;
import star.locale.annotation.StarBean;

@StarBean(display = "PCB Layer Info", hint = "Base class for PCB layer info")

public class PcbLayerInfo extends ClientServerObject
{
	public PcbLayerInfo(ClientServerObjectKey topLevelKey) {
		super(topLevelKey);
	}
	
	public String getLayerName(){
		return getString("LayerName");
	}
	
	public int getLayerNumber()	{
		return getInt("LayerNumber");
	}
	 
	public ScalarPhysicalQuantity getThickness() {
		return (ScalarPhysicalQuantity) getClientServerObject("Thickness");
	}
	
}
