// Stand-in for the host class star.quickobjects.actions.QuickPreferredSystemAction.
package star.quickobjects.actions;

import javax.swing.Action;

import org.openide.util.actions.SystemAction;

public class QuickPreferredSystemAction
{
  /** The action a node runs on double click: the shared instance of the action class. */
  public static Action get(Class<? extends SystemAction> type)
  {
    return SystemAction.get(type);
  }
}
