// Stand-in for the host class star.quickobjects.QuickRegionDataManager.
package star.quickobjects;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class QuickRegionDataManager extends ClientServerObject
{
  public QuickRegionDataManager(ClientServerObjectKey key)
  {
    super(key);
  }
}
