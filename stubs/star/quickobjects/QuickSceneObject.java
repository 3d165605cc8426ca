// Stand-in for the host class star.quickobjects.QuickSceneObject.
package star.quickobjects;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.quickobjects.ui.QuickSceneObjectEditPanel;

/** An object shown in scenes, held by a manager (its parent). */
public class QuickSceneObject extends ClientServerObject
{
  public QuickSceneObject(ClientServerObjectKey key)
  {
    super(key);
  }

  public QuickSceneObjectEditPanel getEditPanel(boolean isCreating)
  {
    return new QuickSceneObjectEditPanel(this, isCreating);
  }

  /** Takes the object out of its manager. */
  public void removeFromManager()
  {
    ClientServerObject manager = getParent();
    if (manager != null) {
      manager.removeChild(this);
    }
  }

  /** True while the object is held by a manager. */
  public boolean isConnected()
  {
    return getParent() != null;
  }
}
