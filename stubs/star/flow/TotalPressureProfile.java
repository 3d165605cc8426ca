// Stand-in for the host class star.flow.TotalPressureProfile.
package star.flow;

import star.base.neo.ClientServerObjectKey;
import star.common.ScalarProfile;

public class TotalPressureProfile extends ScalarProfile
{
  public TotalPressureProfile(ClientServerObjectKey key)
  {
    super(key);
  }
}
