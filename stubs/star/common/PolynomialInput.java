// Stand-in for the host class star.common.PolynomialInput.
package star.common;

import java.util.Collections;

import star.base.neo.DoubleVector;
import star.base.neo.IntVector;

/** The plot of a piecewise polynomial, sampled at 21 points per interval. */
public class PolynomialInput extends PlotObject
{
  private static final int SAMPLES = 20;

  private final DoubleVector _x = new DoubleVector();
  private final DoubleVector _y = new DoubleVector();
  private Units _inputUnits;
  private Units _outputUnits;

  /** Starts from the polynomial's data (without "NumberOfCoefficients"/"Exponents": one interval, powers 0, 1, ...). */
  public PolynomialInput(Polynomial poly)
  {
    DoubleVector coeffs = poly.getCoefficients() == null ? new DoubleVector() : poly.getCoefficients();
    IntVector counts = poly.getProperties().getIntVector("NumberOfCoefficients");
    DoubleVector exponents = poly.getDoubleVector("Exponents");
    if (counts == null) {
      counts = new IntVector();
      counts.add(coeffs.size());
    }
    if (exponents == null) {
      exponents = new DoubleVector();
      for (int i = 0; i < coeffs.size(); i++) {
        exponents.add((double) i);
      }
    }
    DoubleVector ranges = poly.getIntervalRanges() == null ? new DoubleVector() : poly.getIntervalRanges();
    setInputData(counts, ranges, coeffs, exponents, false, poly.getInputUnits(), poly.getOutputUnits());
  }

  public void setInputData(IntVector numberOfCoefficients, DoubleVector intervalRanges, DoubleVector coefficients,
                           DoubleVector exponents, boolean useRealExponents, Units inputUnits, Units outputUnits)
  {
    _inputUnits = inputUnits;
    _outputUnits = outputUnits;
    _x.clear();
    _y.clear();
    int first = 0;
    for (int k = 0; k < numberOfCoefficients.size() && k + 1 < intervalRanges.size(); k++) {
      double a = intervalRanges.get(k);
      double b = intervalRanges.get(k + 1);
      int n = numberOfCoefficients.get(k);
      for (int s = 0; s <= SAMPLES; s++) {
        double x = a + (b - a) * s / SAMPLES;
        double y = 0.0;
        for (int i = first; i < first + n; i++) {
          double e = useRealExponents ? exponents.get(i) : Math.rint(exponents.get(i));
          y += coefficients.get(i) * Math.pow(x, e);
        }
        _x.add(x);
        _y.add(y);
      }
      first += n;
    }
  }

  @Override
  public DoubleVector getRange()
  {
    DoubleVector r = new DoubleVector();
    r.add(_x.isEmpty() ? 0.0 : Collections.min(_x));
    r.add(_x.isEmpty() ? 0.0 : Collections.max(_x));
    r.add(_y.isEmpty() ? 0.0 : Collections.min(_y));
    r.add(_y.isEmpty() ? 0.0 : Collections.max(_y));
    return r;
  }

  @Override
  public DoubleVector getXData()
  {
    return _x;
  }

  @Override
  public DoubleVector getYData()
  {
    return _y;
  }

  @Override
  public String getXAxisName()
  {
    return _inputUnits == null ? "" : _inputUnits.getPresentationName();
  }

  @Override
  public String getYAxisName()
  {
    return _outputUnits == null ? "" : _outputUnits.getPresentationName();
  }
}
