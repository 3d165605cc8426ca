// Stand-in for the host class star.energy.ThermalResistanceProfile.
package star.energy;

import star.base.neo.ClientServerObjectKey;
import star.common.ScalarProfile;

public class ThermalResistanceProfile extends ScalarProfile
{
  public ThermalResistanceProfile(ClientServerObjectKey key)
  {
    super(key);
  }
}
