// Stand-in for the host class star.flow.PorousBaffleViscousResistanceProfile.
package star.flow;

import star.base.neo.ClientServerObjectKey;
import star.common.ScalarProfile;

public class PorousBaffleViscousResistanceProfile extends ScalarProfile
{
  public PorousBaffleViscousResistanceProfile(ClientServerObjectKey key)
  {
    super(key);
  }
}
