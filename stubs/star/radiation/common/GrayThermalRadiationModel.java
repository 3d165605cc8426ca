// Stand-in for the host class star.radiation.common.GrayThermalRadiationModel.
package star.radiation.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class GrayThermalRadiationModel extends ClientServerObject
{
  public GrayThermalRadiationModel(ClientServerObjectKey key)
  {
    super(key);
  }

  public ThermalEnvironmentManager getThermalEnvironmentManager()
  {
    return getClientServerObject("ThermalEnvironmentManager");
  }
}
