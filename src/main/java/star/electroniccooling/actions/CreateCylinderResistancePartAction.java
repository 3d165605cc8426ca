package star.electroniccooling.actions;

import star.base.neo.DoubleVector;
import star.common.Simulation;
import star.electroniccooling.ECoolManager;
import star.electroniccooling.ui.CylinderResistancePartPanel;
import star.locale.Localizer;
import star.locale.annotation.StarAction;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPartInstance;
import star.quickobjects.actions.CreateQuickPartAction;
import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.vis.QuickGeometryObjectCadFace;

/**
 * Implement the createQuickPart() method.
 *  
 * 
 */
@StarAction(display = "Cylinder")
public class CreateCylinderResistancePartAction extends CreateQuickPartAction {
	
	/**
	 * The localized name is resolved once when the class loads.
	 */
	@StarField("Resistance")
	private final static String CYL_RESISTANCE_DISPLAY_NAME = Localizer.getField("CYL_RESISTANCE_DISPLAY_NAME");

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
		// The part is created on the given face at the selection point by the manager.
		QuickPartInstance createdInst = em.createCylinderResistancePart(CYL_RESISTANCE_DISPLAY_NAME, face, selectionPoint);		
		return createdInst;
	}

	/**
	 * Creates a new editing panel for the created QuickPart instance. 
	 * 
	 * @param part the newly created instance 
	 */
	@Override
	protected QuickPartEditPanel createEditPanel(QuickPartInstance part) {
		// Edit panel bound to the newly created resistance instance.
		return new CylinderResistancePartPanel(part, true);		
	}
}
