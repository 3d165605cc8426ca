// Stand-in for the host class star.radiation.common.ThermalEnvironmentManager.
package star.radiation.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class ThermalEnvironmentManager extends ClientServerObject
{
  public ThermalEnvironmentManager(ClientServerObjectKey key)
  {
    super(key);
  }
}
