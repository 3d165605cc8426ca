// Stand-in for the host class star.quickobjects.QuickSceneDrawableItemManager.
package star.quickobjects;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class QuickSceneDrawableItemManager extends ClientServerObject
{
  public QuickSceneDrawableItemManager(ClientServerObjectKey key)
  {
    super(key);
  }
}
