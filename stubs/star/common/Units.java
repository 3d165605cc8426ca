// Stand-in for the host class star.common.Units.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * A unit made by the UnitsManager, with the properties "Factor" and "Offset" (SI value = value * Factor + Offset)
 * and "Dimensions" (the IntVector of Dimensions.getDimensions()).
 */
public class Units extends ClientServerObject
{
  public Units(ClientServerObjectKey key)
  {
    super(key);
  }

  /** The SI value expressed in these units. */
  public double convertOutput(double siValue)
  {
    return (siValue - getDouble("Offset")) / getDouble("Factor");
  }
}
