/*
 * Opens the QuickPart library dialog on the enclosure category of the ECool filter model.
 * Confirmed selections are imported by the inherited CreateLibraryQuickPartTask.
 */
package star.electroniccooling.actions;

import java.util.Vector;

import star.common.FilterModel;
import star.locale.annotation.StarAction;
import star.quickobjects.LibraryQuickPart;
import star.quickobjects.ui.QuickPartLibraryDialog;

@StarAction(display = "Enclosure")
public class CreateLibraryEnclosureAction
				extends CreateLibraryQuickPartAction
{

	@Override
	public void performAction()
	{
		// library category index of enclosures
		QuickPartLibraryDialog dlg = new QuickPartLibraryDialog(
						FilterModel.ECoolQuickPartLibraryFilterModel,
						2);

		dlg.show(getSimulationProcessObject());
		if (dlg.isOk())
		{
			// The first selected part's IDF flag decides whether the task uses the IDF import or
			// the plain import for the whole selection.
			Vector<LibraryQuickPart> vLpq = dlg.getSelectedQuickParts();
			CreateLibraryQuickPartTask task = new CreateLibraryQuickPartTask(
							getSimulationProcessObject(), vLpq);
			task.execute();
		}
	}
}
