// Stand-in for the host class star.common.Region.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/** A region: its type, conditions and values are the children "RegionType", "Conditions" and "Values". */
public class Region extends ClientServerObject
{
  public Region(ClientServerObjectKey key)
  {
    super(key);
  }

  public ClientServerObject getRegionType()
  {
    return getClientServerObject("RegionType");
  }

  public ClientServerObject getConditions()
  {
    return getClientServerObject("Conditions");
  }

  public ClientServerObject getValues()
  {
    return getClientServerObject("Values");
  }
}
