// Stand-in for the host class star.quickobjects.actions.QuickGeometryObjectSubMenuAction: a sub-menu of actions.
package star.quickobjects.actions;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.openide.util.actions.CallableSystemAction;

public abstract class QuickGeometryObjectSubMenuAction extends QuickGeometryObjectAction
{
  public abstract CallableSystemAction[] getAvailableActions();

  @Override
  public void performAction()
  {
  }

  @Override
  public JMenuItem getMenuPresenter()
  {
    JMenu menu = new JMenu(getName());
    for (CallableSystemAction a : subActions()) {
      menu.add(a.getMenuPresenter());
    }
    return menu;
  }

  @Override
  public JMenuItem getPopupPresenter()
  {
    JMenu menu = new JMenu(getName());
    for (CallableSystemAction a : subActions()) {
      menu.add(a.getPopupPresenter());
    }
    return menu;
  }

  /**
   * The available actions, each a scene action when this sub-menu is one, and enabled as it is valid now (an action's
   * setEnabled override has the last word).
   */
  private CallableSystemAction[] subActions()
  {
    CallableSystemAction[] actions = getAvailableActions();
    for (CallableSystemAction a : actions) {
      if (a instanceof QuickManagerActionBase) {
        ((QuickManagerActionBase) a).setSceneAction(isSceneAction());
        a.setEnabled(((QuickManagerActionBase) a).isValid());
      }
    }
    return actions;
  }
}
