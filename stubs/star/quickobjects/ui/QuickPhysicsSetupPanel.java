// Stand-in for the host class star.quickobjects.ui.QuickPhysicsSetupPanel.
package star.quickobjects.ui;

import star.common.Simulation;
import star.coremodule.SimulationProcessObject;
import star.coremodule.ui.SourceEditorPanel;
import star.quickobjects.QuickPhysicsManager;

// The scene widget panel that sets up the physics of a quick physics manager; the subclass builds it.
public abstract class QuickPhysicsSetupPanel extends SourceEditorPanel
{
  private final QuickPhysicsManager _manager;

  public QuickPhysicsSetupPanel(QuickPhysicsManager manager)
  {
    _manager = manager;
    makePanel();
    setupDefaults();
  }

  public abstract void makePanel();

  /** Hook run once the panel is made. */
  public void setupDefaults()
  {
  }

  public QuickPhysicsManager getQuickPhysicsManager()
  {
    return _manager;
  }

  public Simulation getSimulation()
  {
    return _manager.getSimulation();
  }

  public SimulationProcessObject getSimulationProcessObject()
  {
    return getSimulation().getSimulationProcessObject();
  }
}
