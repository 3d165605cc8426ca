// Stand-in for the host class star.quickobjects.QuickRegionDataManager.
package star.quickobjects;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoProperty;

public class QuickRegionDataManager extends ClientServerObject
{
  public QuickRegionDataManager(ClientServerObjectKey key)
  {
    super(key);
  }

  /** The physics flags are the server's: a write is the command Set<flag>, which stores it and applies it. */
  @Override
  public void setSilently(String name, Object value)
  {
    NeoProperty args = new NeoProperty();
    args.put(name, value);
    execute("Set" + name, args);
  }
}
