// Stand-in for the host class star.radiation.common.RadiationTemperature.
package star.radiation.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.common.ScalarPhysicalQuantity;

public class RadiationTemperature extends ClientServerObject
{
  public RadiationTemperature(ClientServerObjectKey key)
  {
    super(key);
  }

  public ScalarPhysicalQuantity getEnvRadTemp()
  {
    return getClientServerObject("EnvRadTemp");
  }
}
