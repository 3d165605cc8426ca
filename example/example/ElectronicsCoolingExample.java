package example;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.openide.explorer.view.BeanTreeView;
import org.openide.nodes.Node;
import org.openide.util.actions.SystemAction;

import star.base.neo.ObjectRegistry;
import star.common.Simulation;
import star.common.ui.SimulationProcessNode;
import star.common.ui.SimulationProcessNodeManager;
import star.coremodule.SimulationProcessObject;
import star.coremodule.ui.StarExplorerPanel;
import star.electroniccooling.actions.ElectronicsLaunchAction;
import star.electroniccooling.actions.IDFImportAction;

/**
 * The start: does the host's part and no more. It creates a simulation in the host stand-in, makes it the active one
 * and opens the host's main window: the simulation's tree and a menu with the module's top-level actions.
 */
public class ElectronicsCoolingExample
{
  /** The open simulations' top nodes, held as the host's tree holds them: unheld, they go, and new children get none. */
  private static final List<Node[]> SHOWN = new ArrayList<>();

  /** Creates the simulation and its tree node, as the host does when it opens a simulation. */
  public static SimulationProcessNode openSimulation(String name)
  {
    // The simulation is created through the registry by class name, so it exists before any tree
    // node is made for it.
    Simulation sim = new ObjectRegistry().create(Simulation.class.getName());
    sim.setPresentationName(name);
    SimulationProcessNode node = SimulationProcessNodeManager.getSingleton().getSimulationNode(sim);
    // The launch action takes no simulation, yet the tests then find the manager on this one, so
    // it must be the active simulation first.
    SimulationProcessObject.setActive(node.getSimulationProcessObject());
    // Entries are never removed: every simulation opened stays held until the JVM ends.
    SHOWN.add(node.getChildren().getNodes());
    return node;
  }

  public static void main(String[] args)
  {
    // The window and everything in it are built on the event thread.
    SwingUtilities.invokeLater(() -> {
      SimulationProcessNode node = openSimulation("Simulation");

      JMenu menu = new JMenu("Electronics");
      menu.add(new JMenuItem(SystemAction.get(ElectronicsLaunchAction.class)));
      menu.add(new JMenuItem(SystemAction.get(IDFImportAction.class)));
      JMenuBar bar = new JMenuBar();
      bar.add(menu);

      StarExplorerPanel tree = new StarExplorerPanel();
      tree.setLayout(new BorderLayout());
      tree.add(new BeanTreeView(), BorderLayout.CENTER);
      tree.getExplorerManager().setRootContext(node);

      JFrame frame = new JFrame("Host");
      // Closing the host window ends the JVM.
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      frame.setJMenuBar(bar);
      frame.add(tree, BorderLayout.CENTER);
      frame.setSize(400, 600);
      frame.setVisible(true);
    });
  }
}
