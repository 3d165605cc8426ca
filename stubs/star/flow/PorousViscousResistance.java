// Stand-in for the host class star.flow.PorousViscousResistance.
package star.flow;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class PorousViscousResistance extends ClientServerObject
{
  public PorousViscousResistance(ClientServerObjectKey key)
  {
    super(key);
  }
}
