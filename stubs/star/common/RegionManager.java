// Stand-in for the host class star.common.RegionManager.
package star.common;

import java.util.Vector;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class RegionManager extends ClientServerObject
{
  public RegionManager(ClientServerObjectKey key)
  {
    super(key);
  }

  public Vector<Region> getRegions()
  {
    Vector<Region> regions = new Vector<>();
    for (Object o : getChildren()) {
      if (o instanceof Region) {
        regions.add((Region) o);
      }
    }
    return regions;
  }
}
