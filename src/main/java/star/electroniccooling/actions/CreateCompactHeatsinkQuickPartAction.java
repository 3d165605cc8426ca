/*
 * Makes a compact heatsink quick part on a picked CAD face. The simulation's ECoolManager builds
 * it in createQuickPart, and createEditPanel wraps the result in a CompactHeatsinkPanel.
 */
package star.electroniccooling.actions;

import star.base.neo.DoubleVector;
import star.common.Simulation;
import star.electroniccooling.ECoolManager;
import star.electroniccooling.ui.CompactHeatsinkPanel;
import star.locale.Localizer;
import star.locale.annotation.StarAction;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPartInstance;
import star.quickobjects.actions.CreateQuickPartAction;
import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.vis.QuickGeometryObjectCadFace;

@StarAction(display="Compact")
public class CreateCompactHeatsinkQuickPartAction extends CreateQuickPartAction
{

	/**
	 * Localized display name, annotated with "Heatsink", handed to the manager when the compact
	 * heatsink is built.
	 */
	@StarField("Heatsink")
	private static final String	COMPACT_HS_DISPLAY_NAME		= Localizer.getField("COMPACT_HS_DISPLAY_NAME");

	@Override
	protected QuickPartInstance createQuickPart(Simulation sim, QuickGeometryObjectCadFace qpcf, DoubleVector selectionPoint)
	{
		ECoolManager em = ECoolManager.getManager(sim);
		// Face and selection point are forwarded unchanged; placement is decided by the manager.
		QuickPartInstance createdInstance = em.createCompactHeatsink(COMPACT_HS_DISPLAY_NAME, qpcf, selectionPoint);
		return createdInstance;
	}

	@Override
	protected QuickPartEditPanel createEditPanel(QuickPartInstance qp)
	{
		// The true argument follows the pattern of every create action here for a newly created
		// part.
		return new CompactHeatsinkPanel(qp, true);
	}

}
