// Stand-in for the host class star.radiation.common.RadiationTransferOption.
package star.radiation.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class RadiationTransferOption extends ClientServerObject
{
  public RadiationTransferOption(ClientServerObjectKey key)
  {
    super(key);
  }

  public boolean getOptionEnabled()
  {
    return getBoolean("OptionEnabled");
  }
}
