// Stand-in for the host class star.coremodule.actions.SimulationLockOperation: start, performAction, finish.
package star.coremodule.actions;

import star.common.Simulation;
import star.coremodule.SimulationProcessObject;

public abstract class SimulationLockOperation
{
  private final SimulationProcessObject _spo;

  public SimulationLockOperation(SimulationProcessObject spo)
  {
    _spo = spo;
  }

  public SimulationProcessObject getSimulationProcessObject()
  {
    return _spo;
  }

  public Simulation getSimulation()
  {
    return _spo.getSimulation();
  }

  /** Runs the three steps in order on the calling thread. */
  public void execute()
  {
    start();
    performAction();
    finish();
  }

  protected void start()
  {
  }

  protected abstract void performAction();

  protected void finish()
  {
  }
}
