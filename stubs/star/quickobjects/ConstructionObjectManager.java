// Stand-in for the host class star.quickobjects.ConstructionObjectManager.
package star.quickobjects;

import java.util.Collection;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class ConstructionObjectManager extends ClientServerObject
{
  public ConstructionObjectManager(ClientServerObjectKey key)
  {
    super(key);
  }

  /** The construction objects (children) in order; a Vector. */
  public Collection<ConstructionObject> getConstructionObjects()
  {
    return QuickObject.childrenOf(this, ConstructionObject.class);
  }
}
