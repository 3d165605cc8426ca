// Stand-in for the host class star.quickobjects.DefaultSurfaceEmissivity.
package star.quickobjects;

import star.base.neo.ClientServerObjectKey;
import star.common.ScalarPhysicalQuantity;

public class DefaultSurfaceEmissivity extends ScalarPhysicalQuantity
{
  public DefaultSurfaceEmissivity(ClientServerObjectKey key)
  {
    super(key);
  }
}
