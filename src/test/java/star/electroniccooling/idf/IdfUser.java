package star.electroniccooling.idf;

import static star.electroniccooling.ECoolTestFixture.awaitDialog;
import static star.electroniccooling.ECoolTestFixture.button;
import static star.electroniccooling.ECoolTestFixture.click;
import static star.electroniccooling.ECoolTestFixture.find;
import static star.electroniccooling.ECoolTestFixture.run;
import static star.electroniccooling.ECoolTestFixture.user;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.openide.util.actions.SystemAction;

import star.electroniccooling.ECoolManager;
import star.electroniccooling.actions.IDFImportAction;

/** The IDF jobs' input files, and the user picking one in the file chooser. */
public final class IdfUser
{
  /**
   * Only static helpers, so the class has no instances.
   */
  private IdfUser()
  {
  }

  /**
   * A board (outline, one hole; U1 and U2 of package QFP20, R1 of R0805 on the bottom, M1 of the mechanical HSINK) and,
   * beside it, its library with the package outlines and heights (mm).
   */
  static File writeBoard(Path dir) throws Exception
  {
    // Placements come in pairs: package, part number and ref-des, then x y z, rotation, side and
    // PLACED. The half widths give QFP20 20 mm square, R0805 2 mm wide and HSINK 12 mm square. Arc
    // 0 keeps every edge straight.
    return writeBoard(dir, "TestBoard", 0, List.of("QFP20 PN-QFP U1", "25.0 30.0 0.0 0.0 TOP PLACED", "QFP20 PN-QFP U2",
        "60.0 30.0 0.0 90.0 TOP PLACED", "R0805 PN-R R1", "50.0 50.0 0.0 0.0 BOTTOM PLACED", "HSINK PN-HS M1",
        "85.0 40.0 0.0 0.0 TOP PLACED"), package_("ELECTRICAL", "QFP20 PN-QFP MM 2.5", 10, 0),
        package_("ELECTRICAL", "R0805 PN-R MM 0.5", 1, 0), package_("MECHANICAL", "HSINK PN-HS MM 8.0", 6, 0));
  }

  /**
   * Bodies as a user gets them from the host's CAD import (Import IDF File, OK) of a board made for the run: the board
   * of the name, then a component of a 10 mm wide package 2 mm high for each of the names, in a row. Each body's fourth
   * side is half round: its faces are Top, Bottom, Side 1 to 3, planar, and Side 4, not.
   */
  public static void importBodies(Path dir, String boardName, String... names) throws Exception
  {
    // Each name adds two placement lines.
    List<String> placements = new ArrayList<>();
    for (int i = 0; i < names.length; i++) {
      // The ref-des is quoted so a name with spaces stays one field.
      placements.add("BOX PN-BOX \"" + names[i] + "\"");
      // The pitch is 11 mm and a BOX is 10 mm wide, so neighbours are 1 mm apart: x = 10, 21, 32
      // mm. From the ninth name on, a part reaches past the 100 mm board edge.
      placements.add((10 + 11 * i) + ".0 30.0 0.0 0.0 TOP PLACED");
    }
    // The 180-degree arc closes both the board outline and the BOX outline, which gives Side 4 its
    // half-round face.
    File board = writeBoard(dir, "\"" + boardName + "\"", 180, placements, package_("ELECTRICAL", "BOX PN-BOX MM 2.0", 5, 180));
    CompletableFuture<Object> user = user(() -> {
      chooseFile(board);
      click(awaitDialog("Import IDF Options"), "OK");
      return null;
    });
    run(SystemAction.get(IDFImportAction.class)::performAction);
    user.get(20, TimeUnit.SECONDS);
  }

  /**
   * A board file, of the name, its rectangular outline's last edge an arc of the angle, with the placement lines; beside
   * it its library of the packages.
   */
  private static File writeBoard(Path dir, String name, double arc, List<String> placements, String... packages)
      throws Exception
  {
    // The outline is 100 x 60 mm and 1.6 mm thick. Its loop returns to (0, 0), and the last field
    // of that closing point is the arc angle. Writing again overwrites the previous board.emn.
    Files.writeString(dir.resolve("board.emn"), String.join("\n",
        ".HEADER", "BOARD_FILE 3.0 \"test\" 2024/01/01.00:00:00 1", name + " MM", ".END_HEADER",
        ".BOARD_OUTLINE ECAD", "1.6", "0 0.0 0.0 0.0", "0 100.0 0.0 0.0", "0 100.0 60.0 0.0", "0 0.0 60.0 0.0",
        "0 0.0 0.0 " + arc, ".END_BOARD_OUTLINE",
        ".DRILLED_HOLES", "3.2 5.0 5.0 NPTH BOARD MTG UNOWNED", ".END_DRILLED_HOLES",
        ".PLACEMENT", String.join("\n", placements), ".END_PLACEMENT", ""));
    // The library is always board.emp. Both import paths in this class and the journal in the
    // tests rely on that name.
    Files.writeString(dir.resolve("board.emp"), String.join("\n",
        ".HEADER", "LIBRARY_FILE 3.0 \"test\" 2024/01/01.00:00:00 1", ".END_HEADER", String.join("\n", packages), ""));
    return dir.resolve("board.emn").toFile();
  }

  /** The board and library written in the folder, imported into the app as a macro replays the app's Import IDF file. */
  public static void importBoard(ECoolManager em, Path dir) throws Exception
  {
    String board = writeBoard(dir).toString();
    ECadImportManager importer = em.getSimulation().get(ECadImportManager.class);
    // The third argument is false here, while the dialog's own import journals true.
    run(() -> importer.importECad(board, dir.resolve("board.emp").toString(), false));
  }

  /** A library record: its header line and a square outline of the half width, its last edge an arc of the angle. */
  private static String package_(String kind, String head, double h, double arc)
  {
    // Corners are at ±h, so the outline is 2h square. The fifth point repeats the first to close
    // the loop and carries the arc.
    return String.join("\n", "." + kind, head, "0 " + -h + " " + -h + " 0.0", "0 " + h + " " + -h + " 0.0",
                       "0 " + h + " " + h + " 0.0", "0 " + -h + " " + h + " 0.0", "0 " + -h + " " + -h + " " + arc,
                       ".END_" + kind);
  }

  /** Picks the file in the chooser that opens and presses Open. */
  static void chooseFile(File file) throws Exception
  {
    // Waits for the dialog that holds a file chooser, then takes the first chooser in it.
    JFileChooser chooser = find(awaitDialog(c -> c instanceof JFileChooser), JFileChooser.class).get(0);
    // The selection and the click happen on the event thread, since both touch Swing components.
    SwingUtilities.invokeAndWait(() -> {
      chooser.setSelectedFile(file);
      button(chooser, "Open").doClick();
    });
  }
}
