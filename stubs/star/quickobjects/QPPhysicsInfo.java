// Stand-in for the host class star.quickobjects.QPPhysicsInfo.
package star.quickobjects;

import java.util.Collection;
import java.util.Vector;

import star.base.neo.NeoProperty;

/** The physics buckets of one part, as the physics manager's GetQuickPartPhysics describes them ("Buckets"). */
public class QPPhysicsInfo
{
  private final QuickPartWithDefinition _part;
  private final Vector<PhysicsBucket> _buckets = new Vector<>();

  public QPPhysicsInfo(QuickPartWithDefinition part)
  {
    _part = part;
    NeoProperty args = new NeoProperty();
    args.put("QuickPart", part);
    NeoProperty response = part.getQuickManager().getQuickPhysicsManager().execute("GetQuickPartPhysics", args);
    for (NeoProperty bucket : response.<NeoProperty>getObjectVector("Buckets", part.getObjectRegistry())) {
      _buckets.add(new PhysicsBucket(bucket, part.getObjectRegistry()));
    }
  }

  public QuickPartWithDefinition getQuickPart()
  {
    return _part;
  }

  public Collection<PhysicsBucket> getBuckets()
  {
    return _buckets;
  }
}
