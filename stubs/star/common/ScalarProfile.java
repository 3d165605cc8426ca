// Stand-in for the host class star.common.ScalarProfile.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/** A profile: its methods are its children, the active one is the child "Method". */
public class ScalarProfile extends ClientServerObject
{
  public ScalarProfile(ClientServerObjectKey key)
  {
    super(key);
  }

  public ClientServerObject getMethod()
  {
    return getClientServerObject("Method");
  }

  /** The method of the class, or null. */
  public ClientServerObject getMethod(Class<? extends ClientServerObject> type)
  {
    return has(type);
  }
}
