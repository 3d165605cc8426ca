/*
 * Adds a block resistance quick part on a picked CAD face. createQuickPart calls the manager tied
 * to the simulation to build the part, and createEditPanel then shows a BlockResistancePartPanel
 * for that instance.
 */
package star.electroniccooling.actions;

import star.base.neo.DoubleVector;
import star.common.Simulation;
import star.electroniccooling.ECoolManager;
import star.electroniccooling.ui.BlockResistancePartPanel;
import star.locale.Localizer;
import star.locale.annotation.StarAction;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPartInstance;
import star.quickobjects.actions.CreateQuickPartAction;
import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.vis.QuickGeometryObjectCadFace;

@StarAction(display="Block")
public class CreateBlockResistancePartAction extends CreateQuickPartAction
{

	/**
	 * Localized display name, annotated with the text "Resistance", passed to the manager as the
	 * new part's name.
	 */
	@StarField("Resistance")
	private static final String	BLOCK_RESISTANCE_DISPLAY_NAME		= Localizer.getField("BLOCK_RESISTANCE_DISPLAY_NAME");

	@Override
	protected QuickPartInstance createQuickPart(Simulation sim, QuickGeometryObjectCadFace qpcf, DoubleVector selectionPoint)
	{
		ECoolManager em = ECoolManager.getManager(sim);
		// The face and selection point go straight through; this action does no checks of its own
		// before the manager runs.
		QuickPartInstance createdInstance = em.createBlockResistancePart(BLOCK_RESISTANCE_DISPLAY_NAME, qpcf, selectionPoint);
		return createdInstance;
	}

	@Override
	protected QuickPartEditPanel createEditPanel(QuickPartInstance qp)
	{
		// Like the sibling block actions, the panel is built with true for a freshly created part.
		return new BlockResistancePartPanel(qp, true);
	}

}
