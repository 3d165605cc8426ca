// Stand-in for the host class star.common.ui.SimulationProcessNodeManager.
package star.common.ui;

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
    return _nodes.computeIfAbsent(sim, s -> new SimulationProcessNode(new SimulationProcessObject(s)));
  }
}
