// Stand-in for the host class star.turbulence.RoughnessHeightProfile.
package star.turbulence;

import star.base.neo.ClientServerObjectKey;
import star.common.ScalarProfile;

public class RoughnessHeightProfile extends ScalarProfile
{
  public RoughnessHeightProfile(ClientServerObjectKey key)
  {
    super(key);
  }
}
