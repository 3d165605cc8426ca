package star.electroniccooling.actions;

import org.openide.util.actions.CallableSystemAction;
import org.openide.util.actions.SystemAction;

import star.locale.annotation.StarAction;
import star.quickobjects.actions.QuickGeometryObjectSubMenuAction;

@StarAction(display = "Generic")
public class CreateGenericPartAction extends QuickGeometryObjectSubMenuAction
{
	/**
	 * Call each of the available action types to create the generic part
	 *
	 * @return an array of the available system sub-actions
	 */
	@Override
	public CallableSystemAction[] getAvailableActions()
	{
		// The array order is the submenu order: block, cylinder, then custom.
		CallableSystemAction[] actions =
		{
			(CallableSystemAction) SystemAction.get(
							CreateBlockGenericPartAction.class),
			(CallableSystemAction) SystemAction.get(
							CreateCylinderGenericPartAction.class),
			(CallableSystemAction) SystemAction.get(
							CreateCustomGenericPartAction.class)
		};
		return actions;
	}
}
