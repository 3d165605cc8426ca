/*
 * Simulation tree node for an ECoolMeshOperation. It passes the operation to
 * QuickMeshOperationNode and declares that constructor's IntrospectionException.
 */
package star.electroniccooling.ui;

import java.beans.IntrospectionException;

import star.electroniccooling.ECoolMeshOperation;
import star.quickobjects.ui.QuickMeshOperationNode;

/**
 * Mesh operation node in the simulation tree.
 */

public class ECoolMeshOperationNode extends QuickMeshOperationNode
{
  public ECoolMeshOperationNode(ECoolMeshOperation operation)
    throws IntrospectionException
  {
    super(operation);
  }
}
