// Stand-in for the host class star.base.neo.ScalarRange.
package star.base.neo;

public class ScalarRange
{
  private final double _min;
  private final double _max;

  public ScalarRange(double min, double max)
  {
    _min = min;
    _max = max;
  }

  public double getMin()
  {
    return _min;
  }

  public double getMax()
  {
    return _max;
  }
}
