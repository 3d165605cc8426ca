/*
 * Builds the heatsink creation submenu. getAvailableActions fetches the shared SystemAction
 * instance of each heatsink sub-action and returns them in a fixed order: plate fin, pin fin,
 * cross cut, compact, then custom.
 */
package star.electroniccooling.actions;

import org.openide.util.actions.CallableSystemAction;
import org.openide.util.actions.SystemAction;

import star.locale.annotation.StarAction;
import star.quickobjects.actions.QuickGeometryObjectSubMenuAction;

@StarAction(display = "Heatsink")
public class CreateHeatsinkPartAction extends QuickGeometryObjectSubMenuAction
{
	/**
	 * Call each of the available action types to create the Heatsink
	 *
	 * @return an array of the available system sub-actions
	 */
	@Override
	public CallableSystemAction[] getAvailableActions()
	{
		// A new array is built on each call. Each cast requires the looked-up action to extend
		// CallableSystemAction; any other action would throw ClassCastException here.
		CallableSystemAction[] actions =
		{
			(CallableSystemAction) SystemAction.get(
							CreatePlateFinHeatsinkQuickPartAction.class),
			(CallableSystemAction) SystemAction.get(
							CreatePinFinHeatsinkQuickPartAction.class),
			(CallableSystemAction) SystemAction.get(
							CreateCrossCutHeatsinkQuickPartAction.class),
			(CallableSystemAction) SystemAction.get(
							CreateCompactHeatsinkQuickPartAction.class),
			(CallableSystemAction) SystemAction.get(
							CreateCustomHeatsinkQuickPartAction.class)
		};
		return actions;
	}
}
