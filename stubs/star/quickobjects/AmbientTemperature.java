// Stand-in for the host class star.quickobjects.AmbientTemperature.
package star.quickobjects;

import star.base.neo.ClientServerObjectKey;
import star.common.ScalarPhysicalQuantity;
import star.common.Units;

public class AmbientTemperature extends ScalarPhysicalQuantity
{
  public AmbientTemperature(ClientServerObjectKey key)
  {
    super(key);
  }

  public void setValueSilently(double value, Units units)
  {
    setValueSilently(value);
    setUnitsSilently(units);
  }
}
