// Stand-in for the host class star.quickobjects.QuickObjectPolynomial.
package star.quickobjects;

import star.base.neo.DoubleVector;
import star.base.neo.DoubleVectorArg;
import star.base.neo.IntVector;
import star.base.neo.NeoJournal;
import star.base.neo.NeoJournableArgument;
import star.common.Polynomial;
import star.common.Simulation;
import star.common.Units;

/**
 * An editable copy of a piecewise polynomial: the interval bounds, per interval the number of coefficients,
 * the coefficients and their exponents (none: powers 0, 1, ...), and the input/output units.
 */
public class QuickObjectPolynomial implements NeoJournableArgument
{
  private int _numberOfIntervals;
  private DoubleVector _intervalRanges;
  private IntVector _numberOfCoefficients = new IntVector();
  private DoubleVector _coefficients;
  private DoubleVector _exponents = new DoubleVector();
  private boolean _useRealExponents;
  private Units _inputUnits;
  private Units _outputUnits;

  /** A copy of the polynomial; its coefficients are spread evenly over its intervals. */
  public QuickObjectPolynomial(Simulation sim, Polynomial polynomial)
  {
    _intervalRanges = new DoubleVector(polynomial.getIntervalRanges());
    _coefficients = new DoubleVector(polynomial.getCoefficients());
    _numberOfIntervals = Math.max(0, _intervalRanges.size() - 1);
    for (int i = 0; i < _numberOfIntervals; i++) {
      _numberOfCoefficients.add(_coefficients.size() / _numberOfIntervals);
    }
    _inputUnits = polynomial.getInputUnits();
    _outputUnits = polynomial.getOutputUnits();
  }

  int getNumberOfIntervals()
  {
    return _numberOfIntervals;
  }

  public void setNumberOfIntervals(int n)
  {
    _numberOfIntervals = n;
  }

  public DoubleVector getIntervalRanges()
  {
    return _intervalRanges;
  }

  public void setIntervalRanges(DoubleVector ranges)
  {
    _intervalRanges = ranges;
  }

  IntVector getNumberOfCoefficients()
  {
    return _numberOfCoefficients;
  }

  public void setNumberOfCoefficients(IntVector counts)
  {
    _numberOfCoefficients = counts;
  }

  public DoubleVector getCoefficients()
  {
    return _coefficients;
  }

  public void setCoefficients(DoubleVector coefficients)
  {
    _coefficients = coefficients;
  }

  DoubleVector getExponents()
  {
    return _exponents;
  }

  public void setExponents(DoubleVector exponents)
  {
    _exponents = exponents;
  }

  boolean getUseRealExponents()
  {
    return _useRealExponents;
  }

  public void setUseRealExponents(boolean useRealExponents)
  {
    _useRealExponents = useRealExponents;
  }

  Units getInputUnits()
  {
    return _inputUnits;
  }

  public void setInputUnits(Units units)
  {
    _inputUnits = units;
  }

  Units getOutputUnits()
  {
    return _outputUnits;
  }

  public void setOutputUnits(Units units)
  {
    _outputUnits = units;
  }

  public String getAsStringArg()
  {
    StringBuilder counts = new StringBuilder("new IntVector(new int[] {");
    for (int i = 0; i < _numberOfCoefficients.size(); i++) {
      counts.append(i > 0 ? ", " : "").append(_numberOfCoefficients.get(i));
    }
    counts.append("})");
    return "new QuickObjectPolynomial(" + _numberOfIntervals + ", "
        + new DoubleVectorArg(_intervalRanges).getAsStringArg() + ", " + counts + ", "
        + new DoubleVectorArg(_coefficients).getAsStringArg() + ", "
        + new DoubleVectorArg(_exponents).getAsStringArg() + ", " + _useRealExponents + ", "
        + NeoJournal.argument(_inputUnits) + ", " + NeoJournal.argument(_outputUnits) + ")";
  }
}
