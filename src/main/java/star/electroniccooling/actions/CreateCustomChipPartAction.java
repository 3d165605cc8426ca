/*
 * Turns a set of construction objects into custom chip parts by handing them, with the naming and
 * face options, to the manager's chip builder.
 */
package star.electroniccooling.actions;

import java.util.Vector;

import star.electroniccooling.ECoolManager;
import star.locale.Localizer;
import star.locale.annotation.StarAction;
import star.locale.annotation.StarField;
import star.quickobjects.ConstructionObject;

@StarAction(display="Custom")
public class CreateCustomChipPartAction extends CreateCustomPartsAction
{

	/**
	 * Localized name, annotated with the text "Chip", given to the manager for the custom chips.
	 */
	@StarField("Chip")
	private static final String	CUSTOM_CHIP_DISPLAY_NAME	 = Localizer.getField("CUSTOM_CHIP_DISPLAY_NAME");

	@Override
	public void createCustomParts(ECoolManager em, Vector<ConstructionObject> constructionObjects,
			boolean useConstructionGeometryName, boolean createQPSForNamedFaces)
	{
		// Both flags pass through untouched: one chooses the construction geometry's own name, the
		// other asks for quick part surfaces on named faces.
		em.createCustomChip(CUSTOM_CHIP_DISPLAY_NAME, constructionObjects, useConstructionGeometryName, createQPSForNamedFaces);
	}

}
