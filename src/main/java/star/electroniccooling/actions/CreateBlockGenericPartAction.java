/*
 * Builds a generic block quick part from a picked CAD face. The simulation's ECoolManager makes
 * the part in createQuickPart, and createEditPanel opens a GenericBlockPartPanel on whatever
 * instance comes back.
 */
package star.electroniccooling.actions;

import star.base.neo.DoubleVector;
import star.common.Simulation;
import star.electroniccooling.ECoolManager;
import star.electroniccooling.ui.GenericBlockPartPanel;
import star.locale.Localizer;
import star.locale.annotation.StarAction;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPartInstance;
import star.quickobjects.actions.CreateQuickPartAction;
import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.vis.QuickGeometryObjectCadFace;

@StarAction(display="Block")
public class CreateBlockGenericPartAction extends CreateQuickPartAction
{

	/**
	 * Localized label, with annotation text "Generic", used as the name the manager gives the new
	 * block.
	 */
	@StarField("Generic")
	private static final String	GENERIC_BLOCK_DISPLAY_NAME		= Localizer.getField("GENERIC_BLOCK_DISPLAY_NAME");

	@Override
	protected QuickPartInstance createQuickPart(Simulation sim, QuickGeometryObjectCadFace qpcf, DoubleVector selectionPoint)
	{
		ECoolManager em = ECoolManager.getManager(sim);
		// All geometry work, including the use of the picked point on the face, happens inside the
		// manager.
		QuickPartInstance createdInstance = em.createGenericBlockPart(GENERIC_BLOCK_DISPLAY_NAME, qpcf, selectionPoint);
		return createdInstance;
	}


	@Override
	protected QuickPartEditPanel createEditPanel(QuickPartInstance qp)
	{
		// The true flag matches the other create actions, which pass it for a newly created part.
		return new GenericBlockPartPanel(qp, true);
	}

}
