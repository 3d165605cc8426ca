/*
 * Opens the library editor dialog for the PCB category and, when an edit is reported, hands the
 * selected library QuickParts to an EditLibraryQuickPartTask that imports them off the UI thread
 * and opens their edit panel.
 */
package star.electroniccooling.actions;

import java.util.Vector;

import star.common.FilterModel;
import star.electroniccooling.ui.ECoolQuickPartLibraryEditorDialog;
import star.locale.annotation.StarAction;
import star.quickobjects.LibraryQuickPart;

@StarAction(display = "PCB") 
public class EditLibraryPCBAction extends EditLibraryQuickPartAction {
    
    @Override
    public void performAction() {
        // Of the sibling actions' arguments, only this integer, 5, differs.
        ECoolQuickPartLibraryEditorDialog dlg = new ECoolQuickPartLibraryEditorDialog(
                FilterModel.ECoolQuickPartLibraryFilterModel, 5);
        dlg.show(this.getSimulationProcessObject());
        // No task runs unless the dialog reports an edit.
        if (dlg.isEdited()) {
            Vector<LibraryQuickPart> vLpq = dlg.getSelectedQuickParts();
            EditLibraryQuickPartTask task = new EditLibraryQuickPartTask(this.getSimulationProcessObject(), vLpq);
            task.execute();
        }
    }
}
