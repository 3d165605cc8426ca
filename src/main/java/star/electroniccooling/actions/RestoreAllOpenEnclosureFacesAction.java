/*
 * Offers an editing action on a selected CAD face that asks the face's part definition to restore
 * all of its open faces, but only when that definition is an EnclosureDefinition. isValid returns
 * true only when a CAD face can be looked up, its geometry object is a part with a definition, and
 * that definition is an enclosure definition. performAction looks the face up again and hands it
 * to an inner operation that runs under a simulation lock. The operation repeats the same checks
 * and does the restore there.
 */
package star.electroniccooling.actions;

import star.coremodule.SimulationProcessObject;
import star.coremodule.actions.SimulationLockOperation;
import star.electroniccooling.EnclosureDefinition;
import star.locale.annotation.StarAction;
import star.locale.annotation.StarOperation;
import star.quickobjects.QuickGeometryObject;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.actions.QuickPartAction;
import star.quickobjects.vis.QuickGeometryObjectCadFace;

@StarAction(display = "Restore All Open Enclosure Faces")
public class RestoreAllOpenEnclosureFacesAction extends QuickPartAction {

    /**
     * Reports the action as one that edits the model rather than only inspecting it.
     */
    public boolean isEditingAction() {
        return true;
    }

    @Override
    public boolean isValid() {
        // The lookup yields null when no CAD face is selected, and the method then falls through
        // to false.
        QuickGeometryObjectCadFace cf = (QuickGeometryObjectCadFace) lookupQuickObject(QuickGeometryObjectCadFace.class);
        if (cf != null) {
            QuickGeometryObject obj = cf.getQuickGeometryObject();
            if (obj instanceof QuickPartWithDefinition) {
                QuickPartWithDefinition qp = (QuickPartWithDefinition) obj;
                if (qp.getPartDef() instanceof EnclosureDefinition) {
                    return true;
                }
            }
        }
        return false;
    }

    public void performAction() {
        QuickGeometryObjectCadFace cf = (QuickGeometryObjectCadFace) lookupQuickObject(QuickGeometryObjectCadFace.class);
        new RestoreAllOpenEnclosureFacesOperation(getSimulationProcessObject(), cf).execute();
    }

    @StarOperation(title = "Restore All Open Enclosure Faces")
    private class RestoreAllOpenEnclosureFacesOperation extends SimulationLockOperation {

        /**
         * Holds the face captured when the action fired, so the locked operation works on that
         * selection.
         */
        private QuickGeometryObjectCadFace _cf = null;

        public RestoreAllOpenEnclosureFacesOperation(SimulationProcessObject spo, QuickGeometryObjectCadFace cf) {
            super(spo);
            _cf = cf;
        }

        protected void performAction() {
            // Repeats the checks from isValid so the cast below cannot fail; with a non-enclosure
            // definition the operation does nothing.
            QuickGeometryObject obj = _cf.getQuickGeometryObject();
            if (obj instanceof QuickPartWithDefinition) {
                QuickPartWithDefinition qp = (QuickPartWithDefinition) obj;
                if (qp.getPartDef() instanceof EnclosureDefinition) {
                    EnclosureDefinition def = (EnclosureDefinition) qp.getPartDef();
                    def.restoreAllOpenFaces();
                }
            }
        }
    }

}
