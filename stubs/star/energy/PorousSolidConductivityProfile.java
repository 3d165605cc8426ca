// Stand-in for the host class star.energy.PorousSolidConductivityProfile.
package star.energy;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class PorousSolidConductivityProfile extends ClientServerObject
{
  public PorousSolidConductivityProfile(ClientServerObjectKey key)
  {
    super(key);
  }
}
