// Stand-in for the host class star.quickobjects.actions.QuickManagerActionManager.
package star.quickobjects.actions;

import star.base.neo.DoubleVector;

public class QuickManagerActionManager
{
  /** The point picked in the scene, as it stands in the action context. */
  public static class QMActionPoint extends DoubleVector
  {
  }
}
