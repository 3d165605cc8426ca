// Stand-in for the host class star.flow.PorousBafflePorosityProfile.
package star.flow;

import star.base.neo.ClientServerObjectKey;
import star.common.ScalarProfile;

public class PorousBafflePorosityProfile extends ScalarProfile
{
  public PorousBafflePorosityProfile(ClientServerObjectKey key)
  {
    super(key);
  }
}
