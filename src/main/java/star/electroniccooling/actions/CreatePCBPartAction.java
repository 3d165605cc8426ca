/*
 * Builds the PCB creation submenu from six sub-actions, each fetched as its shared SystemAction
 * instance: rectangular, circular and custom PCBs, followed by their three detailed variants.
 */
package star.electroniccooling.actions;

import org.openide.util.actions.CallableSystemAction;
import org.openide.util.actions.SystemAction;

import star.locale.annotation.StarAction;
import star.quickobjects.actions.QuickGeometryObjectSubMenuAction;

@StarAction(display = "PCB")
public class CreatePCBPartAction extends QuickGeometryObjectSubMenuAction
{
	/**
	 * Call each of the available action types to create the PCB
	 *
	 * @return an array of the available system sub-actions
	 */
	@Override
	public CallableSystemAction[] getAvailableActions()
	{
		// A new array is built on each call. A sub-action class that did not extend
		// CallableSystemAction would fail the cast with ClassCastException.
		CallableSystemAction[] actions =
		{
			(CallableSystemAction) SystemAction.get(
							CreateRectPCBPartAction.class),
			(CallableSystemAction) SystemAction.get(
							CreateCirclePCBPartAction.class),
			(CallableSystemAction) SystemAction.get(
							CreateCustomPCBPartAction.class),
			(CallableSystemAction) SystemAction.get(
							CreateDetailedRectangularPCBPartAction.class),
			(CallableSystemAction) SystemAction.get(
							CreateDetailedCircularPcbPartAction.class),
			(CallableSystemAction) SystemAction.get(
							CreateDetailedCustomPCBPartAction.class)
		};
		return actions;
	}
}
