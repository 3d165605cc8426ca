// Stand-in for the host class star.common.PartSurfaceContact.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/** A contact between the part surfaces in the properties "PartSurface0" and "PartSurface1". */
public class PartSurfaceContact extends ClientServerObject
{
  public PartSurfaceContact(ClientServerObjectKey key)
  {
    super(key);
  }

  public PartSurface getPartSurface0()
  {
    return (PartSurface) get("PartSurface0");
  }

  public PartSurface getPartSurface1()
  {
    return (PartSurface) get("PartSurface1");
  }
}
