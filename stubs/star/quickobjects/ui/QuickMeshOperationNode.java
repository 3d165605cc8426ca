// Stand-in for the host class star.quickobjects.ui.QuickMeshOperationNode.
package star.quickobjects.ui;

import java.beans.IntrospectionException;

import star.base.neo.ui.ClientServerObjectNode;
import star.quickobjects.QuickMeshOperation;

// The tree node of a quick mesh operation.
public class QuickMeshOperationNode extends ClientServerObjectNode
{
  public QuickMeshOperationNode(QuickMeshOperation operation) throws IntrospectionException
  {
    super(operation, operation);
  }
}
