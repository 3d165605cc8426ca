// Stand-in for the host class star.quickobjects.QuickPartLibraryManager.
package star.quickobjects;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/** The loaded quick-part libraries; "LoadPath" is the folder they are loaded from. */
public class QuickPartLibraryManager extends ClientServerObject
{
  public QuickPartLibraryManager(ClientServerObjectKey key)
  {
    super(key);
  }

  public void setLoadPath(String path)
  {
    set("LoadPath", path);
  }
}
