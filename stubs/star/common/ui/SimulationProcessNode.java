// Stand-in for the host class star.common.ui.SimulationProcessNode.
package star.common.ui;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;

import star.coremodule.SimulationProcessObject;

/** The node of a simulation process. */
public class SimulationProcessNode extends AbstractNode
{
  private final SimulationProcessObject _spo;

  public SimulationProcessNode(SimulationProcessObject spo)
  {
    super(Children.LEAF);
    _spo = spo;
    setName(spo.getSimulation().getPresentationName());
  }

  public SimulationProcessObject getSimulationProcessObject()
  {
    return _spo;
  }
}
