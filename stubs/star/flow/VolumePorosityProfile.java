// Stand-in for the host class star.flow.VolumePorosityProfile.
package star.flow;

import star.base.neo.ClientServerObjectKey;
import star.common.ScalarProfile;

public class VolumePorosityProfile extends ScalarProfile
{
  public VolumePorosityProfile(ClientServerObjectKey key)
  {
    super(key);
  }
}
