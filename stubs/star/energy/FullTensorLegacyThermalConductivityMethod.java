// Stand-in for the host class star.energy.FullTensorLegacyThermalConductivityMethod.
package star.energy;

import star.base.neo.ClientServerObjectKey;
import star.material.MaterialPropertyMethod;

public class FullTensorLegacyThermalConductivityMethod extends MaterialPropertyMethod
{
  public FullTensorLegacyThermalConductivityMethod(ClientServerObjectKey key)
  {
    super(key);
  }
}
