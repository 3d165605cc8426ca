// Stand-in for the host class star.quickobjects.QuickMeshOperation.
package star.quickobjects;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class QuickMeshOperation extends ClientServerObject
{
  public QuickMeshOperation(ClientServerObjectKey key)
  {
    super(key);
  }
}
