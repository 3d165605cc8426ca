// Stand-in for the host class star.quickobjects.ui.QuickManagerNode.
package star.quickobjects.ui;

import java.beans.IntrospectionException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

import star.base.neo.ui.ClientServerObjectNode;
import star.quickobjects.QuickManager;

// The tree node of a quick manager; its menu holds the manager's "new part", library and import actions.
public class QuickManagerNode extends ClientServerObjectNode
{
  private final QuickManager _manager;

  public QuickManagerNode(QuickManager manager) throws IntrospectionException
  {
    super(manager, manager);
    _manager = manager;
  }

  @Override
  public Action[] getActions(boolean context)
  {
    List<Action> actions = new ArrayList<>(_manager.getNewQuickPartActions(false));
    actions.addAll(_manager.getImportLibraryQuickPartAction(false));
    actions.addAll(_manager.getImportPartActions());
    return actions.toArray(new Action[0]);
  }
}
