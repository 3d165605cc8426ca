// Stand-in for the host class star.quickobjects.ui.QuickPartManagerNode.
package star.quickobjects.ui;

import java.beans.IntrospectionException;

import star.base.neo.ui.ClientServerObjectNode;
import star.quickobjects.QuickPartManager;

// The parts folder of the app's tree: its children are the nodes of the manager's parts (QuickObjectNodes, whose Edit
// opens a part's edit panel, or several selected parts' physics together).
public class QuickPartManagerNode extends ClientServerObjectNode
{
  public QuickPartManagerNode(QuickPartManager manager) throws IntrospectionException
  {
    super(manager, manager);
  }
}
