// Stand-in for the host class star.common.ByPartProfileMethod.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/** A by-part method of a profile (its parent); its per-part ProxyProfiles sit one level below it. */
public class ByPartProfileMethod extends ClientServerObject
{
  public ByPartProfileMethod(ClientServerObjectKey key)
  {
    super(key);
  }

  public ClientServerObject getProfile()
  {
    return getParent();
  }
}
