/*
 * Opens the library editor dialog for the radial fan category and, only if the dialog reports an
 * edit, runs an EditLibraryQuickPartTask on the selected library QuickParts to import them and
 * show their edit panel.
 */
package star.electroniccooling.actions;

import java.util.Vector;

import star.common.FilterModel;
import star.electroniccooling.ui.ECoolQuickPartLibraryEditorDialog;
import star.locale.annotation.StarAction;
import star.quickobjects.LibraryQuickPart;

@StarAction(display = "Radial Fan")
public class EditLibraryRadialFanAction extends EditLibraryQuickPartAction {
    
    @Override
    public void performAction() {
        // Only the integer 6 separates this action from its sibling Edit Library actions.
        ECoolQuickPartLibraryEditorDialog dlg = new ECoolQuickPartLibraryEditorDialog(
                FilterModel.ECoolQuickPartLibraryFilterModel, 6);
        dlg.show(this.getSimulationProcessObject());
        if (dlg.isEdited()) {
            // The task reads the first element of this vector, so it must contain a part.
            Vector<LibraryQuickPart> vLpq = dlg.getSelectedQuickParts();
            EditLibraryQuickPartTask task = new EditLibraryQuickPartTask(this.getSimulationProcessObject(), vLpq);
            task.execute();
        }
    }
}
