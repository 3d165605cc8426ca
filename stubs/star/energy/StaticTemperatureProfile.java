// Stand-in for the host class star.energy.StaticTemperatureProfile.
package star.energy;

import star.base.neo.ClientServerObjectKey;
import star.common.ScalarProfile;

public class StaticTemperatureProfile extends ScalarProfile
{
  public StaticTemperatureProfile(ClientServerObjectKey key)
  {
    super(key);
  }
}
