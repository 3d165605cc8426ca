// Stand-in for the host class star.flow.InitialPressureProfile.
package star.flow;

import star.base.neo.ClientServerObjectKey;
import star.common.ScalarProfile;

public class InitialPressureProfile extends ScalarProfile
{
  public InitialPressureProfile(ClientServerObjectKey key)
  {
    super(key);
  }
}
