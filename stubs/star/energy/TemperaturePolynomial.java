// Stand-in for the host class star.energy.TemperaturePolynomial.
package star.energy;

import star.base.neo.ClientServerObjectKey;
import star.material.MaterialPropertyMethod;

public class TemperaturePolynomial extends MaterialPropertyMethod
{
  public TemperaturePolynomial(ClientServerObjectKey key)
  {
    super(key);
  }
}
