// Stand-in for the host class star.quickobjects.ui.QuickPartLibraryDialog.
package star.quickobjects.ui;

import java.util.ArrayList;
import java.util.Vector;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;

import star.common.FilterModel;
import star.common.Simulation;
import star.coremodule.SimulationProcessObject;
import star.coremodule.objectselector.ObjectSelector;
import star.coremodule.objectselector.SelectorDescriptor;
import star.coremodule.objectselector.SelectorUtils;
import star.quickobjects.LibraryQuickPart;
import star.quickobjects.QuickManager;

// A modal dialog that lists the quick part library entries of one category for selection.
public class QuickPartLibraryDialog
{
  private final FilterModel _filterModel;
  private final int _type;
  private Simulation _sim;
  private ObjectSelector _selector;
  private boolean _ok = false;

  /** type is the library category index; -1 lists all categories. */
  public QuickPartLibraryDialog(FilterModel filterModel, int type)
  {
    _filterModel = filterModel;
    _type = type;
  }

  public void show(SimulationProcessObject spo)
  {
    _sim = spo.getSimulation();
    _sim.has(QuickManager.class).loadQuickPartLibrary();
    ArrayList<String> context = new ArrayList<>();
    if (_type != -1) {
      context.add(Integer.toString(_type));
    }
    _selector = new ObjectSelector(
        new SelectorDescriptor.Builder(_sim, _filterModel).multiSelect(true).context(context).build());
    DialogDescriptor descriptor = new DialogDescriptor(_selector, "QuickPart Library");
    _ok = DialogDisplayer.getDefault().notify(descriptor) == DialogDescriptor.OK_OPTION
        && _selector.hasSelection();
  }

  public boolean isOk()
  {
    return _ok;
  }

  public Vector<LibraryQuickPart> getSelectedQuickParts()
  {
    Vector<LibraryQuickPart> parts = new Vector<>();
    for (Object part : SelectorUtils.createObjects(_sim, _selector.getSelected())) {
      parts.add((LibraryQuickPart) part);
    }
    return parts;
  }
}
