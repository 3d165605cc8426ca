// Stand-in for the host class star.common.GeometryPart.
package star.common;

import java.util.Collection;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class GeometryPart extends ClientServerObject
{
  public GeometryPart(ClientServerObjectKey key)
  {
    super(key);
  }

  /** The region whose "Parts" property holds this part, or null. */
  public Region hasRegion()
  {
    for (Region r : getSimulation().getRegionManager().getRegions()) {
      Object parts = r.get("Parts");
      if (parts instanceof Collection && ((Collection<?>) parts).contains(this)) {
        return r;
      }
    }
    return null;
  }
}
