/*
 * Opens the library editor dialog for the chip category and, only when the dialog reports an edit,
 * starts an EditLibraryQuickPartTask on the selected library QuickParts, which imports them off
 * the UI thread and then shows their edit panel.
 */
package star.electroniccooling.actions;

import java.util.Vector;

import star.common.FilterModel;
import star.electroniccooling.ui.ECoolQuickPartLibraryEditorDialog;
import star.locale.annotation.StarAction;
import star.quickobjects.LibraryQuickPart;

@StarAction(display =  "Chip")
public class EditLibraryChipAction extends EditLibraryQuickPartAction {

    @Override
    public void performAction() {
        // The integer argument is the only value that differs among the sibling Edit Library
        // actions.
        ECoolQuickPartLibraryEditorDialog dlg = new ECoolQuickPartLibraryEditorDialog(
                FilterModel.ECoolQuickPartLibraryFilterModel, 1);
        dlg.show(this.getSimulationProcessObject());
        if (dlg.isEdited()) {
            // The task reads the first selected part, so the selection must hold at least one
            // part.
            Vector<LibraryQuickPart> vLpq = dlg.getSelectedQuickParts();
            EditLibraryQuickPartTask task = new EditLibraryQuickPartTask(this.getSimulationProcessObject(), vLpq);
            task.execute();
        }
    }
}
