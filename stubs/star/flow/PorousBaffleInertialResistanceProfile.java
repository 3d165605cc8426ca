// Stand-in for the host class star.flow.PorousBaffleInertialResistanceProfile.
package star.flow;

import star.base.neo.ClientServerObjectKey;
import star.common.ScalarProfile;

public class PorousBaffleInertialResistanceProfile extends ScalarProfile
{
  public PorousBaffleInertialResistanceProfile(ClientServerObjectKey key)
  {
    super(key);
  }
}
