// Stand-in for the host class star.common.FanInterface.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class FanInterface extends InterfaceType
{
  public FanInterface(ClientServerObjectKey key)
  {
    super(key);
  }
}
