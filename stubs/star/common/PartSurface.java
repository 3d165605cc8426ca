// Stand-in for the host class star.common.PartSurface.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class PartSurface extends ClientServerObject
{
  public PartSurface(ClientServerObjectKey key)
  {
    super(key);
  }

  /** The part above this surface in the tree. */
  public GeometryPart getPart()
  {
    ClientServerObject o = getParent();
    while (o != null && !(o instanceof GeometryPart)) {
      o = o.getParent();
    }
    return (GeometryPart) o;
  }
}
