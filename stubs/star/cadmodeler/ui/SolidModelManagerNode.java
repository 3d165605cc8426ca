// Stand-in for the host class star.cadmodeler.ui.SolidModelManagerNode.
package star.cadmodeler.ui;

import java.beans.IntrospectionException;

import star.base.neo.ui.ClientServerObjectNode;
import star.cadmodeler.SolidModelManager;

// The CAD bodies folder of the simulation's tree: its children are the nodes of the manager's bodies, by name.
public class SolidModelManagerNode extends ClientServerObjectNode
{
  public SolidModelManagerNode(SolidModelManager manager) throws IntrospectionException
  {
    super(manager, manager);
  }
}
