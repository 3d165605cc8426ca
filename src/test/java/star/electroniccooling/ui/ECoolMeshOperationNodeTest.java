package star.electroniccooling.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.util.Arrays;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.openide.nodes.Node;
import org.openide.util.actions.SystemAction;

import example.ElectronicsCoolingExample;
import star.common.Simulation;
import star.coremodule.ui.ElectronicsCoolingMultiviewDesc;
import star.electroniccooling.ECoolManager;
import star.electroniccooling.actions.ElectronicsLaunchAction;

/** J36: the mesh operation and results nodes of the app's tree, and the mesh operation's edit panel. */
class ECoolMeshOperationNodeTest
{
  @Test
  void meshOperationNodeOpensItsEditPanelInTheScene() throws Exception
  {
    Simulation sim = ElectronicsCoolingExample.openSimulation("Mesh").getSimulationProcessObject().getSimulation();
    SwingUtilities.invokeAndWait(() -> SystemAction.get(ElectronicsLaunchAction.class).performAction());
    ECoolManager em = ECoolManager.getManager(sim);
    Node root = ((ElectronicsCoolingMultiviewDesc) em.getECoolManagerNode().getMultiViewDescription())
        .getElectronicsCoolingView().getExplorerManager().getRootContext();

    Node[] children = root.getChildren().getNodes(true);
    assertEquals(1, Arrays.stream(children).filter(n -> n.getDisplayName().equals("Results")).count());
    ECoolMeshOperationNode mesh = (ECoolMeshOperationNode) Arrays.stream(children)
        .filter(n -> n instanceof ECoolMeshOperationNode).findFirst().orElseThrow();
    assertEquals("Mesh", mesh.getDisplayName());

    SwingUtilities.invokeAndWait(() -> mesh.getActions(true)[0].actionPerformed(null));
    assertInstanceOf(ECoolMeshOperationEditPanel.class, em.getScene().getWidgetPanel());
  }
}
