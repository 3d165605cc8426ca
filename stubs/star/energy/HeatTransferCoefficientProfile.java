// Stand-in for the host class star.energy.HeatTransferCoefficientProfile.
package star.energy;

import star.base.neo.ClientServerObjectKey;
import star.common.ScalarProfile;

public class HeatTransferCoefficientProfile extends ScalarProfile
{
  public HeatTransferCoefficientProfile(ClientServerObjectKey key)
  {
    super(key);
  }
}
