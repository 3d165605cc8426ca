// Stand-in for the host class star.common.BaffleInterface.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class BaffleInterface extends InterfaceType
{
  public BaffleInterface(ClientServerObjectKey key)
  {
    super(key);
  }
}
