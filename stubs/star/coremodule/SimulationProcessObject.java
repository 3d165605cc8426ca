// Stand-in for the host class star.coremodule.SimulationProcessObject.
package star.coremodule;

import star.common.Simulation;

public class SimulationProcessObject extends RootProcessObject
{
  private static SimulationProcessObject _active;

  private final Simulation _simulation;

  public SimulationProcessObject(Simulation simulation)
  {
    _simulation = simulation;
  }

  public Simulation getSimulation()
  {
    return _simulation;
  }

  /** The simulation the actions work on; the start (or a test fixture) sets it. */
  public static void setActive(SimulationProcessObject spo)
  {
    _active = spo;
  }

  public static SimulationProcessObject getActive()
  {
    return _active;
  }
}
