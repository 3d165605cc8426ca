/*
 * Adds the plate-fin heatsink entry to the quick-part creation menu. createQuickPart passes the
 * chosen CAD face and picked point, with a localized name, to the simulation's ECoolManager, which
 * builds the part. createEditPanel then wraps the returned instance in a PlateFinHeatsinkPanel for
 * editing.
 */
package star.electroniccooling.actions;

import star.base.neo.DoubleVector;
import star.common.Simulation;
import star.electroniccooling.ECoolManager;
import star.electroniccooling.ui.PlateFinHeatsinkPanel;
import star.locale.Localizer;
import star.locale.annotation.StarAction;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPartInstance;
import star.quickobjects.actions.CreateQuickPartAction;
import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.vis.QuickGeometryObjectCadFace;

@StarAction(display = "Plate Fin")
public class CreatePlateFinHeatsinkQuickPartAction extends CreateQuickPartAction {

  /**
   * Resolved once when the class loads, so every plate-fin heatsink created here gets the same
   * name text.
   */
  @StarField("Heatsink")
  private static final String PLATE_FIN_HS_DISPLAY_NAME = Localizer.getField("PLATE_FIN_HS_DISPLAY_NAME");

  @Override
  protected QuickPartInstance createQuickPart(Simulation sim, QuickGeometryObjectCadFace qpcf,
                                              DoubleVector selectionPoint) {
    ECoolManager em = ECoolManager.getManager(sim);
    // Differs from the pin-fin action only in the manager builder it calls and in the panel it
    // opens.
    QuickPartInstance createdInst = em.createPlateFinHeatsink(PLATE_FIN_HS_DISPLAY_NAME, qpcf, selectionPoint);
    return createdInst;
  }

  @Override
  protected QuickPartEditPanel createEditPanel(QuickPartInstance qp) {
    return new PlateFinHeatsinkPanel(qp, true);
  }
}
