// Stand-in for the host class star.common.PlotObject.
package star.common;

import star.base.neo.DoubleVector;

/** The data of a 2D plot. */
public abstract class PlotObject
{
  /** xmin, xmax, ymin, ymax. */
  public abstract DoubleVector getRange();

  public abstract DoubleVector getXData();

  public abstract DoubleVector getYData();

  public abstract String getXAxisName();

  public abstract String getYAxisName();
}
