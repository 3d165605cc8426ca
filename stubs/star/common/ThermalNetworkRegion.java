// Stand-in for the host class star.common.ThermalNetworkRegion.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class ThermalNetworkRegion extends ClientServerObject
{
  public ThermalNetworkRegion(ClientServerObjectKey key)
  {
    super(key);
  }
}
