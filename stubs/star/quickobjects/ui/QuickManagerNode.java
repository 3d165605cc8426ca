// Stand-in for the host class star.quickobjects.ui.QuickManagerNode.
package star.quickobjects.ui;

import java.beans.IntrospectionException;

import star.base.neo.ui.ClientServerObjectNode;
import star.quickobjects.QuickManager;

// The tree node of a quick manager.
public class QuickManagerNode extends ClientServerObjectNode
{
  public QuickManagerNode(QuickManager manager) throws IntrospectionException
  {
    super(manager, manager);
  }
}
