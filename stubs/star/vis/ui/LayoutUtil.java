// Stand-in for the host class star.vis.ui.LayoutUtil.
package star.vis.ui;

import java.awt.datatransfer.DataFlavor;

public class LayoutUtil
{
  /** The flavor for dragging electronics-cooling scenes; the module sets it. */
  public static DataFlavor ecoolSceneFlavor;
}
