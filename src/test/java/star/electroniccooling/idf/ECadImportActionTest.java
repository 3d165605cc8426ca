/*
 * Runs the IDF import from the manager node's actions while a user thread answers each dialog.
 * That thread picks the file, paints the "Import IDF Options" sketch off-screen to collect its
 * colours, and excludes U2 through the designator chooser. After OK the test checks the part
 * names, the definition classes and heights, and that the solid model has left edit mode. It also
 * checks the exact journal: the filter object manager for the board file, the none-of filter on
 * U2, then importECad with the board and its .emp path.
 */
package star.electroniccooling.idf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static star.electroniccooling.ECoolTestFixture.awaitDialog;
import static star.electroniccooling.ECoolTestFixture.click;
import static star.electroniccooling.ECoolTestFixture.find;
import static star.electroniccooling.ECoolTestFixture.journalSince;
import static star.electroniccooling.ECoolTestFixture.launch;
import static star.electroniccooling.ECoolTestFixture.lines;
import static star.electroniccooling.ECoolTestFixture.run;
import static star.electroniccooling.ECoolTestFixture.select;
import static star.electroniccooling.ECoolTestFixture.user;
import static star.electroniccooling.idf.IdfUser.chooseFile;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JComponent;
import javax.swing.JList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openide.util.actions.SystemAction;

import star.cadmodeler.SolidModelManager;
import star.electroniccooling.ECoolManager;
import star.electroniccooling.actions.ECadImportAction;
import star.quickobjects.QuickPartInstance;

/** Import IDF file from the app's menu, with a reference-designator exclude filter in the preview, then OK. */
class ECadImportActionTest
{
  @Test
  void importsThePcbAndThePartsTheFilterKeeps(@TempDir Path dir) throws Exception
  {
    ECoolManager em = launch("IDF import");
    File board = IdfUser.writeBoard(dir);
    String lib = dir.resolve("board.emp").toString();
    ECadImportAction action = SystemAction.get(ECadImportAction.class);
    // The action must be among the manager node's own actions, so it can be reached from the app's
    // tree.
    assertTrue(List.of(em.getECoolManagerNode().getActions(true)).contains(action));
    // Lines written before the import are skipped, so only the import's own lines are compared at
    // the end.
    int n = lines(em);
    // The user thread fills it, and this thread reads it only after user.get has returned.
    Set<Integer> drawn = new HashSet<>();

    // The user steps start first on another thread, because run(action::performAction) below does
    // not return while its dialogs are open.
    CompletableFuture<Void> user = user(() -> {
      chooseFile(board);
      Dialog preview = awaitDialog("Import IDF Options");
      drawn.addAll(colors(find(preview, JComponent.class).stream()
          .filter(c -> c.getClass().getName().endsWith("IDF2DSketchPanel")).findFirst().orElseThrow()));
      click(preview, "...");                                        // the reference designator field's chooser
      Dialog chooser = awaitDialog("Select");
      select(chooser, "U2");
      click(chooser, "OK");
      JList<?> filters = find(preview, JList.class).get(0);
      // The chooser's OK is clicked without waiting, so the filter list may still be empty; it is
      // polled up to 100 times at 50 ms before its first entry is read.
      for (int i = 0; i < 100 && filters.getModel().getSize() == 0; i++) {
        Thread.sleep(50);
      }
      assertEquals("Exclude U2", String.valueOf(filters.getModel().getElementAt(0)));
      click(preview, "OK");
      return null;
    });
    run(action::performAction);
    // A failed assertion in the user thread surfaces here, and the 20-second limit keeps a dialog
    // that never comes from hanging the test.
    user.get(20, TimeUnit.SECONDS);

    // The preview drew the board (green), electrical parts (red) and the mechanical one (brown).
    assertTrue(drawn.containsAll(List.of(new Color(51, 102, 0).getRGB(), Color.red.getRGB(),
                                         new Color(165, 42, 42).getRGB())), drawn.toString());
    List<String> names = new ArrayList<>();
    List<Object> values = new ArrayList<>();
    for (Object o : em.getQuickPartManager().getQuickParts()) {
      QuickPartInstance part = (QuickPartInstance) o;
      names.add(part.getPresentationName());
      IDFExtrudedPartDefinition def = (IDFExtrudedPartDefinition) part.getPartDef();
      values.add(def.getClass().getSimpleName() + " " + def.getHeight().getValue());
    }
    // U2 is missing because of the exclude filter; the list also fixes the order in which the
    // manager returns the parts.
    assertEquals(List.of("TestBoard", "U1", "R1", "M1"), names);
    assertEquals(List.of("IDFExtrudedPCBDefinition 1.6", "IDFExtrudedChipDefinition 2.5",
                         "IDFExtrudedChipDefinition 0.5", "IDFExtrudedPartDefinition 8.0"), values);
    assertFalse(em.getSimulation().get(SolidModelManager.class).getBoolean("EditMode"));   // import finished

    String manager = "((ECadImportManager) simulation.getObject(\"ECadImportManager\"))";
    String efm = manager + ".getECadFilterManager()";
    // Compared whole, so these three lines must be the only ones written since n, and in this
    // order.
    assertEquals(List.of(
        "ECadFilterObjectManager eCadFilterObjectManager_0 = " + manager + ".getECadFilterObjectManager(resolvePath(\""
            + board + "\"));",
        "ECadRefDesFilter eCadRefDesFilter_1 = " + efm + ".getFilterTypes().get(ECadRefDesFilterTypeManager.class)"
            + ".get(ECadRefDesNoneOfFilterType.class).createFilter(" + efm + ", ((ECadFilterChildObject) ((ECadFilterObject) eCadFilterObjectManager_0"
            + ".getFilterObject(\"QFP20\")).getObject(\"U2\")));",
        manager + ".importECad(resolvePath(\"" + board + "\"), resolvePath(\"" + lib + "\"), false);"),
        journalSince(em, n));
  }

  /** The colours the sketch panel paints. */
  private static Set<Integer> colors(JComponent sketch) throws Exception
  {
    // The sketch is painted on the event thread into a fixed 500 by 400 image, and the RGB of
    // every pixel is collected; anything drawn outside that area is not seen.
    BufferedImage image = new BufferedImage(500, 400, BufferedImage.TYPE_INT_RGB);
    run(() -> sketch.paint(image.getGraphics()));
    Set<Integer> colors = new HashSet<>();
    for (int x = 0; x < 500; x++) {
      for (int y = 0; y < 400; y++) {
        colors.add(image.getRGB(x, y));
      }
    }
    return colors;
  }
}
