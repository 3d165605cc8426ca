// Stand-in for the host class star.common.ui.SimulationProcessNode.
package star.common.ui;

import java.beans.IntrospectionException;

import star.base.neo.ui.ClientServerObjectNode;
import star.coremodule.SimulationProcessObject;

/** The node of a simulation process: the root of the simulation's tree, a node for each of its objects. */
public class SimulationProcessNode extends ClientServerObjectNode
{
  private final SimulationProcessObject _spo;

  public SimulationProcessNode(SimulationProcessObject spo) throws IntrospectionException
  {
    super(spo, spo.getSimulation());
    _spo = spo;
  }

  public SimulationProcessObject getSimulationProcessObject()
  {
    return _spo;
  }
}
