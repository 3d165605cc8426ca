/*
 * Adds the radial-fan-with-volute entry to the creation menu. createQuickPart asks the
 * simulation's ECoolManager to build the part from the chosen CAD face and picked point, under a
 * localized name. createEditPanel opens a RadialFanWithVolutePanel on the result.
 */
package star.electroniccooling.actions;

import star.base.neo.DoubleVector;
import star.common.Simulation;
import star.electroniccooling.ECoolManager;
import star.electroniccooling.ui.RadialFanWithVolutePanel;
import star.locale.Localizer;
import star.locale.annotation.StarAction;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPartInstance;
import star.quickobjects.actions.CreateQuickPartAction;
import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.vis.QuickGeometryObjectCadFace;

@StarAction(display = "TemplatedWithVolute")
public class CreateRadialFanWithVolutePartAction extends CreateQuickPartAction {
  /**
   * Uses the same localization key as the templated radial fan action, so fans from either entry
   * start with the same name text.
   */
  @StarField("Radial Fan")
  private static final String RADIAL_FAN = Localizer.getField("RADIAL_FAN");

  protected QuickPartInstance createQuickPart(Simulation sim, QuickGeometryObjectCadFace qpcf,
                                              DoubleVector selectionPoint) {

    ECoolManager em = ECoolManager.getManager(sim);
    return em.createRadialFanWithVolute(RADIAL_FAN, qpcf, selectionPoint);
  }

  protected QuickPartEditPanel createEditPanel(QuickPartInstance qp) {
    return new RadialFanWithVolutePanel(qp, true);
  }
}
