/*
 * Fills the "Chip" submenu with three chip creation actions: block, cylinder and custom.
 */
package star.electroniccooling.actions;

import org.openide.util.actions.CallableSystemAction;
import org.openide.util.actions.SystemAction;

import star.locale.annotation.StarAction;
import star.quickobjects.actions.QuickGeometryObjectSubMenuAction;

@StarAction(display="Chip")
public class CreateChipPartAction extends QuickGeometryObjectSubMenuAction
{

	/**
	 * Returns an array of CallableSystemActions
	 * @return An array of CallableSystemActions
	 */
	public CallableSystemAction[] getAvailableActions()
	{
		// Each entry is the shared SystemAction instance of its class, so repeated calls reuse the
		// same action objects.
		CallableSystemAction[] actions = { SystemAction.get(CreateBlockChipPartAction.class),
				SystemAction.get(CreateCylinderChipPartAction.class),
				SystemAction.get(CreateCustomChipPartAction.class) };
		return actions;

	}
	
}
