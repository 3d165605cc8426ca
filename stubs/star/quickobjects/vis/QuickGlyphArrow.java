// Stand-in for the host class star.quickobjects.vis.QuickGlyphArrow: an arrow drawn in the scene (not rendered here).
package star.quickobjects.vis;

import star.base.neo.DoubleVector;

public class QuickGlyphArrow
{
  private DoubleVector _color;
  private String _endText;
  private DoubleVector _start;
  private DoubleVector _end;

  public void updateColor(DoubleVector color)
  {
    _color = color;
  }

  public void updateEndText(String text)
  {
    _endText = text;
  }

  public void updateDirection(DoubleVector start, DoubleVector end)
  {
    _start = start;
    _end = end;
  }
}
