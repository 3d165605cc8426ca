/*
 * Abstract edit panel for radial fan quick parts; subclasses only add a way to get the radial
 * fan's part definition.
 */
package star.electroniccooling.ui;

import star.quickobjects.QuickPart;
import star.quickobjects.QuickPartDefinition;
import star.quickobjects.ui.QuickPartEditPanel;

public abstract class BaseRadialFanPanel extends QuickPartEditPanel {

	/**
	 * Constructors and building methods
	 */

	public BaseRadialFanPanel(QuickPart part, boolean isCreating) {
		super(part, isCreating);
	}

	public abstract QuickPartDefinition getRadialFanDef();

}
