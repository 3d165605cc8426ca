// Stand-in for the host class star.quickobjects.actions.CreateQuickPartAction: creates a part on the picked face and
// opens its edit panel in the scene's widget area.
package star.quickobjects.actions;

import star.base.neo.DoubleVector;
import star.common.Simulation;
import star.coremodule.SimulationProcessObject;
import star.quickobjects.QuickPartInstance;
import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.vis.QuickGeometryObjectCadFace;
import star.vis.Scene;

public abstract class CreateQuickPartAction extends QuickGeometryObjectAction
{
  protected abstract QuickPartInstance createQuickPart(Simulation sim, QuickGeometryObjectCadFace face,
                                                       DoubleVector selectionPoint);

  protected abstract QuickPartEditPanel createEditPanel(QuickPartInstance qp);

  @Override
  public void performAction()
  {
    Scene scene = getCurrentScene();
    SimulationProcessObject spo = getSimulationProcessObject();
    QuickGeometryObjectCadFace face = null;
    DoubleVector point = null;
    if (isSceneAction()) {
      face = (QuickGeometryObjectCadFace) lookupQuickObject(QuickGeometryObjectCadFace.class);
      point = (DoubleVector) lookupQuickObject(QuickManagerActionManager.QMActionPoint.class);
    }
    QuickPartInstance qp = createQuickPart(spo.getSimulation(), face, point);
    if (qp == null || scene == null) {
      return;
    }
    QuickPartEditPanel panel = createEditPanel(qp);
    panel.initModes();
    scene.setWidgetPanel(panel);
    panel.setScene(scene);
    panel.update(spo);
    scene.getSceneWidgetControl().setModeToApplyClose();
    scene.showWidgetPanel();
    panel.onInitPanel();
  }
}
