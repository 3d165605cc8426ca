/*
 * Builds the New QuickPart submenu from eight create-part actions, one per part category, kept in
 * insertion order. Before returning them it copies this submenu's scene-action flag onto every
 * entry that is a QuickManagerActionBase, so the items follow the context the submenu was opened
 * from; other entries are returned unchanged.
 */
package star.electroniccooling.actions;

import java.util.Collection;
import java.util.Vector;

import org.openide.util.actions.CallableSystemAction;
import org.openide.util.actions.SystemAction;

import star.locale.annotation.StarAction;
import star.quickobjects.actions.QuickGeometryObjectSubMenuAction;
import star.quickobjects.actions.QuickManagerActionBase;

@StarAction(display = "New QuickPart")
 public class NewECoolQuickPartAction extends QuickGeometryObjectSubMenuAction {

    @Override
    public CallableSystemAction[] getAvailableActions() {

        Collection<CallableSystemAction> allActions = new Vector<CallableSystemAction>();
        
        allActions.add((CallableSystemAction)CallableSystemAction.get(CreateHeatsinkPartAction.class));
        allActions.add((CallableSystemAction)CallableSystemAction.get(CreateChipPartAction.class));
        allActions.add((CallableSystemAction)CallableSystemAction.get(CreatePCBPartAction.class));
        allActions.add((CallableSystemAction)SystemAction.get(CreateEnclosurePartAction.class));
        allActions.add((CallableSystemAction)SystemAction.get(CreateAxialFanPartAction.class));
        allActions.add((CallableSystemAction)SystemAction.get(CreateRadialFanPartAction.class));
        allActions.add((CallableSystemAction)SystemAction.get(CreateResistancePartAction.class));
        allActions.add((CallableSystemAction)SystemAction.get(CreateGenericPartAction.class));

        // The flag is written onto shared action instances each time the menu is built, so it
        // keeps the setting of the latest build.
        for (CallableSystemAction action : allActions ) {
            if (action instanceof QuickManagerActionBase) {
                QuickManagerActionBase qmab = (QuickManagerActionBase) action;
                qmab.setSceneAction(this.isSceneAction());
            }
        }

        // Because the array is sized to the collection, toArray fills and returns this same array,
        // here of length eight.
        CallableSystemAction[] acts = new CallableSystemAction[allActions.size()] ;
        return allActions.toArray(acts) ;
    }
}
