/*
 * Opens the quick-part library editor for axial fans. If the user made edits, it hands the
 * selected library parts to the shared EditLibraryQuickPartTask, which applies them.
 */
package star.electroniccooling.actions;

import java.util.Vector;

import star.common.FilterModel;
import star.electroniccooling.ui.ECoolQuickPartLibraryEditorDialog;
import star.locale.annotation.StarAction;
import star.quickobjects.LibraryQuickPart;

@StarAction(display = "Axial Fan")
public class EditLibraryAxialFanAction extends EditLibraryQuickPartAction {
  @Override
  public void performAction() {
    // The dialog is built on the ECool quick-part library filter model, with 0 passed as the
    // second constructor argument.
    final ECoolQuickPartLibraryEditorDialog dlg = new ECoolQuickPartLibraryEditorDialog(
        FilterModel.ECoolQuickPartLibraryFilterModel,
        0);
    dlg.show(getSimulationProcessObject());
    // When isEdited is false after show returns, no task is created or executed.
    if (dlg.isEdited()) {
      final Vector<LibraryQuickPart> vLpq = dlg.getSelectedQuickParts();
      EditLibraryQuickPartAction.EditLibraryQuickPartTask task =
          new EditLibraryQuickPartAction.EditLibraryQuickPartTask(getSimulationProcessObject(), vLpq);
      task.execute();
    }
  }
}
