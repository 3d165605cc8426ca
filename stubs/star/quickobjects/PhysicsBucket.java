// Stand-in for the host class star.quickobjects.PhysicsBucket.
package star.quickobjects;

import java.util.Vector;

import star.base.neo.ClientServerObject;
import star.base.neo.NeoProperty;
import star.base.neo.ObjectRegistry;

/**
 * One group of a part's physics settings (a region or boundary of the part), as the server describes it:
 * "PartIdentifier", "RegionType" (a PhysicsRegionType name) and "Values" (the physics values objects).
 */
public class PhysicsBucket
{
  private final NeoProperty _info;
  private final ObjectRegistry _registry;

  public PhysicsBucket(NeoProperty info, ObjectRegistry registry)
  {
    _info = info;
    _registry = registry;
  }

  public String getPartIdentifier()
  {
    return _info.getString("PartIdentifier");
  }

  public PhysicsRegionType getRegionType()
  {
    return PhysicsRegionType.valueOf(_info.getString("RegionType"));
  }

  /** The physics values objects of the bucket, each edited by an editor of the physics tab. */
  public Vector<ClientServerObject> getValues()
  {
    return _info.getObjectVector("Values", _registry);
  }
}
