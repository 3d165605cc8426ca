// Stand-in for the host class star.radiation.common.EmissivityProfile.
package star.radiation.common;

import star.base.neo.ClientServerObjectKey;
import star.common.ScalarProfile;

public class EmissivityProfile extends ScalarProfile
{
  public EmissivityProfile(ClientServerObjectKey key)
  {
    super(key);
  }
}
