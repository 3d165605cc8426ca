// Stand-in for the host class star.common.DoubleWithUnits.
package star.common;

import java.util.Objects;

/** A value in units (null units: a plain number). */
public class DoubleWithUnits
{
  private final double _value;
  private final Units _units;

  public DoubleWithUnits(double value, Units units)
  {
    _value = value;
    _units = units;
  }

  public double getRawValue()
  {
    return _value;
  }

  public Units getUnits()
  {
    return _units;
  }

  public double getSIValue()
  {
    return _units == null ? _value : _value * _units.getDouble("Factor") + _units.getDouble("Offset");
  }

  @Override
  public boolean equals(Object o)
  {
    return o instanceof DoubleWithUnits && ((DoubleWithUnits) o)._value == _value && ((DoubleWithUnits) o)._units == _units;
  }

  @Override
  public int hashCode()
  {
    return Objects.hash(_value, _units);
  }

  @Override
  public String toString()
  {
    return _units == null ? String.valueOf(_value) : _value + " " + _units.getPresentationName();
  }
}
