// Stand-in for the host class star.common.GraphicsPlotPanel.
package star.common;

import java.awt.Graphics;

import javax.swing.JPanel;

import star.base.neo.DoubleVector;

/** A panel drawing the line through the subclass's data, scaled to its range, with the axis names. */
public abstract class GraphicsPlotPanel extends JPanel
{
  public GraphicsPlotPanel()
  {
  }

  /** xmin, xmax, ymin, ymax. */
  public abstract DoubleVector getRange();

  public abstract DoubleVector getXData();

  public abstract DoubleVector getYData();

  public abstract String getXAxisName();

  public abstract String getYAxisName();

  @Override
  protected void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    int m = 20;
    int w = getWidth() - 2 * m;
    int h = getHeight() - 2 * m;
    g.drawLine(m, m, m, m + h);
    g.drawLine(m, m + h, m + w, m + h);
    g.drawString(getXAxisName(), m + w / 2, getHeight() - 4);
    g.drawString(getYAxisName(), 2, m - 6);
    DoubleVector r = getRange();
    DoubleVector xs = getXData();
    DoubleVector ys = getYData();
    double dx = r.get(1) - r.get(0) == 0.0 ? 1.0 : r.get(1) - r.get(0);
    double dy = r.get(3) - r.get(2) == 0.0 ? 1.0 : r.get(3) - r.get(2);
    for (int i = 1; i < xs.size(); i++) {
      g.drawLine(m + (int) (w * (xs.get(i - 1) - r.get(0)) / dx), m + h - (int) (h * (ys.get(i - 1) - r.get(2)) / dy),
                 m + (int) (w * (xs.get(i) - r.get(0)) / dx), m + h - (int) (h * (ys.get(i) - r.get(2)) / dy));
    }
  }
}
