/*
 * Builds a detailed PCB from custom construction geometry through the inherited dialog, which
 * calls createCustomParts when the user applies.
 */
package star.electroniccooling.actions;

import java.util.Vector;

import star.coremodule.objectselector.ModelDescriptor;
import star.electroniccooling.ECoolManager;
import star.locale.Localizer;
import star.locale.annotation.StarAction;
import star.locale.annotation.StarField;
import star.quickobjects.ConstructionObject;

@StarAction(display = "Custom Detailed")
public class CreateDetailedCustomPCBPartAction extends CreateCustomPartsAction {

	@StarField("PCB")
	private final static String CUSTOM_PCB_DISPLAY_NAME = Localizer.getField("CUSTOM_PCB_DISPLAY_NAME");

	@Override
	public void createCustomParts(ECoolManager em, Vector<ConstructionObject> constructionObjects, boolean useConstructionGeometryName, boolean createQPSForNamedFaces){
		em.createCustomDetailedPCB(CUSTOM_PCB_DISPLAY_NAME, constructionObjects, useConstructionGeometryName, createQPSForNamedFaces);
	}

	@Override
	public boolean onlyUsesSheetBodies(){
		return false;
	}
	
	@Override
	public boolean needsSolidBodyWithPlanarFace(){
		// Makes the dialog filter for solid bodies with a planar face; this is reached only
		// because onlyUsesSheetBodies returns false and is checked first.
		return true;
	}
	
	@Override
	ModelDescriptor.SelectionType getSelectionType(){
		// Limits the selector to a single pick.
		return ModelDescriptor.SelectionType.Single;
	}

	@Override
	public boolean showKeepNamesPanel(){
		// With the panel hidden, onApply passes false for both name flags without reading the
		// checkboxes, which are never created.
		return false;
	}
	
}
