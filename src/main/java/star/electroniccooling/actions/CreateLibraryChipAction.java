/*
 * Opens the QuickPart library dialog on the chip category of the ECool filter model and passes the
 * confirmed selection to the inherited background import task.
 */
package star.electroniccooling.actions;

import java.util.Vector;

import star.common.FilterModel;
import star.locale.annotation.StarAction;
import star.quickobjects.LibraryQuickPart;
import star.quickobjects.ui.QuickPartLibraryDialog;

@StarAction(display = "Chip")
public class CreateLibraryChipAction
				extends CreateLibraryQuickPartAction
{

	@Override
	public void performAction()
	{
		// library category index of chips
		QuickPartLibraryDialog dlg = new QuickPartLibraryDialog(
						FilterModel.ECoolQuickPartLibraryFilterModel,
						1);

		dlg.show(getSimulationProcessObject());
		if (dlg.isOk())
		{
			// If the selection is empty, the task still runs but imports nothing and opens no edit
			// panel.
			Vector<LibraryQuickPart> vLpq = dlg.getSelectedQuickParts();
			CreateLibraryQuickPartTask task = new CreateLibraryQuickPartTask(
							getSimulationProcessObject(), vLpq);
			task.execute();
		}
	}
}
