// Stand-in for the host class star.quickobjects.PhysicsBucket.
package star.quickobjects;

import star.base.neo.NeoProperty;
import star.base.neo.ObjectRegistry;

/** One group of a part's physics settings, as the server describes it ("PartIdentifier", ...). */
public class PhysicsBucket
{
  private final NeoProperty _info;

  public PhysicsBucket(NeoProperty info, ObjectRegistry registry)
  {
    _info = info;
  }

  public String getPartIdentifier()
  {
    return _info.getString("PartIdentifier");
  }
}
