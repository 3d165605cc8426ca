// Stand-in for the host class star.common.DoubleVectorWithUnits.
package star.common;

import star.base.neo.DoubleVector;

/** A vector of values in units (null units: plain numbers). */
public class DoubleVectorWithUnits
{
  private final DoubleVector _values;
  private final Units _units;

  public DoubleVectorWithUnits(DoubleVector values, Units units)
  {
    _values = values;
    _units = units;
  }

  public DoubleVector getRawValues()
  {
    return _values;
  }

  public Units getUnits()
  {
    return _units;
  }
}
