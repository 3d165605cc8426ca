// Stand-in for the host interface star.coremodule.SimulationProcessObjectProvider.
package star.coremodule;

public interface SimulationProcessObjectProvider
{
  SimulationProcessObject getSimulationProcessObject();
}
