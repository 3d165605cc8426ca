package star.electroniccooling.actions;

import org.openide.util.actions.CallableSystemAction;
import org.openide.util.actions.SystemAction;

import star.locale.annotation.StarAction;
import star.quickobjects.actions.QuickGeometryObjectSubMenuAction;

@StarAction(display = "Enclosure")
public class CreateEnclosurePartAction extends QuickGeometryObjectSubMenuAction
{
	/**
	 * Call each of the available action types to create the Enclosure
	 *
	 * @return an array of the available system sub-actions
	 */
	public CallableSystemAction[] getAvailableActions()
	{
		// The array order is the order the sub-actions appear in the Enclosure submenu: template
		// first, then custom.
		CallableSystemAction[] actions =
		{
			(CallableSystemAction) SystemAction.get(
							CreateTemplateEnclosurePartAction.class),
			(CallableSystemAction) SystemAction.get(
							CreateCustomEnclosurePartAction.class),
		};
		return actions;
	}
}
