/*
 * Edit panel for an ECoolMeshOperation that only passes the operation to
 * QuickMeshOperationEditPanel and adds no behaviour of its own.
 */
package star.electroniccooling.ui;

import star.electroniccooling.ECoolMeshOperation;
import star.quickobjects.ui.QuickMeshOperationEditPanel;

/**
 * Basic mesh operation editing panel.
 */

public class ECoolMeshOperationEditPanel extends QuickMeshOperationEditPanel
{
  public ECoolMeshOperationEditPanel(ECoolMeshOperation operation)
  {
    super(operation);
  }
}
