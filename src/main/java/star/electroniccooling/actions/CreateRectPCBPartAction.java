/*
 * Adds the rectangular PCB entry to the quick-part creation menu. createQuickPart passes the
 * chosen CAD face and picked point, with a localized name, to the simulation's ECoolManager, which
 * builds the board. createEditPanel then wraps the returned instance in a RectPCBPanel for
 * editing.
 */
package star.electroniccooling.actions;

import star.base.neo.DoubleVector;
import star.common.Simulation;
import star.electroniccooling.ECoolManager;
import star.electroniccooling.ui.RectPCBPanel;
import star.locale.Localizer;
import star.locale.annotation.StarAction;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPartInstance;
import star.quickobjects.actions.CreateQuickPartAction;
import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.vis.QuickGeometryObjectCadFace;

@StarAction(display = "Rectangular")
public class CreateRectPCBPartAction extends CreateQuickPartAction {

  /**
   * Resolved once when the class loads, so every rectangular board created here gets the same name
   * text.
   */
  @StarField("PCB")
  private static final String RECT_PCB_DISPLAY_NAME = Localizer.getField("RECT_PCB_DISPLAY_NAME");

  @Override
  protected QuickPartInstance createQuickPart(Simulation sim, QuickGeometryObjectCadFace qpcf,
                                              DoubleVector selectionPoint) {
    ECoolManager em = ECoolManager.getManager(sim);
    // Kept in a local variable before returning; the behaviour matches a direct return of the
    // manager's result.
    QuickPartInstance createdInst = em.createRectPCB(RECT_PCB_DISPLAY_NAME, qpcf, selectionPoint);
    return createdInst;
  }

  @Override
  protected QuickPartEditPanel createEditPanel(QuickPartInstance qp) {
    return new RectPCBPanel(qp, true);
  }
}
