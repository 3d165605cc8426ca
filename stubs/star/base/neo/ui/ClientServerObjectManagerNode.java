// Stand-in for the host class star.base.neo.ui.ClientServerObjectManagerNode.
package star.base.neo.ui;

import java.beans.IntrospectionException;

import star.base.neo.ClientServerObject;

public class ClientServerObjectManagerNode extends ClientServerObjectNode
{
  public ClientServerObjectManagerNode(ClientServerObject manager) throws IntrospectionException
  {
    super(manager, manager);
  }
}
