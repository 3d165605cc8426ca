// Stand-in for the host class star.flow.PorousInertialResistance.
package star.flow;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class PorousInertialResistance extends ClientServerObject
{
  public PorousInertialResistance(ClientServerObjectKey key)
  {
    super(key);
  }
}
