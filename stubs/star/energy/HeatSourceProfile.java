// Stand-in for the host class star.energy.HeatSourceProfile.
package star.energy;

import star.base.neo.ClientServerObjectKey;
import star.common.ScalarProfile;

public class HeatSourceProfile extends ScalarProfile
{
  public HeatSourceProfile(ClientServerObjectKey key)
  {
    super(key);
  }
}
