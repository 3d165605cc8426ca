/*
 * Drives the Import IDF File menu action against a board written to a temporary folder, while a
 * scripted user on a separate task picks the file and adds two filters in the options dialog. The
 * test checks the filters the dialog lists and that a second, cancelled import leaves two filter
 * objects. It then checks the bodies and faces the app builds once launched, and the first seven
 * journal lines the import recorded. Each script is started with user before the action's
 * performAction and its future is awaited afterwards, so script and action run side by side.
 */
package star.electroniccooling.idf;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static star.electroniccooling.ECoolTestFixture.awaitDialog;
import static star.electroniccooling.ECoolTestFixture.click;
import static star.electroniccooling.ECoolTestFixture.find;
import static star.electroniccooling.ECoolTestFixture.run;
import static star.electroniccooling.ECoolTestFixture.select;
import static star.electroniccooling.ECoolTestFixture.units;
import static star.electroniccooling.ECoolTestFixture.user;
import static star.electroniccooling.idf.IdfUser.chooseFile;

import java.awt.Dialog;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.DoubleStream;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openide.util.actions.SystemAction;

import example.ElectronicsCoolingExample;
import star.base.neo.NeoJournal;
import star.common.Simulation;
import star.common.ui.DoubleWithUnitsField;
import star.coremodule.objectselector.ObjectSelector;
import star.electroniccooling.ECoolManager;
import star.electroniccooling.actions.ElectronicsLaunchAction;
import star.electroniccooling.actions.IDFImportAction;
import star.quickobjects.ConstructionObject;
import star.quickobjects.vis.ConstructionObjectCadFace;

/** Import IDF File from the main menu: the Import IDF Options dialog's filter-object tree and filters, CAD only. */
class IDFImportActionTest
{
  @Test
  void excludesAPackageAndSmallPartsThenImportsCadOnly(@TempDir Path dir) throws Exception
  {
    // the host's import runs before the app is launched
    Simulation sim = ElectronicsCoolingExample.openSimulation("IDF options").getSimulationProcessObject().getSimulation();
    File board = IdfUser.writeBoard(dir);
    // Filled inside the user script and read only after user.get returns, so the assertion sees
    // the whole list.
    List<String> listed = new ArrayList<>();

    // The script must be running before performAction, which opens the file chooser and the
    // options dialog that the script waits for and answers.
    CompletableFuture<Void> user = user(() -> {
      chooseFile(board);
      Dialog options = awaitDialog("Import IDF Options");
      List<AbstractButton> add = find(options, AbstractButton.class).stream()
          .filter(b -> "Add Filter".equals(b.getText())).toList();                 // geometry, property, ref-des rows
      // The package is chosen in the first object selector before the ref-des Add Filter button is
      // pressed, so the new ref-des row takes QFP20, listed below as Exclude QFP20.
      select(find(options, ObjectSelector.class).get(0), "QFP20");
      DoubleWithUnitsField size = find(options, DoubleWithUnitsField.class).get(1);
      // All four steps run as one task on the Event Dispatch Thread, in this order. The size is
      // typed and committed with postActionEvent before the property filter is added, which is why
      // that filter lists 3.0 mm. Both the list and the journal show the ref-des filter before the
      // size filter.
      SwingUtilities.invokeAndWait(() -> {
        add.get(2).doClick();
        size.setText("3 mm");
        size.postActionEvent();
        add.get(1).doClick();
      });
      // The second JList holds the filters added so far; its items are copied as text before OK
      // closes the dialog.
      JList<?> filters = find(options, JList.class).get(1);
      for (int i = 0; i < filters.getModel().getSize(); i++) {
        listed.add(String.valueOf(filters.getModel().getElementAt(i)));
      }
      click(options, "OK");
      return null;
    });
    run(SystemAction.get(IDFImportAction.class)::performAction);
    // Throws TimeoutException if the script has not finished within 20 seconds, so a dialog that
    // never appears fails the test instead of hanging it.
    user.get(20, TimeUnit.SECONDS);

    assertEquals(List.of("Exclude QFP20", "Property Size < 3.0 mm"), listed);
    // the dialog opened again and cancelled keeps the filters it found
    user = user(() -> {
      chooseFile(board);
      click(awaitDialog("Import IDF Options"), "Cancel");
      return null;
    });
    run(SystemAction.get(IDFImportAction.class)::performAction);
    user.get(20, TimeUnit.SECONDS);
    // Two filter objects remain after the cancelled run: the first run's filters are still there,
    // and none was added twice.
    assertEquals(2, sim.get(ECadImportManager.class).getECadFilterManager().getObjects().size());
    // QFP20 (U1, U2) is excluded and R1 (2 mm wide) is below the size: bodies of the board and the heat sink M1 remain,
    // which the app lists once launched; no quick part is made
    run(SystemAction.get(ElectronicsLaunchAction.class)::performAction);
    ECoolManager em = ECoolManager.getManager(sim);
    List<String> bodies = new ArrayList<>();
    for (ConstructionObject body : em.getConstructionObjectManager().getConstructionObjects()) {
      List<String> faces = new ArrayList<>();
      // Each face is written as its name plus ~ when it is not planar. This board's outline and
      // packages end in an arc of 0, so no face is expected to carry ~.
      body.getChildren().forEach(f -> faces.add(((ConstructionObjectCadFace) f).getPresentationName()
          + (((ConstructionObjectCadFace) f).isPlanar() ? "" : "~")));
      bodies.add(body.getPresentationName() + " " + body.getClass().getSimpleName() + " " + faces);
    }
    String solid = " SolidBodyConstructionObject [Top, Bottom, Side 1, Side 2, Side 3, Side 4]";
    assertEquals(List.of("TestBoard" + solid, "M1" + solid), bodies);
    assertEquals(List.of(), new ArrayList<>(em.getQuickPartManager().getQuickParts()));
    // M1 (12 mm square at (85, 40) mm, 8 mm high) stands on the board (1.6 mm): its top and its first side (m)
    ConstructionObjectCadFace top = em.getConstructionObjectManager().getClientServerObject("M1").getClientServerObject("Top");
    ConstructionObjectCadFace side = top.getParent().getClientServerObject("Side 1");
    // Worked from the board data: M1's package has a half width of 6 mm and a height of 8 mm, on a
    // 1.6 mm board. Its top centres at (85, 40, 1.6 + 8 = 9.6) mm. Side 1 faces -y and centres at
    // (85, 40 - 6 = 34, 1.6 + 8 / 2 = 5.6) mm. All values are in metres, compared to 1e-12.
    assertArrayEquals(new double[] {0.085, 0.04, 0.0096, 0, 0, 1, 0.085, 0.034, 0.0056, 0, -1, 0}, Stream.of(
        top.getFaceCenter().toArray(), top.getFaceNormal().toArray(), side.getFaceCenter().toArray(),
        side.getFaceNormal().toArray()).flatMapToDouble(DoubleStream::of).toArray(), 1e-12);

    String manager = "((ECadImportManager) simulation.getObject(\"ECadImportManager\"))";
    String types = manager + ".getECadFilterManager().getFilterTypes()";
    // The import made through the menu records the load command and the filter object manager for
    // the board file. Then come the two filters in the order they were added, the size's units and
    // value, and the import of the board with board.emp beside it, with a final argument of true.
    assertEquals(List.of(
        "simulation.loadElectronicsIDF();",
        "ECadFilterObjectManager eCadFilterObjectManager_0 = " + manager + ".getECadFilterObjectManager(resolvePath(\""
            + board + "\"));",
        "ECadFilter eCadRefDesFilter_1 = " + manager + ".getECadFilterManager().addFilter(" + types
            + ".get(ECadRefDesFilterTypeManager.class).get(ECadRefDesNoneOfFilterType.class));",
        "ECadFilter eCadPropertySizeFilter_2 = " + manager + ".getECadFilterManager().addFilter(" + types
            + ".get(ECadPropertyFilterTypeManager.class).get(ECadPropertySizeFilterType.class));",
        "eCadPropertySizeFilter_2.getFilterValue().setUnits(" + units("mm") + ");",
        "eCadPropertySizeFilter_2.getFilterValue().setValue(3.0);",
        manager + ".importECad(resolvePath(\"" + board + "\"), resolvePath(\"" + dir.resolve("board.emp")
            + "\"), true);"),
        NeoJournal.getJournal(sim).getLines().subList(0, 7));
  }
}
