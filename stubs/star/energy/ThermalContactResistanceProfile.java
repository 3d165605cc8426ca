// Stand-in for the host class star.energy.ThermalContactResistanceProfile.
package star.energy;

import star.base.neo.ClientServerObjectKey;
import star.common.ScalarProfile;

public class ThermalContactResistanceProfile extends ScalarProfile
{
  public ThermalContactResistanceProfile(ClientServerObjectKey key)
  {
    super(key);
  }
}
