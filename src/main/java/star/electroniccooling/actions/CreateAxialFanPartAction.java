/*
 * Fills the "Axial Fan" submenu with two creation actions, one for a templated fan and one for a
 * custom fan.
 */
package star.electroniccooling.actions;

import org.openide.util.actions.CallableSystemAction;
import org.openide.util.actions.SystemAction;

import star.locale.annotation.StarAction;
import star.quickobjects.actions.QuickGeometryObjectSubMenuAction;

@StarAction(display="Axial Fan")
public class CreateAxialFanPartAction extends QuickGeometryObjectSubMenuAction
{

	/**
	 * Returns an array of CallableSystemActions
	 * @return An array of CallableSystemActions
	 */
	public CallableSystemAction[] getAvailableActions()
	{

		// SystemAction.get returns the shared instance of each action class, so no new action
		// objects are built on each call.
		CallableSystemAction [] actions = { 
				SystemAction.get(CreateTemplatedAxialFanPartAction.class),
				SystemAction.get(CreateCustomAxialFanPartAction.class) };

		return actions;

	}

}
