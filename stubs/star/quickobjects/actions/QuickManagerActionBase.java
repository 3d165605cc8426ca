// Stand-in for the host class star.quickobjects.actions.QuickManagerActionBase: an action on the objects of the
// action context (ActiveSimulationAction.getContext()) and the quick manager's scene.
package star.quickobjects.actions;

import java.util.ArrayList;
import java.util.Collection;

import star.common.Simulation;
import star.coremodule.SimulationProcessObject;
import star.coremodule.actions.ActiveSimulationAction;
import star.quickobjects.QuickManager;
import star.vis.Scene;

public abstract class QuickManagerActionBase extends ActiveSimulationAction
{
  public void setSceneAction(boolean sceneAction)
  {
    putProperty("sceneAction", sceneAction);
  }

  public boolean isSceneAction()
  {
    return Boolean.TRUE.equals(getProperty("sceneAction"));
  }

  public boolean isValid()
  {
    return true;
  }

  public boolean isEditingAction()
  {
    return false;
  }

  protected Object lookupObject(Class<?> type)
  {
    return getContext().lookup(type);
  }

  protected Object lookupQuickObject(Class<?> type)
  {
    return getContext().lookup(type);
  }

  protected <T> Collection<T> lookupQuickObjects(Class<T> type)
  {
    return new ArrayList<T>(getContext().lookupAll(type));
  }

  /** The scene of the simulation's quick manager. */
  protected Scene getCurrentScene()
  {
    SimulationProcessObject spo = getSimulationProcessObject();
    Simulation sim = spo == null ? null : spo.getSimulation();
    QuickManager qm = sim == null ? null : sim.has(QuickManager.class);
    return qm == null ? null : qm.getScene();
  }

  protected void popQuickSceneToFront()
  {
    Scene scene = getCurrentScene();
    if (scene != null) {
      scene.activate();
    }
  }
}
