// Stand-in for the host class star.common.RGBColors.
package star.common;

import star.base.neo.DoubleVector;

/** Colours as red, green, blue in 0..1. */
public final class RGBColors
{
  public static final DoubleVector black = new DoubleVector(new double[] {0.0, 0.0, 0.0});

  private RGBColors()
  {
  }
}
