/*
 * Creates a block-shaped chip quick part from a picked CAD face. createQuickPart hands the work to
 * the simulation's ECoolManager, and createEditPanel wraps the returned instance in a
 * BlockChipPanel.
 */
package star.electroniccooling.actions;

import star.base.neo.DoubleVector;
import star.common.Simulation;
import star.electroniccooling.ECoolManager;
import star.electroniccooling.ui.BlockChipPanel;
import star.locale.Localizer;
import star.locale.annotation.StarAction;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPartInstance;
import star.quickobjects.actions.CreateQuickPartAction;
import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.vis.QuickGeometryObjectCadFace;

@StarAction(display="Block")
public class CreateBlockChipPartAction extends CreateQuickPartAction
{

	/**
	 * Localized name handed to the manager for the new part; the annotation carries the text
	 * "Chip".
	 */
	@StarField("Chip")
	private static final String	BLOCK_CHIP_DISPLAY_NAME		= Localizer.getField("BLOCK_CHIP_DISPLAY_NAME");

	@Override
	protected QuickPartInstance createQuickPart(Simulation sim, QuickGeometryObjectCadFace qpcf, DoubleVector selectionPoint)
	{
		ECoolManager em = ECoolManager.getManager(sim);
		// The manager builds the part from the face and selection point, and the instance is
		// returned as is.
		QuickPartInstance createdInst = em.createBlockChip(BLOCK_CHIP_DISPLAY_NAME, qpcf, selectionPoint);
		return createdInst;
	}

	@Override
	protected QuickPartEditPanel createEditPanel(QuickPartInstance qp)
	{
		// Every create action here passes true when it builds its panel for a newly made part.
		return new BlockChipPanel(qp, true);
	}

}
