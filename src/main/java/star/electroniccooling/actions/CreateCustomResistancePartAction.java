/*
 * Adds a resistance choice to the custom part dialog. The inherited dialog lists unused,
 * non-pattern solid-body construction geometry, allows several picks and shows both name
 * checkboxes, then passes the picks and the two flags here.
 */
package star.electroniccooling.actions;

import java.util.Vector;

import star.electroniccooling.ECoolManager;
import star.locale.Localizer;
import star.locale.annotation.StarAction;
import star.locale.annotation.StarField;
import star.quickobjects.ConstructionObject;

@StarAction(display = "Custom")
public class CreateCustomResistancePartAction extends CreateCustomPartsAction {

	@StarField("Resistance")
	private final static String CUSTOM_RESISTANCE_DISPLAY_NAME = Localizer.getField("CUSTOM_RESISTANCE_DISPLAY_NAME");

	@Override
	public void createCustomParts(ECoolManager em, Vector<ConstructionObject> constructionObjects, 
			                      boolean useConstructionGeometryName, boolean createQPSForNamedFaces) {
		// Hands creation to the manager under the localized resistance label.
		em.createCustomResistance(CUSTOM_RESISTANCE_DISPLAY_NAME, constructionObjects, useConstructionGeometryName, 
				                  createQPSForNamedFaces);
	}
}
