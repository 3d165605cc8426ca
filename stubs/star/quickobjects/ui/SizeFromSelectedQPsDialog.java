// Stand-in for the host class star.quickobjects.ui.SizeFromSelectedQPsDialog.
package star.quickobjects.ui;

import java.util.Collection;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JScrollPane;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;

import star.base.neo.NeoCommandHelper;
import star.base.neo.NeoProperty;
import star.coremodule.SimulationProcessObject;
import star.quickobjects.QuickManager;
import star.quickobjects.QuickPart;
import star.quickobjects.QuickPartManager;

// A modal dialog to pick quick parts; OK hands their joint bounding box to the geometry panel,
// Cancel tells it that none comes.
public class SizeFromSelectedQPsDialog
{
  private final QuickPartGeometryPanel _geometryPanel;
  private final Collection<QuickPart> _excluded;

  public SizeFromSelectedQPsDialog(QuickPartGeometryPanel geometryPanel, Collection<QuickPart> excluded)
  {
    _geometryPanel = geometryPanel;
    _excluded = excluded;
  }

  public void show(SimulationProcessObject spo)
  {
    QuickPartManager partManager = spo.getSimulation().has(QuickManager.class).getQuickPartManager();
    Vector<QuickPart> parts = new Vector<>(partManager.getLeafQuickParts());
    parts.removeAll(_excluded);
    JList<QuickPart> list = new JList<>(parts);
    DialogDescriptor descriptor = new DialogDescriptor(new JScrollPane(list), "Size from Selected QuickParts");
    if (DialogDisplayer.getDefault().notify(descriptor) != DialogDescriptor.OK_OPTION
        || list.getSelectedValuesList().isEmpty()) {
      _geometryPanel.cancelBoundingBox();
      return;
    }
    // The parts' extent is geometry, known to the server only.
    NeoProperty args = new NeoProperty();
    NeoCommandHelper.addClientServerObjectsTo(args, "QuickParts", list.getSelectedValuesList());
    NeoProperty response = partManager.executeAndWait("GetQuickPartsBoundingBox", args);
    _geometryPanel.setBoundingBox(response.getDoubleVector("BoundingBox"));
  }
}
