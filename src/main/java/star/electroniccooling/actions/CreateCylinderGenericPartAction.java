package star.electroniccooling.actions;

import star.base.neo.DoubleVector;
import star.common.Simulation;
import star.electroniccooling.ECoolManager;
import star.electroniccooling.ui.GenericCylinderPartPanel;
import star.locale.Localizer;
import star.locale.annotation.StarAction;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPartInstance;
import star.quickobjects.actions.CreateQuickPartAction;
import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.vis.QuickGeometryObjectCadFace;

/**
 * Class implements action for creating a generic cylinder part 
 * 
 * 
 */
@StarAction(display = "Cylinder")
public class CreateCylinderGenericPartAction extends CreateQuickPartAction {
	
	/**
	 * The localized display name is resolved once when the class loads.
	 */
	@StarField("Generic")
	private final static String GENERIC_CYL_PART_DISPLAY_NAME = Localizer.getField("GENERIC_CYL_PART_DISPLAY_NAME");

	/**
	 * Creates a new QuickPartInstance for a generic cylinder part
	 * 
	 * @param sim the simulation 
	 * @param face the face on which to create the QuickPartInstance
	 * @param selectionPoint the point in space chosen by the user
	 */
	@Override	
	protected QuickPartInstance createQuickPart(Simulation sim, QuickGeometryObjectCadFace face, DoubleVector selectionPoint) {
	    ECoolManager em = (ECoolManager)ECoolManager.getManager(sim); 
		// The manager creates the part on the given face at the user's selection point.
		QuickPartInstance createdInst = em.createGenericCylinderPart(GENERIC_CYL_PART_DISPLAY_NAME, face, selectionPoint);		
		return createdInst;
	}

	/**
	 * Creates a new editing panel for the created QuickPart instance. 
	 * 
	 * @param part the newly created instance 
	 */
	@Override
	protected QuickPartEditPanel createEditPanel(QuickPartInstance part) {
		// Edit panel for the generic cylinder instance just created.
		return new GenericCylinderPartPanel(part, true);		
	}
}
