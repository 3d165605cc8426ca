// Stand-in for the host class star.common.PorousBaffleInterface.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class PorousBaffleInterface extends InterfaceType
{
  public PorousBaffleInterface(ClientServerObjectKey key)
  {
    super(key);
  }
}
