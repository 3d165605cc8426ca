// Stand-in for the host class star.common.VectorPhysicalQuantity.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.DoubleVector;

/** A vector in units: the properties "Vector" and "Units". */
public class VectorPhysicalQuantity extends ClientServerObject
{
  public VectorPhysicalQuantity(ClientServerObjectKey key)
  {
    super(key);
  }

  public DoubleVector getRawVector()
  {
    return getDoubleVector("Vector");
  }

  public Units getUnits()
  {
    return (Units) get("Units");
  }

  public void setUnitsSilently(Units units)
  {
    setSilently("Units", units);
  }
}
