package star.electroniccooling.actions;

import star.base.neo.DoubleVector;
import star.common.Simulation;
import star.electroniccooling.ECoolManager;
import star.electroniccooling.ui.RectangularDetailedPcbPanel;
import star.locale.Localizer;
import star.locale.annotation.StarAction;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPartInstance;
import star.quickobjects.actions.CreateQuickPartAction;
import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.vis.QuickGeometryObjectCadFace;

/**
 * Class implements action for creating a part 
 * Implement the createQuickPart() method.
 *  
 * 
 */
@StarAction(display = "Rectangular Detailed")
public class CreateDetailedRectangularPCBPartAction extends CreateQuickPartAction {
	
	/**
	 * The localized name is resolved once when the class loads.
	 */
	@StarField("PCB")
	private final static String DETAILED_RECT_PCB_DISPLAY_NAME = Localizer.getField("DETAILED_RECT_PCB_DISPLAY_NAME");

	/**
	 * Creates a new QuickPartInstance for a detailed rectangular PCB part
	 * 
	 * @param sim the simulation 
	 * @param face the face on which to create the QuickPartInstance
	 * @param selectionPoint the point in space chosen by the user
	 */
	@Override	
	protected QuickPartInstance createQuickPart(Simulation sim, QuickGeometryObjectCadFace face, DoubleVector selectionPoint) {
	    ECoolManager em = (ECoolManager)ECoolManager.getManager(sim); 
		// The manager creates the rectangular PCB on the picked face at the selection point.
		QuickPartInstance createdInst = em.createRectangularDetailedPcb(DETAILED_RECT_PCB_DISPLAY_NAME, face, selectionPoint);		
		return createdInst;
	}

	/**
	 * Creates a new editing panel for the created QuickPart instance. 
	 * 
	 * @param part the newly created instance 
	 */
	@Override
	protected QuickPartEditPanel createEditPanel(QuickPartInstance part) {
		// Edit panel for the rectangular PCB instance just created.
		return new RectangularDetailedPcbPanel(part, true);		
	}
}
