// Stand-in for the host class star.quickobjects.QuickPostDataManager.
package star.quickobjects;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class QuickPostDataManager extends ClientServerObject
{
  public QuickPostDataManager(ClientServerObjectKey key)
  {
    super(key);
  }
}
