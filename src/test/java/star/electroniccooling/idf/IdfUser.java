package star.electroniccooling.idf;

import static org.junit.jupiter.api.Assertions.fail;
import static star.electroniccooling.ECoolTestFixture.button;
import static star.electroniccooling.ECoolTestFixture.find;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/** The IDF jobs' input files, and the user answering their modal dialogs from another thread. */
final class IdfUser
{
  private IdfUser()
  {
  }

  interface Steps
  {
    void run() throws Exception;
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

  /** A library record: its header line and a square outline of the half width. */
  private static String package_(String kind, String head, double h)
  {
    return String.join("\n", "." + kind, head, "0 " + -h + " " + -h + " 0.0", "0 " + h + " " + -h + " 0.0",
                       "0 " + h + " " + h + " 0.0", "0 " + -h + " " + h + " 0.0", "0 " + -h + " " + -h + " 0.0",
                       ".END_" + kind);
  }

  /** Runs the user's steps on another thread, while the test's own thread runs the job that opens the dialogs. */
  static CompletableFuture<Void> user(Steps steps)
  {
    return CompletableFuture.runAsync(() -> {
      try {
        steps.run();
      } catch (Exception ex) {
        throw new IllegalStateException(ex);
      }
    });
  }

  /** The showing dialog that holds a component that matches. */
  static Dialog awaitDialog(Predicate<Component> holds) throws Exception
  {
    for (int i = 0; i < 200; i++) {
      for (Window w : Window.getWindows()) {
        if (w.isShowing() && w instanceof Dialog && holds(w, holds)) {
          return (Dialog) w;
        }
      }
      Thread.sleep(50);
    }
    return fail("no dialog came");
  }

  static Dialog awaitDialog(String title) throws Exception
  {
    return awaitDialog(c -> c instanceof Dialog && title.equals(((Dialog) c).getTitle()));
  }

  /** The message dialog showing a text that contains the words. */
  static Dialog awaitMessage(String words) throws Exception
  {
    return awaitDialog(c -> c instanceof JLabel && String.valueOf(((JLabel) c).getText()).contains(words)
        || c instanceof JTextComponent && ((JTextComponent) c).getText().contains(words));
  }

  private static boolean holds(Component c, Predicate<Component> p)
  {
    if (p.test(c)) {
      return true;
    }
    if (c instanceof Container) {
      for (Component child : ((Container) c).getComponents()) {
        if (holds(child, p)) {
          return true;
        }
      }
    }
    return false;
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

  /** Clicks the button without waiting, as it may open a modal dialog or close this one. */
  static void click(Container c, String text)
  {
    SwingUtilities.invokeLater(button(c, text)::doClick);
  }

  /** Selects the entries shown as the texts in the first list of the container. */
  static void select(Container c, String... texts) throws Exception
  {
    JList<?> list = find(c, JList.class).get(0);
    SwingUtilities.invokeAndWait(() -> {
      int[] indices = new int[texts.length];
      java.util.Arrays.fill(indices, -1);
      for (int i = 0; i < texts.length; i++) {
        for (int j = 0; j < list.getModel().getSize(); j++) {
          if (texts[i].equals(String.valueOf(list.getModel().getElementAt(j)))) {
            indices[i] = j;
          }
        }
      }
      list.setSelectedIndices(indices);
    });
  }
}
