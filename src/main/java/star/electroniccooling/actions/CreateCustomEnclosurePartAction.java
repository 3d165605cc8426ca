/*
 * Turns the given construction objects into custom enclosure parts through the manager, passing
 * the naming and named-face options along unchanged.
 */
package star.electroniccooling.actions;

import java.util.Vector;

import star.electroniccooling.ECoolManager;
import star.locale.Localizer;
import star.locale.annotation.StarAction;
import star.locale.annotation.StarField;
import star.quickobjects.ConstructionObject;

@StarAction(display="Custom")
public class CreateCustomEnclosurePartAction extends CreateCustomPartsAction
{

	/**
	 * Localized display name, annotated with "Enclosure", used for each enclosure the manager
	 * creates.
	 */
	@StarField("Enclosure")
	private static final String	CUSTOM_ENCLOSURE_DISPLAY_NAME	 = Localizer.getField("CUSTOM_ENCLOSURE_DISPLAY_NAME");

	@Override
	public void createCustomParts(ECoolManager em, Vector<ConstructionObject> constructionObjects,
			boolean useConstructionGeometryName, boolean createQPSForNamedFaces)
	{
		// The whole vector goes to the manager in one call, so per-object handling happens there,
		// not here.
		em.createCustomEnclosures(CUSTOM_ENCLOSURE_DISPLAY_NAME, constructionObjects, useConstructionGeometryName, createQPSForNamedFaces);
	}

}
