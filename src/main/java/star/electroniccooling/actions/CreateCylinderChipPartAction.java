package star.electroniccooling.actions;

import star.base.neo.DoubleVector;
import star.common.Simulation;
import star.electroniccooling.ECoolManager;
import star.electroniccooling.ui.CylinderChipPanel;
import star.locale.Localizer;
import star.locale.annotation.StarAction;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPartInstance;
import star.quickobjects.actions.CreateQuickPartAction;
import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.vis.QuickGeometryObjectCadFace;

/**
 * Class implements action for creating a cylinder part 
 * 
 * 
 */
@StarAction(display = "Cylinder")
public class CreateCylinderChipPartAction extends CreateQuickPartAction {
	
	/**
	 * The display name is localized once when the class loads and is used as the part's base name.
	 */
	@StarField("Chip")
	private final static String CYLINDER_CHIP_DISPLAY_NAME = Localizer.getField("CYLINDER_CHIP_DISPLAY_NAME");

	/**
	 * Creates a new QuickPartInstance for a cylinder
	 * 
	 * @param sim the simulation 
	 * @param face the face on which to create the QuickPartInstance
	 * @param selectionPoint the point in space chosen by the user
	 */
	@Override	
	protected QuickPartInstance createQuickPart(Simulation sim, QuickGeometryObjectCadFace face, DoubleVector selectionPoint) {
	    ECoolManager em = (ECoolManager)ECoolManager.getManager(sim); 
		// Creation is delegated to the manager, which places the chip on the picked face at the
		// selection point.
		QuickPartInstance createdInst = em.createCylinderChip(CYLINDER_CHIP_DISPLAY_NAME, face, selectionPoint);		
		return createdInst;
	}

	/**
	 * Creates a new editing panel for the created QuickPart instance. 
	 * 
	 * @param part the newly created instance 
	 */
	@Override
	protected QuickPartEditPanel createEditPanel(QuickPartInstance part) {
		// The panel edits the instance just created by createQuickPart.
		return new CylinderChipPanel(part, true);		
	}
}
