/*
 * Turns the given construction objects into custom PCB parts by forwarding them and the naming
 * options to the manager.
 */
package star.electroniccooling.actions;

import java.util.Vector;

import star.electroniccooling.ECoolManager;
import star.locale.Localizer;
import star.locale.annotation.StarAction;
import star.locale.annotation.StarField;
import star.quickobjects.ConstructionObject;

@StarAction(display="Custom")
public class CreateCustomPCBPartAction extends CreateCustomPartsAction
{

	/**
	 * Localized display name, annotated with the text "PCB", for the custom boards.
	 */
	@StarField("PCB")
	private static final String	CUSTOM_PCB_DISPLAY_NAME	 = Localizer.getField("CUSTOM_PCB_DISPLAY_NAME");

	@Override
	public void createCustomParts(ECoolManager em, Vector<ConstructionObject> constructionObjects,
			boolean useConstructionGeometryName, boolean createQPSForNamedFaces)
	{
		// The flags control whether the construction geometry name is used and whether named faces
		// get quick part surfaces.
		em.createCustomPCBs(CUSTOM_PCB_DISPLAY_NAME,constructionObjects, useConstructionGeometryName, createQPSForNamedFaces);
	}

}
