/*
 * Turns construction objects into custom generic parts through the manager, and is the only custom
 * action shown that accepts pattern construction objects as input.
 */
package star.electroniccooling.actions;

import java.util.Vector;

import star.electroniccooling.ECoolManager;
import star.locale.Localizer;
import star.locale.annotation.StarAction;
import star.locale.annotation.StarField;
import star.quickobjects.ConstructionObject;

@StarAction(display="Custom")
public class CreateCustomGenericPartAction extends CreateCustomPartsAction
{

	/**
	 * Localized name, annotated with the text "Generic", passed to the manager.
	 */
	@StarField("Generic")
	private static final String	CUSTOM_GENERIC_DISPLAY_NAME	 = Localizer.getField("CUSTOM_GENERIC_DISPLAY_NAME");

	@Override
	public void createCustomParts(ECoolManager em, Vector<ConstructionObject> constructionObjects,
			boolean useConstructionGeometryName, boolean createQPSForNamedFaces)
	{
		// The object list and both option flags are forwarded in a single call.
		em.createCustomGeneric(CUSTOM_GENERIC_DISPLAY_NAME, constructionObjects, useConstructionGeometryName, createQPSForNamedFaces);
	}


	/**
	 * Returning true marks pattern construction objects as valid input; the chip, enclosure and
	 * PCB custom actions do not override this.
	 */
	@Override
	public boolean allowPatternCOasInput()
	{
		return true;
	}
}
