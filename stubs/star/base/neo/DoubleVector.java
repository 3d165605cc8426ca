// Stand-in for the host class star.base.neo.DoubleVector.
package star.base.neo;

import java.util.Collection;
import java.util.Vector;

public class DoubleVector extends Vector<Double>
{
  public DoubleVector()
  {
  }

  public DoubleVector(double[] values)
  {
    for (double v : values) {
      add(v);
    }
  }

  public DoubleVector(Collection<Double> values)
  {
    super(values);
  }

  public double[] toDoubleArray()
  {
    double[] a = new double[size()];
    for (int i = 0; i < a.length; i++) {
      a[i] = get(i);
    }
    return a;
  }
}
