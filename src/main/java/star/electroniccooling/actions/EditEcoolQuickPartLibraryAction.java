/*
 * Builds the library Edit submenu from eight shared action singletons, one per part category:
 * heatsink, chip, PCB, enclosure, axial fan, radial fan, resistance and generic. They are returned
 * in that fixed order and no entry is filtered out.
 */
package star.electroniccooling.actions;

import org.openide.util.actions.CallableSystemAction;
import org.openide.util.actions.SystemAction;

import star.locale.annotation.StarAction;
import star.quickobjects.actions.QuickGeometryObjectSubMenuAction;

@StarAction(display = "Edit")
public class EditEcoolQuickPartLibraryAction extends QuickGeometryObjectSubMenuAction {
  @Override
  public CallableSystemAction[] getAvailableActions() {
    // SystemAction.get returns the shared instance of each class, so every time this menu is built
    // it reuses the same action objects.
    return new CallableSystemAction[]{
        (CallableSystemAction) SystemAction.get(EditLibraryHeatsinkAction.class),
        (CallableSystemAction) SystemAction.get(EditLibraryChipAction.class),
        (CallableSystemAction) SystemAction.get(EditLibraryPCBAction.class),
        (CallableSystemAction) SystemAction.get(EditLibraryEnclosureAction.class),
        (CallableSystemAction) SystemAction.get(EditLibraryAxialFanAction.class),
        (CallableSystemAction) SystemAction.get(EditLibraryRadialFanAction.class),
        (CallableSystemAction) SystemAction.get(EditLibraryResistanceAction.class),
        (CallableSystemAction) SystemAction.get(EditLibraryGenericAction.class)
    };
  }

}
