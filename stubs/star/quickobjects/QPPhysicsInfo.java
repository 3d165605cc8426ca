// Stand-in for the host class star.quickobjects.QPPhysicsInfo.
package star.quickobjects;

import java.util.Collection;
import java.util.Vector;

/** The physics buckets of one part. */
public class QPPhysicsInfo
{
  private final Vector<PhysicsBucket> _buckets = new Vector<>();

  public Collection<PhysicsBucket> getBuckets()
  {
    return _buckets;
  }
}
