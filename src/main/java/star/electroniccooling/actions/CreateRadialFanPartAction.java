/*
 * Builds the radial fan submenu from shared action singletons. The templated and volute entries
 * are always offered. The custom entry is added only when its isValid check passes, after it has
 * been given this submenu's scene flag. The list is returned as an array in that order.
 */
package star.electroniccooling.actions;

import java.util.LinkedList;

import org.openide.util.actions.CallableSystemAction;
import org.openide.util.actions.SystemAction;

import star.locale.annotation.StarAction;
import star.quickobjects.actions.QuickGeometryObjectSubMenuAction;

@StarAction(display = "Radial Fan")
public class CreateRadialFanPartAction extends QuickGeometryObjectSubMenuAction {
  @Override
  public CallableSystemAction[] getAvailableActions() {
    LinkedList<CallableSystemAction> availableActions = new LinkedList<CallableSystemAction>();
    availableActions.add((CallableSystemAction) SystemAction.get(CreateTemplateRadialFanPartAction.class));
    availableActions.add((CallableSystemAction) SystemAction.get(CreateRadialFanWithVolutePartAction.class));

    // The custom action is a shared instance, so the scene flag is copied onto it before isValid
    // is consulted; otherwise the check would run with whatever flag the singleton last held.
    CreateCustomRadialFanPartAction ccrfpa = (CreateCustomRadialFanPartAction) SystemAction.get(CreateCustomRadialFanPartAction.class);
    ccrfpa.setSceneAction(isSceneAction());
    if (ccrfpa.isValid()) {
      availableActions.add(ccrfpa);
    }

    // Presizing the array to the list's size lets toArray fill and return this same array.
    CallableSystemAction[] validActs = new CallableSystemAction[availableActions.size()];
    return availableActions.toArray(validActs);
  }
}
