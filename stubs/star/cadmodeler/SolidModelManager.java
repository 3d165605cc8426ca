// Stand-in for the host class star.cadmodeler.SolidModelManager.
package star.cadmodeler;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class SolidModelManager extends ClientServerObject
{
  public SolidModelManager(ClientServerObjectKey key)
  {
    super(key);
  }

  public void setEditMode(boolean editMode)
  {
    set("EditMode", editMode);
  }
}
