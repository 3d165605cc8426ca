/*
 * Adds the templated axial fan entry to the creation menu. createQuickPart asks the simulation's
 * ECoolManager to build the fan from the chosen CAD face and picked point, under a localized name.
 * createEditPanel opens an AxialFanPanel on the result.
 */
package star.electroniccooling.actions;

import star.base.neo.DoubleVector;
import star.common.Simulation;
import star.electroniccooling.ECoolManager;
import star.electroniccooling.ui.AxialFanPanel;
import star.locale.Localizer;
import star.locale.annotation.StarAction;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPartInstance;
import star.quickobjects.actions.CreateQuickPartAction;
import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.vis.QuickGeometryObjectCadFace;

@StarAction(display = "Templated")
public class CreateTemplatedAxialFanPartAction extends CreateQuickPartAction {

  /**
   * Resolved once at class load and shared by every axial fan this action creates.
   */
  @StarField("Axial Fan")
  private static final String AXIAL_FAN = Localizer.getField("AXIAL_FAN");

  @Override
  protected QuickPartInstance createQuickPart(Simulation sim, QuickGeometryObjectCadFace qpcf,
                                              DoubleVector selectionPoint) {
    ECoolManager em = ECoolManager.getManager(sim);
    // The manager's result is returned unchanged to the base creation action.
    return em.createAxialFan(AXIAL_FAN, qpcf, selectionPoint);
  }

  @Override
  protected QuickPartEditPanel createEditPanel(QuickPartInstance qp) {
    return new AxialFanPanel(qp, true);
  }
}
