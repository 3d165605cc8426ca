/*
 * Builds the resistance submenu from three shared action singletons: block, cylinder and custom,
 * in that order.
 */
package star.electroniccooling.actions;

import org.openide.util.actions.CallableSystemAction;
import org.openide.util.actions.SystemAction;

import star.locale.annotation.StarAction;
import star.quickobjects.actions.QuickGeometryObjectSubMenuAction;

@StarAction(display = "Resistance")
public class CreateResistancePartAction extends QuickGeometryObjectSubMenuAction {
  @Override
  public CallableSystemAction[] getAvailableActions() {
    // Unlike the radial fan submenu, no entry here is filtered by a validity check, so all three
    // always appear.
    CallableSystemAction[] actions =
            {
                    (CallableSystemAction) SystemAction.get(CreateBlockResistancePartAction.class),
                    (CallableSystemAction) SystemAction.get(CreateCylinderResistancePartAction.class),
                    (CallableSystemAction) SystemAction.get(CreateCustomResistancePartAction.class)
            };
    return actions;
  }
}
