/*
 * Adds the pin-fin heatsink entry to the quick-part creation menu. createQuickPart passes the
 * chosen CAD face and picked point, with a localized name, to the simulation's ECoolManager, which
 * builds the part. createEditPanel then wraps the returned instance in a PinFinHeatsinkPanel so it
 * can be edited.
 */
package star.electroniccooling.actions;

import star.base.neo.DoubleVector;
import star.common.Simulation;
import star.electroniccooling.ECoolManager;
import star.electroniccooling.ui.PinFinHeatsinkPanel;
import star.locale.Localizer;
import star.locale.annotation.StarAction;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPartInstance;
import star.quickobjects.actions.CreateQuickPartAction;
import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.vis.QuickGeometryObjectCadFace;

@StarAction(display = "Pin Fin")
public class CreatePinFinHeatsinkQuickPartAction extends CreateQuickPartAction {

  /**
   * Resolved once when the class loads, so every heatsink this action creates is given the same
   * name text.
   */
  @StarField("Heatsink")
  private static final String PIN_FIN_HS_DISPLAY_NAME = Localizer.getField("PIN_FIN_HS_DISPLAY_NAME");

  @Override
  protected QuickPartInstance createQuickPart(Simulation sim, QuickGeometryObjectCadFace qpcf,
                                              DoubleVector selectionPoint) {
    ECoolManager em = ECoolManager.getManager(sim);
    // The manager does all the geometry work; this action only chooses which builder to call and
    // what to name the result.
    QuickPartInstance createdInst = em.createPinFinHeatsink(PIN_FIN_HS_DISPLAY_NAME, qpcf, selectionPoint);
    return createdInst;
  }

  @Override
  protected QuickPartEditPanel createEditPanel(QuickPartInstance qp) {
    return new PinFinHeatsinkPanel(qp, true);
  }
}
