// Stand-in for the host class star.common.ui.SimulationProcessNodeManager.
package star.common.ui;

import java.beans.IntrospectionException;
import java.util.IdentityHashMap;
import java.util.Map;

import star.common.Simulation;
import star.coremodule.SimulationProcessObject;

/** The node of each simulation, made on first use with the simulation's process object. */
public class SimulationProcessNodeManager
{
  private static final SimulationProcessNodeManager SINGLETON = new SimulationProcessNodeManager();

  private final Map<Simulation, SimulationProcessNode> _nodes = new IdentityHashMap<>();

  public static SimulationProcessNodeManager getSingleton()
  {
    return SINGLETON;
  }

  public synchronized SimulationProcessNode getSimulationNode(Simulation sim)
  {
    SimulationProcessNode node = _nodes.get(sim);
    if (node == null) {
      try {
        node = new SimulationProcessNode(new SimulationProcessObject(sim));
      } catch (IntrospectionException ex) {
        throw new IllegalStateException(ex);
      }
      _nodes.put(sim, node);
    }
    return node;
  }
}
