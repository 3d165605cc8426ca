// Stand-in for the host class star.vis.EdtUtils.
package star.vis;

import javax.swing.SwingUtilities;

public class EdtUtils
{
  public static void invokeLater(Runnable runnable)
  {
    SwingUtilities.invokeLater(runnable);
  }
}
