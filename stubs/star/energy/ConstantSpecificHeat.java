// Stand-in for the host class star.energy.ConstantSpecificHeat.
package star.energy;

import star.base.neo.ClientServerObjectKey;
import star.material.MaterialPropertyMethod;

public class ConstantSpecificHeat extends MaterialPropertyMethod
{
  public ConstantSpecificHeat(ClientServerObjectKey key)
  {
    super(key);
  }
}
