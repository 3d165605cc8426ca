/*
 * Checks the app's tree: the root holds exactly one "Results" node and a mesh operation node shown
 * as "Mesh". Running that node's first action must put an ECoolMeshOperationEditPanel into the
 * scene's widget panel.
 */
package star.electroniccooling.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static star.electroniccooling.ECoolTestFixture.launch;
import static star.electroniccooling.ECoolTestFixture.run;
import static star.electroniccooling.ECoolTestFixture.tree;

import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.openide.nodes.Node;

import star.electroniccooling.ECoolManager;

/** The mesh operation and results nodes of the app's tree, and the mesh operation's edit panel. */
class ECoolMeshOperationNodeTest
{
  @Test
  void meshOperationNodeOpensItsEditPanelInTheScene() throws Exception
  {
    ECoolManager em = launch("Mesh");
    Node root = tree(em).getRootContext();

    Node[] children = root.getChildren().getNodes(true);
    assertEquals(1, Arrays.stream(children).filter(n -> n.getDisplayName().equals("Results")).count());
    // The first ECoolMeshOperationNode among the root's children is used; orElseThrow fails the
    // test if there is none.
    ECoolMeshOperationNode mesh = (ECoolMeshOperationNode) Arrays.stream(children)
        .filter(n -> n instanceof ECoolMeshOperationNode).findFirst().orElseThrow();
    assertEquals("Mesh", mesh.getDisplayName());

    // Action 0 is taken as the node's edit action, and the check on the next line depends on it
    // opening the panel.
    run(() -> mesh.getActions(true)[0].actionPerformed(null));
    assertInstanceOf(ECoolMeshOperationEditPanel.class, em.getScene().getWidgetPanel());
  }
}
