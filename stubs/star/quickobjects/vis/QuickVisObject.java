// Stand-in for the host class star.quickobjects.vis.QuickVisObject: an object that can be picked in a scene.
package star.quickobjects.vis;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class QuickVisObject extends ClientServerObject
{
  public QuickVisObject(ClientServerObjectKey key)
  {
    super(key);
  }
}
