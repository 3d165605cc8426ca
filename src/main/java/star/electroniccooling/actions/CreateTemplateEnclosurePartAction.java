/*
 * Adds the rectangular enclosure entry to the creation menu. createQuickPart asks the simulation's
 * ECoolManager to build the enclosure from the chosen CAD face and picked point, under a localized
 * name. createEditPanel opens an EnclosurePanel on the result.
 */
package star.electroniccooling.actions;

import star.base.neo.DoubleVector;
import star.common.Simulation;
import star.electroniccooling.ECoolManager;
import star.electroniccooling.ui.EnclosurePanel;
import star.locale.Localizer;
import star.locale.annotation.StarAction;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPartInstance;
import star.quickobjects.actions.CreateQuickPartAction;
import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.vis.QuickGeometryObjectCadFace;

@StarAction(display = "Rectangular")
public class CreateTemplateEnclosurePartAction extends CreateQuickPartAction {
  /**
   * Resolved once at class load and shared by every enclosure this action creates.
   */
  @StarField("Enclosure")
  private static final String ENCLOSURE = Localizer.getField("ENCLOSURE");

  @Override
  protected QuickPartInstance createQuickPart(Simulation sim, QuickGeometryObjectCadFace qpcf,
                                              DoubleVector selectionPoint) {

    ECoolManager em = ECoolManager.getManager(sim);
    // The manager's result is returned unchanged, so whatever it yields reaches the base action
    // directly.
    return em.createEnclosure(ENCLOSURE, qpcf, selectionPoint);
  }

  @Override
  protected QuickPartEditPanel createEditPanel(QuickPartInstance qp) {
    return new EnclosurePanel(qp, true);
  }
}
