/*
 * Creates a cross-cut heatsink quick part from a picked CAD face. createQuickPart gets the
 * simulation's ECoolManager to build it, and createEditPanel opens a CrossCutHeatsinkPanel on the
 * returned instance.
 */
package star.electroniccooling.actions;

import star.base.neo.DoubleVector;
import star.common.Simulation;
import star.electroniccooling.ECoolManager;
import star.electroniccooling.ui.CrossCutHeatsinkPanel;
import star.locale.Localizer;
import star.locale.annotation.StarAction;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPartInstance;
import star.quickobjects.actions.CreateQuickPartAction;
import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.vis.QuickGeometryObjectCadFace;

@StarAction(display="Cross Cut")
public class CreateCrossCutHeatsinkQuickPartAction extends CreateQuickPartAction
{

	/**
	 * Localized label, annotated with the text "Heatsink", that becomes the base name of the
	 * cross-cut part.
	 */
	@StarField("Heatsink")
	private static final String	CROSSCUT_HS_DISPLAY_NAME		= Localizer.getField("CROSSCUT_HS_DISPLAY_NAME");

	@Override
	protected QuickPartInstance createQuickPart(Simulation sim, QuickGeometryObjectCadFace qpcf, DoubleVector selectionPoint)
	{
		ECoolManager em = ECoolManager.getManager(sim);
		// Only the manager reads the face and pick point; this method just relays them with the
		// name.
		QuickPartInstance createdInstance = em.createCrossCutHeatsink(CROSSCUT_HS_DISPLAY_NAME, qpcf, selectionPoint);
		return createdInstance;
	}

	@Override
	protected QuickPartEditPanel createEditPanel(QuickPartInstance qp)
	{
		// True is passed here, as in each sibling action, when the panel is built for a newly made
		// part.
		return new CrossCutHeatsinkPanel(qp, true);
	}

}
