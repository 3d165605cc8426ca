// Stand-in for the host class star.common.Simulation: the root of the object tree.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoServer;
import star.common.ui.SimulationProcessNodeManager;
import star.coremodule.SimulationProcessObject;

public class Simulation extends ClientServerObject
{
  private final ServerConnection _server = new ServerConnection();

  /** A new simulation has its solid model manager, which keeps its CAD bodies. */
  public Simulation(ClientServerObjectKey key)
  {
    super(key);
    NeoServer.create(this, "SolidModelManager", "star.cadmodeler.SolidModelManager");
  }

  public void loadElectronics(String sceneName)
  {
    NeoServer.loadElectronics(this, sceneName);
  }

  public void loadElectronicsIDF()
  {
    NeoServer.loadElectronicsIDF(this);
  }

  /** The first child of the class, or null. */
  public <T> T get(Class<T> type)
  {
    return has(type);
  }

  public UnitsManager getUnitsManager()
  {
    return manager(UnitsManager.class);
  }

  public SceneManager getSceneManager()
  {
    return manager(SceneManager.class);
  }

  public RegionManager getRegionManager()
  {
    return manager(RegionManager.class);
  }

  public TableManager getTableManager()
  {
    return manager(TableManager.class);
  }

  public ServerConnection getServer()
  {
    return _server;
  }

  public SimulationProcessObject getSimulationProcessObject()
  {
    return SimulationProcessNodeManager.getSingleton().getSimulationNode(this).getSimulationProcessObject();
  }

  /** The simulation's output window is the console here. */
  public void println(String line)
  {
    System.out.println(line);
  }

  /** The managers are journaled through their getters, e.g. simulation.getUnitsManager(). */
  @Override
  public String journalChild(ClientServerObject child)
  {
    if (child instanceof UnitsManager || child instanceof SceneManager || child instanceof RegionManager
        || child instanceof TableManager) {
      return asJournalSymbol() + ".get" + child.getClass().getSimpleName() + "()";
    }
    return super.journalChild(child);
  }

  /** The manager child of the class, made on first use. */
  private <T extends ClientServerObject> T manager(Class<T> type)
  {
    T m = has(type);
    return m != null ? m : NeoServer.create(this, type.getSimpleName(), type.getName());
  }
}
