/*
 * Abstract edit panel for axial fan quick parts; subclasses supply the fan definition and are told
 * whether the fan's physics changed.
 */
package star.electroniccooling.ui;

import star.electroniccooling.BaseAxialFanDefinition;
import star.quickobjects.QuickPart;
import star.quickobjects.ui.QuickPartEditPanel;

public abstract class BaseAxialFanPanel extends QuickPartEditPanel {

	/**
	 * Constructors and building methods
	 */

	public BaseAxialFanPanel(QuickPart part, boolean isCreating) {
		super(part, isCreating);
	}

	public abstract void notifyPhysicsChanged(boolean physicsHasChanged);

	public abstract BaseAxialFanDefinition getAxialFanDef();
}
