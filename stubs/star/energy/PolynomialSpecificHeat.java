// Stand-in for the host class star.energy.PolynomialSpecificHeat.
package star.energy;

import star.base.neo.ClientServerObjectKey;
import star.material.MaterialPropertyMethod;

public class PolynomialSpecificHeat extends MaterialPropertyMethod
{
  public PolynomialSpecificHeat(ClientServerObjectKey key)
  {
    super(key);
  }
}
