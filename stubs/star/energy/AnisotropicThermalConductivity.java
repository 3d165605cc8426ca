// Stand-in for the host class star.energy.AnisotropicThermalConductivity.
package star.energy;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class AnisotropicThermalConductivity extends ClientServerObject
{
  public AnisotropicThermalConductivity(ClientServerObjectKey key)
  {
    super(key);
  }

  /** The active method: the child "Method". */
  public ClientServerObject getMethod()
  {
    return getClientServerObject("Method");
  }
}
