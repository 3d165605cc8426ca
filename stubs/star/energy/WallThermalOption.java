// Stand-in for the host class star.energy.WallThermalOption.
package star.energy;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class WallThermalOption extends ClientServerObject
{
  public WallThermalOption(ClientServerObjectKey key)
  {
    super(key);
  }
}
