// Stand-in for the host class star.common.ProxyProfile.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/** A profile standing for one part in a ByPartProfileMethod (its grandparent); the active method is the child "Method". */
public class ProxyProfile extends ClientServerObject
{
  public ProxyProfile(ClientServerObjectKey key)
  {
    super(key);
  }

  public ClientServerObject getMethod()
  {
    return getClientServerObject("Method");
  }
}
