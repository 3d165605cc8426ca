/*
 * Builds the Import QuickPart from Library submenu from the eight Create Library actions, one per
 * part category, returned in the order the menu will list them.
 */
package star.electroniccooling.actions;

import org.openide.util.actions.CallableSystemAction;
import org.openide.util.actions.SystemAction;

import star.locale.annotation.StarAction;
import star.quickobjects.actions.QuickGeometryObjectSubMenuAction;

@StarAction(display = "Import QuickPart from Library")
public class ImportEcoolLibraryQuickPartAction extends QuickGeometryObjectSubMenuAction  {

    @Override
    public CallableSystemAction[] getAvailableActions() {
        // SystemAction.get returns the shared instance of each action class; the cast is needed
        // because it is declared to return SystemAction.
        return new CallableSystemAction[]{ 
            (CallableSystemAction)SystemAction.get(CreateLibraryHeatsinkAction.class),
            (CallableSystemAction)SystemAction.get(CreateLibraryChipAction.class),
            (CallableSystemAction)SystemAction.get(CreateLibraryPCBAction.class),
            (CallableSystemAction)SystemAction.get(CreateLibraryEnclosureAction.class),
            (CallableSystemAction)SystemAction.get(CreateLibraryAxialFanAction.class),
            (CallableSystemAction)SystemAction.get(CreateLibraryRadialFanAction.class),
            (CallableSystemAction)SystemAction.get(CreateLibraryResistanceAction.class),
            (CallableSystemAction)SystemAction.get(CreateLibraryGenericAction.class)
        };
    }
    
}
