// Stand-in for the host class star.flow.PressureJumpLossCoefficientProfile.
package star.flow;

import star.base.neo.ClientServerObjectKey;
import star.common.ScalarProfile;

public class PressureJumpLossCoefficientProfile extends ScalarProfile
{
  public PressureJumpLossCoefficientProfile(ClientServerObjectKey key)
  {
    super(key);
  }
}
