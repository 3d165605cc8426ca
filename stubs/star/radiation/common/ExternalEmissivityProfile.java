// Stand-in for the host class star.radiation.common.ExternalEmissivityProfile.
package star.radiation.common;

import star.base.neo.ClientServerObjectKey;
import star.common.ScalarProfile;

public class ExternalEmissivityProfile extends ScalarProfile
{
  public ExternalEmissivityProfile(ClientServerObjectKey key)
  {
    super(key);
  }
}
