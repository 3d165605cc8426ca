// Stand-in for the host class star.energy.BlowerHeatGenerationRate.
package star.energy;

import star.base.neo.ClientServerObjectKey;
import star.common.ScalarPhysicalQuantity;

public class BlowerHeatGenerationRate extends ScalarPhysicalQuantity
{
  public BlowerHeatGenerationRate(ClientServerObjectKey key)
  {
    super(key);
  }
}
