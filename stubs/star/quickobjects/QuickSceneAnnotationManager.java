// Stand-in for the host class star.quickobjects.QuickSceneAnnotationManager.
package star.quickobjects;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class QuickSceneAnnotationManager extends ClientServerObject
{
  public QuickSceneAnnotationManager(ClientServerObjectKey key)
  {
    super(key);
  }
}
