// Stand-in for the host class star.energy.TotalTemperatureProfile.
package star.energy;

import star.base.neo.ClientServerObjectKey;
import star.common.ScalarProfile;

public class TotalTemperatureProfile extends ScalarProfile
{
  public TotalTemperatureProfile(ClientServerObjectKey key)
  {
    super(key);
  }
}
