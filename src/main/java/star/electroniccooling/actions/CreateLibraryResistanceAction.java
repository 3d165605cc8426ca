/*
 * Opens the QuickPart library dialog on the resistance category of the ECool filter model.
 * Confirmed selections are imported by the inherited SwingWorker task.
 */
package star.electroniccooling.actions;

import java.util.Vector;

import star.common.FilterModel;
import star.locale.annotation.StarAction;
import star.quickobjects.LibraryQuickPart;
import star.quickobjects.ui.QuickPartLibraryDialog;

@StarAction(display = "Resistance")
public class CreateLibraryResistanceAction
				extends CreateLibraryQuickPartAction
{

	@Override
	public void performAction()
	{
		// library category index of resistances
		QuickPartLibraryDialog dlg = new QuickPartLibraryDialog(
						FilterModel.ECoolQuickPartLibraryFilterModel,
						7);

		dlg.show(getSimulationProcessObject());
		if (dlg.isOk())
		{
			Vector<LibraryQuickPart> vLpq = dlg.getSelectedQuickParts();
			// The task reads the simulation from the process object when it is constructed, before
			// the task starts.
			CreateLibraryQuickPartTask task = new CreateLibraryQuickPartTask(
							getSimulationProcessObject(), vLpq);
			task.execute();
		}
	}
}
