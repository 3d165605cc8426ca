/*
 * Creates a circular PCB quick part from a picked CAD face. createQuickPart has the simulation's
 * ECoolManager build the board, and createEditPanel gives the new instance a CirclePCBPanel for
 * editing.
 */
package star.electroniccooling.actions;

import star.base.neo.DoubleVector;
import star.common.Simulation;
import star.electroniccooling.ECoolManager;
import star.electroniccooling.ui.CirclePCBPanel;
import star.locale.Localizer;
import star.locale.annotation.StarAction;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPartInstance;
import star.quickobjects.actions.CreateQuickPartAction;
import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.vis.QuickGeometryObjectCadFace;

@StarAction(display="Circular")
public class CreateCirclePCBPartAction extends CreateQuickPartAction
{

	/**
	 * Localized name, annotated with the text "PCB", that the manager assigns to the circular
	 * board.
	 */
	@StarField("PCB")
	private static final String	CIRCLE_PCB_DISPLAY_NAME		= Localizer.getField("CIRCLE_PCB_DISPLAY_NAME");

	@Override
	protected QuickPartInstance createQuickPart(Simulation sim, QuickGeometryObjectCadFace qpcf, DoubleVector selectionPoint)
	{
		ECoolManager em = ECoolManager.getManager(sim);
		// The manager is fetched per simulation, so parts land in the simulation passed in, not in
		// a cached one.
		QuickPartInstance createdInstance = em.createCirclePCB(CIRCLE_PCB_DISPLAY_NAME, qpcf, selectionPoint);
		return createdInstance;
	}

	@Override
	protected QuickPartEditPanel createEditPanel(QuickPartInstance qp)
	{
		// As in the other create actions, true is passed when the panel serves a newly made part.
		return new CirclePCBPanel(qp, true);
	}

}
