// Stand-in for the host class star.common.BoundedScalarInput.
package star.common;

import star.base.neo.ScalarRange;

/** A value kept within a range, starting from a quantity's value. */
public class BoundedScalarInput
{
  private final ScalarRange _range;
  private double _value;

  public BoundedScalarInput(ScalarRange range, ScalarPhysicalQuantity quantity)
  {
    _range = range;
    setValue(quantity.getRawValue());
  }

  public void setValue(double value)
  {
    _value = Math.max(_range.getMin(), Math.min(_range.getMax(), value));
  }

  /** Read by BoundedScalarField. */
  public double getValue()
  {
    return _value;
  }
}
