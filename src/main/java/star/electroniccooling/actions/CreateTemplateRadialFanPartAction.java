/*
 * Adds the templated radial fan entry to the creation menu. createQuickPart asks the simulation's
 * ECoolManager to build the fan from the chosen CAD face and picked point, under a localized name.
 * createEditPanel opens a RadialFanPanel on the result.
 */
package star.electroniccooling.actions;

import star.base.neo.DoubleVector;
import star.common.Simulation;
import star.electroniccooling.ECoolManager;
import star.electroniccooling.ui.RadialFanPanel;
import star.locale.Localizer;
import star.locale.annotation.StarAction;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPartInstance;
import star.quickobjects.actions.CreateQuickPartAction;
import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.vis.QuickGeometryObjectCadFace;

@StarAction(display = "Templated")
public class CreateTemplateRadialFanPartAction extends CreateQuickPartAction {

  /**
   * Uses the same key as the volute radial fan action, so both kinds of radial fan start with the
   * same name text.
   */
  @StarField("Radial Fan")
  private static final String RADIAL_FAN = Localizer.getField("RADIAL_FAN");

  @Override
  protected QuickPartInstance createQuickPart(Simulation sim, QuickGeometryObjectCadFace qpcf,
                                              DoubleVector selectionPoint) {
    ECoolManager em = ECoolManager.getManager(sim);
    // The manager's result is returned unchanged to the base creation action.
    return em.createRadialFan(RADIAL_FAN, qpcf, selectionPoint);
  }

  @Override
  protected QuickPartEditPanel createEditPanel(QuickPartInstance qp) {
    return new RadialFanPanel(qp, true);
  }
}
