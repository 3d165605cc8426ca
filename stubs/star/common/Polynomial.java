// Stand-in for the host class star.common.Polynomial.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.DoubleVector;

/**
 * A piecewise polynomial: the properties "IntervalRanges" (interval bounds), "NumberOfCoefficients" (IntVector,
 * one per interval), "Coefficients" and "Exponents" (all intervals in turn), "InputUnits" and "OutputUnits".
 */
public class Polynomial extends ClientServerObject
{
  public Polynomial(ClientServerObjectKey key)
  {
    super(key);
  }

  public DoubleVector getCoefficients()
  {
    return getDoubleVector("Coefficients");
  }

  public DoubleVector getIntervalRanges()
  {
    return getDoubleVector("IntervalRanges");
  }

  public Units getInputUnits()
  {
    return (Units) get("InputUnits");
  }

  public Units getOutputUnits()
  {
    return (Units) get("OutputUnits");
  }
}
