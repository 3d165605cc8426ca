// Stand-in for the host class star.quickobjects.QuickSceneManager.
package star.quickobjects;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/** The scene objects of a quick manager: children "DrawableItemManager" and "AnnotationManager". */
public class QuickSceneManager extends ClientServerObject
{
  public QuickSceneManager(ClientServerObjectKey key)
  {
    super(key);
  }

  public QuickManager getQuickManager()
  {
    return getParent();
  }

  public QuickDrawableHandler getDrawableHandler()
  {
    return getQuickManager().getDrawableHandler();
  }

  public QuickSceneDrawableItemManager getDrawableItemManager()
  {
    return getClientServerObject("DrawableItemManager");
  }

  public QuickSceneAnnotationManager getQuickSceneAnnotationManager()
  {
    return getClientServerObject("AnnotationManager");
  }
}
