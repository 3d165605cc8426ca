/*
 * Opens the QuickPart library dialog on the axial fan category of the ECool filter model. If the
 * user confirms, it imports the chosen parts through the inherited CreateLibraryQuickPartTask, a
 * SwingWorker.
 */
package star.electroniccooling.actions;

import java.util.Vector;

import star.common.FilterModel;
import star.locale.annotation.StarAction;
import star.quickobjects.LibraryQuickPart;
import star.quickobjects.ui.QuickPartLibraryDialog;

@StarAction(display = "Axial Fan")
public class CreateLibraryAxialFanAction
				extends CreateLibraryQuickPartAction
{

	@Override
	public void performAction()
	{
		// library category index of axial fans
		QuickPartLibraryDialog dlg = new QuickPartLibraryDialog(
						FilterModel.ECoolQuickPartLibraryFilterModel,
						0);

		dlg.show(getSimulationProcessObject());
		// Cancelling the dialog creates no task, so nothing is imported.
		if (dlg.isOk())
		{
			Vector<LibraryQuickPart> vLpq = dlg.getSelectedQuickParts();
			CreateLibraryQuickPartTask task = new CreateLibraryQuickPartTask(
							getSimulationProcessObject(), vLpq);
			task.execute();
		}
	}
}
