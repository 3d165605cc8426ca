// Stand-in for the host class star.quickobjects.ui.ConstructionObjectManagerNode.
package star.quickobjects.ui;

import java.beans.IntrospectionException;

import star.base.neo.ui.ClientServerObjectNode;
import star.quickobjects.ConstructionObjectManager;

// The construction bodies folder of the app's tree: its children are the nodes of the manager's bodies, by name.
public class ConstructionObjectManagerNode extends ClientServerObjectNode
{
  public ConstructionObjectManagerNode(ConstructionObjectManager manager) throws IntrospectionException
  {
    super(manager, manager);
  }
}
