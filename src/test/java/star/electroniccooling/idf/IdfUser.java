package star.electroniccooling.idf;

import static star.electroniccooling.ECoolTestFixture.awaitDialog;
import static star.electroniccooling.ECoolTestFixture.button;
import static star.electroniccooling.ECoolTestFixture.find;
import static star.electroniccooling.ECoolTestFixture.run;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import star.electroniccooling.ECoolManager;

/** The IDF jobs' input files, and the user picking one in the file chooser. */
public final class IdfUser
{
  private IdfUser()
  {
  }

  /**
   * A board (outline, one hole; U1 and U2 of package QFP20, R1 of R0805 on the bottom, M1 of the mechanical HSINK) and,
   * beside it, its library with the package outlines and heights (mm).
   */
  static File writeBoard(Path dir) throws Exception
  {
    Files.writeString(dir.resolve("board.emn"), String.join("\n",
        ".HEADER", "BOARD_FILE 3.0 \"test\" 2024/01/01.00:00:00 1", "TestBoard MM", ".END_HEADER",
        ".BOARD_OUTLINE ECAD", "1.6", "0 0.0 0.0 0.0", "0 100.0 0.0 0.0", "0 100.0 60.0 0.0", "0 0.0 60.0 0.0",
        "0 0.0 0.0 0.0", ".END_BOARD_OUTLINE",
        ".DRILLED_HOLES", "3.2 5.0 5.0 NPTH BOARD MTG UNOWNED", ".END_DRILLED_HOLES",
        ".PLACEMENT", "QFP20 PN-QFP U1", "25.0 30.0 0.0 0.0 TOP PLACED", "QFP20 PN-QFP U2", "60.0 30.0 0.0 90.0 TOP PLACED",
        "R0805 PN-R R1", "50.0 50.0 0.0 0.0 BOTTOM PLACED", "HSINK PN-HS M1", "85.0 40.0 0.0 0.0 TOP PLACED",
        ".END_PLACEMENT", ""));
    Files.writeString(dir.resolve("board.emp"), String.join("\n",
        ".HEADER", "LIBRARY_FILE 3.0 \"test\" 2024/01/01.00:00:00 1", ".END_HEADER",
        package_("ELECTRICAL", "QFP20 PN-QFP MM 2.5", 10), package_("ELECTRICAL", "R0805 PN-R MM 0.5", 1),
        package_("MECHANICAL", "HSINK PN-HS MM 8.0", 6), ""));
    return dir.resolve("board.emn").toFile();
  }

  /** The board and library written in the folder, imported into the app as a macro replays J28. */
  public static void importBoard(ECoolManager em, Path dir) throws Exception
  {
    String board = writeBoard(dir).toString();
    ECadImportManager importer = em.getSimulation().get(ECadImportManager.class);
    run(() -> importer.importECad(board, dir.resolve("board.emp").toString(), false));
  }

  /** A library record: its header line and a square outline of the half width. */
  private static String package_(String kind, String head, double h)
  {
    return String.join("\n", "." + kind, head, "0 " + -h + " " + -h + " 0.0", "0 " + h + " " + -h + " 0.0",
                       "0 " + h + " " + h + " 0.0", "0 " + -h + " " + h + " 0.0", "0 " + -h + " " + -h + " 0.0",
                       ".END_" + kind);
  }

  /** Picks the file in the chooser that opens and presses Open. */
  static void chooseFile(File file) throws Exception
  {
    JFileChooser chooser = find(awaitDialog(c -> c instanceof JFileChooser), JFileChooser.class).get(0);
    SwingUtilities.invokeAndWait(() -> {
      chooser.setSelectedFile(file);
      button(chooser, "Open").doClick();
    });
  }
}
