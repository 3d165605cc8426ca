// Stand-in for the host class star.common.FluidRegion.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class FluidRegion extends ClientServerObject
{
  public FluidRegion(ClientServerObjectKey key)
  {
    super(key);
  }
}
