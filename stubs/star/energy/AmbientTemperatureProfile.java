// Stand-in for the host class star.energy.AmbientTemperatureProfile.
package star.energy;

import star.base.neo.ClientServerObjectKey;
import star.common.ScalarProfile;

public class AmbientTemperatureProfile extends ScalarProfile
{
  public AmbientTemperatureProfile(ClientServerObjectKey key)
  {
    super(key);
  }
}
