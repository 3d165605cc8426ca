/*
 * Exposes the housing, fluid and hub solid bodies of a custom axial fan feature, each looked up by
 * name among the feature's children and cast to SolidBodyConstructionObject.
 */
package star.electroniccooling;

import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;
import star.quickobjects.QuickPartGeometryFeature;
import star.quickobjects.SolidBodyConstructionObject;

@StarBean(display = "CustomAxialFan",
        hint = "CustomAxialFan composite feature")
public class CustomAxialFanFeature extends QuickPartGeometryFeature
{

  public CustomAxialFanFeature(ClientServerObjectKey key)
  {
    super(key);
  }

  public SolidBodyConstructionObject getHousingCO()
  {
    // A null child passes through this cast unchanged; a child of another type throws
    // ClassCastException.
    return (SolidBodyConstructionObject) getClientServerObject("HousingCO");
  }

  public SolidBodyConstructionObject getFluidCO()
  {
    return (SolidBodyConstructionObject) getClientServerObject("FluidCO");
  }

  public SolidBodyConstructionObject getHubCO()
  {
    return (SolidBodyConstructionObject) getClientServerObject("HubCO");
  }


}
