/*
 * UI tests for the QuickPart library, which is read from a folder of entry files. Before each
 * test, system properties point the library and settings folders at a fresh temporary directory
 * and three entry files are written there. Each test launches the app, starts a `user` future that
 * waits for and answers the modal dialogs on another thread, and then triggers the menu action
 * with `run`. It then checks the entries listed, the edit panel that opens, the files left on disk
 * and the journal lines written since a counted mark. The private helpers build the expected
 * journal text and read dialog contents on the event thread.
 */
package star.electroniccooling.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static star.electroniccooling.ECoolTestFixture.EM;
import static star.electroniccooling.ECoolTestFixture.apply;
import static star.electroniccooling.ECoolTestFixture.awaitDialog;
import static star.electroniccooling.ECoolTestFixture.awaitMessage;
import static star.electroniccooling.ECoolTestFixture.button;
import static star.electroniccooling.ECoolTestFixture.click;
import static star.electroniccooling.ECoolTestFixture.definition;
import static star.electroniccooling.ECoolTestFixture.find;
import static star.electroniccooling.ECoolTestFixture.journalSince;
import static star.electroniccooling.ECoolTestFixture.launch;
import static star.electroniccooling.ECoolTestFixture.lines;
import static star.electroniccooling.ECoolTestFixture.node;
import static star.electroniccooling.ECoolTestFixture.restoreProperty;
import static star.electroniccooling.ECoolTestFixture.run;
import static star.electroniccooling.ECoolTestFixture.select;
import static star.electroniccooling.ECoolTestFixture.tree;
import static star.electroniccooling.ECoolTestFixture.units;
import static star.electroniccooling.ECoolTestFixture.user;
import static star.electroniccooling.ECoolTestFixture.waitFor;

import java.awt.Dialog;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JLabel;
import javax.swing.Action;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openide.explorer.ExplorerManager;
import org.openide.nodes.Node;
import org.openide.util.actions.SystemAction;

import star.electroniccooling.BlockCadDefinition;
import star.electroniccooling.BlockChipDefinition;
import star.electroniccooling.ECoolManager;
import star.electroniccooling.actions.CreateLibraryChipAction;
import star.electroniccooling.actions.EditEcoolQuickPartLibraryAction;
import star.electroniccooling.actions.EditLibraryChipAction;
import star.electroniccooling.actions.ImportEcoolLibraryQuickPartAction;
import star.electroniccooling.idf.IDFExtrudedChipDefinition;
import star.electroniccooling.idf.IDFExtrudedPartDefinition;
import star.electroniccooling.idf.IdfUser;
import star.electroniccooling.idf.ui.IDFExtrudedPartPanel;
import star.quickobjects.QuickPartInstance;
import star.quickobjects.ui.QuickLengthCadScalarQuantityField;
import star.quickobjects.ui.QuickPartEditPanel;

/**
 * The QuickPart library folder; an entry imported as a part, entries deleted and edited from the Libraries
 * node, an edit written back; IDF parts exported to it.
 */
class PartLibraryTest
{
  /**
   * JUnit creates a new directory for each test, so entries written or deleted by one test never
   * reach another.
   */
  @TempDir
  Path _library;
  /**
   * Holds the property's value from before the test, which is null when it was unset, so
   * `restoreLibrary` can put it back.
   */
  private String _formerLibrary;
  private String _formerSettings;

  /** The library: two chips and a fan of the library "Board parts", one file each. */
  @BeforeEach
  void writeLibrary() throws Exception
  {
    // `System.setProperty` returns the previous value, and that value is kept for restoring. The
    // property is set here, before each test's `launch`, so the app reads its library from the
    // temporary folder.
    _formerLibrary = System.setProperty("star.qplib.dir", _library.toString());
    // Settings go to a subfolder of the temporary library, so nothing the app saves lands in the
    // user's real settings.
    _formerSettings = System.setProperty("star.settings.dir", _library.resolve("settings").toString());  // not the user's
    // An entry holds "Key: value" header lines followed by "quantity = value unit" lines. The
    // trailing "" makes `join` end the file with a newline. Type 1 with Index 0 is the Power chip,
    // which the journal later refers to as `entry(1, 0)`.
    Files.writeString(_library.resolve("power-chip.txt"), String.join("\n", "Kind: BlockChip", "Type: 1", "Index: 0",
        "Name: Power chip", "Tag: power", "Library: Board parts", "Length = 20 mm", "Width = 15 mm", "Height = 3 mm", ""));
    // Type 1, Index 1: the Pin chip is the entry deleted in the editing test, journalled as
    // `entry(1, 1)`.
    Files.writeString(_library.resolve("pin-chip.txt"), String.join("\n", "Kind: CylinderChip", "Type: 1", "Index: 1",
        "Name: Pin chip", "Library: Board parts", "Radius = 4 mm", ""));
    // Type 0 instead of 1, so the fan is expected to be missing from the chip lists.
    Files.writeString(_library.resolve("fan.txt"), String.join("\n", "Kind: AxialFan", "Type: 0", "Index: 2",
        "Name: Fan 60", "Library: Board parts", "FanRadius/Radius = 25 mm", ""));
  }

  /**
   * Runs after every test, including a failed one, so the property values do not leak into later
   * tests.
   */
  @AfterEach
  void restoreLibrary()
  {
    restoreProperty("star.qplib.dir", _formerLibrary);
    restoreProperty("star.settings.dir", _formerSettings);
  }

  @Test
  void aChipImportedFromTheLibraryHasTheEntrysValuesAndOpensItsPanel() throws Exception
  {
    ECoolManager em = launch("Library import");
    ImportEcoolLibraryQuickPartAction menu = SystemAction.get(ImportEcoolLibraryQuickPartAction.class);
    // Checks that the import menu is reachable from the root node's context menu before its chip
    // action is used.
    assertTrue(Arrays.asList(tree(em).getRootContext().getActions(true)).contains(menu));      // the app node's menu
    CreateLibraryChipAction chip = SystemAction.get(CreateLibraryChipAction.class);
    assertTrue(Arrays.asList(menu.getAvailableActions()).contains(chip));
    // Journal length before the action; `journalSince(em, n)` then returns only the lines the
    // action added.
    int n = lines(em);

    // The dialog is modal, so the answering code is started first and waits for the dialog the
    // action is about to open.
    CompletableFuture<List<String>> listed = user(() -> {
      Dialog d = awaitDialog("QuickPart Library");
      List<String> entries = entries(d);
      select(d, "Power chip");
      click(d, "OK");
      return entries;
    });
    run(chip::performAction);
    // The fan (Type 0) is absent, and the expected order is Pin then Power, even though the files
    // were written Power first.
    assertEquals(List.of("Pin chip", "Power chip"), listed.get(10, TimeUnit.SECONDS));  // the chips only

    // The panel opens after the dialog closes, so the test polls for it instead of reading it at
    // once.
    waitFor(() -> em.getScene().getWidgetPanel() instanceof BlockChipPanel);
    QuickPartEditPanel panel = (QuickPartEditPanel) em.getScene().getWidgetPanel();
    BlockCadDefinition block = definition(panel, BlockChipDefinition.class, "Power chip");
    assertEquals(List.of(20.0, 15.0, 3.0), List.of(block.getLength().getValue(), block.getWidth().getValue(),
        block.getHeight().getValue()));
    assertEquals("mm", block.getLength().getUnits().getPresentationName());
    // A plain import shows the positioning panel; a library edit hides it (compare the second
    // test).
    assertTrue(panel.getPositioningPanel().isVisible());
    assertEquals(List.of(EM + ".importLibraryQuickPartsFromString(" + entry(1, 0) + ");"), journalSince(em, n));
    // The odd entry is written only now, so it cannot appear in the list asserted above.
    oddChipIsRefused("QuickPart Library", "OK", chip::performAction);
  }

  @Test
  void libraryChipsAreDeletedOnConfirmationAndOneIsOpenedForEditing() throws Exception
  {
    ECoolManager em = launch("Library edit");
    Node libraries = node(tree(em).getRootContext(), "Libraries");
    EditEcoolQuickPartLibraryAction menu = SystemAction.get(EditEcoolQuickPartLibraryAction.class);
    assertTrue(Arrays.asList(libraries.getActions(true)).contains(menu));
    EditLibraryChipAction chip = SystemAction.get(EditLibraryChipAction.class);
    assertTrue(Arrays.asList(menu.getAvailableActions()).contains(chip));
    // Snapshot of the simulation's parts, compared after Close to show that the edited part was
    // taken out again.
    List<Object> parts = List.copyOf(em.getQuickPartManager().getQuickParts());
    int n = lines(em);

    CompletableFuture<List<Object>> seen = user(() -> {
      List<Object> shown = new ArrayList<>();
      Dialog d = awaitDialog("QuickPart Library Editor");
      shown.add(entries(d));
      // With nothing selected, both buttons are expected to be disabled, which records `false`.
      shown.add(enabled(d, "Delete") || enabled(d, "Edit"));
      select(d, "Pin chip");
      shown.add(enabled(d, "Delete") && enabled(d, "Edit"));
      click(d, "Delete");
      Dialog confirm = awaitMessage("delete");
      shown.add(texts(confirm));
      click(confirm, "OK");
      // The list reloads after the confirmation, asynchronously. This polls up to 200 × 50 ms = 10
      // s, matching the future's timeout. If the reload never comes, the stale list is recorded
      // and the assertion below fails.
      for (int i = 0; i < 200 && !entries(d).equals(List.of("Power chip")); i++) {
        Thread.sleep(50);
      }
      shown.add(entries(d));                                                     // the list, reloaded
      select(d, "Power chip");
      click(d, "Edit");
      return shown;
    });
    run(chip::performAction);
    // The expected values follow the order of `shown`: the initial list, buttons off, buttons on,
    // the confirmation text, and the reloaded list.
    assertEquals(List.of(List.of("Pin chip", "Power chip"), false, true,
        List.of("Do you want to delete 1 Library QuickPart(s)?"), List.of("Power chip")), seen.get(10, TimeUnit.SECONDS));
    assertFalse(Files.exists(_library.resolve("pin-chip.txt")));
    assertTrue(Files.exists(_library.resolve("power-chip.txt")));

    // Edit: the entry becomes a part whose panel opens in library-edit mode, without the positioning panel.
    waitFor(() -> em.getScene().getWidgetPanel() instanceof BlockChipPanel);
    QuickPartEditPanel panel = (QuickPartEditPanel) em.getScene().getWidgetPanel();
    BlockCadDefinition block = definition(panel, BlockChipDefinition.class, "Power chip");
    assertEquals(List.of(20.0, 15.0, 3.0), List.of(block.getLength().getValue(), block.getWidth().getValue(),
        block.getHeight().getValue()));
    assertFalse(panel.getPositioningPanel().isVisible());
    // Deleting the Pin chip (Type 1, Index 1) is journalled before the Power chip (Index 0) is
    // imported for editing.
    assertEquals(List.of(EM + ".deleteLibraryQuickPartsFromString(" + entry(1, 1) + ");",
                         EM + ".importLibraryQuickPartsFromString(" + entry(1, 0) + ");"), journalSince(em, n));

    // Apply writes the part back to its entry, by the host's own save.
    run(() -> find(panel, QuickLengthCadScalarQuantityField.class).get(0).setText("25"));
    run(() -> apply(em).doClick());
    List<String> written = Files.readAllLines(_library.resolve("power-chip.txt"));
    assertTrue(written.containsAll(List.of("Name: Power chip", "Tag: power", "Library: Board parts")), written.toString());
    // Written lines carry a path prefix and a decimal value, unlike the hand-written "Length = 20
    // mm", so only the line's end is matched.
    assertTrue(written.stream().anyMatch(l -> l.endsWith("/Length = 25.0 mm")), written.toString());

    // Close takes the edited part out of the simulation again.
    run(() -> button(em.getScene().getView(), "Close").doClick());
    assertEquals(parts, List.copyOf(em.getQuickPartManager().getQuickParts()));
    oddChipIsRefused("QuickPart Library Editor", "Edit", chip::performAction);
  }

  /** Imported IDF parts exported from their nodes as one entry, opened from the library and written back with Apply. */
  @Test
  void importedIdfPartsAreExportedThenEditedInTheLibrary(@TempDir Path dir) throws Exception
  {
    ECoolManager em = launch("IDF library");
    // Imports a board into `dir`, giving parts named U1 and M1 under the QuickPart folder.
    IdfUser.importBoard(em, dir);
    int n = lines(em);

    // Export to Library on U1's node, M1's selected with it: the name and tag asked.
    ExplorerManager tree = tree(em);
    // The folder node is found by the manager's presentation name, not by a fixed label.
    Node folder = node(tree.getRootContext(), em.getQuickPartManager().getPresentationName());
    Node[] nodes = {node(folder, "U1"), node(folder, "M1")};
    // Both nodes are selected, so the export taken from U1's node covers U1 and M1 as one entry.
    tree.setSelectedNodes(nodes);
    // The action is looked up by its display name. `orElseThrow` fails the test if the node does
    // not offer it.
    Action export = Arrays.stream(nodes[0].getActions(true))
        .filter(a -> "Export to Library".equals(a.getValue(Action.NAME))).findFirst().orElseThrow();
    CompletableFuture<Object> named = user(() -> {
      Dialog d = awaitDialog("Export to Library");
      List<JTextField> fields = find(d, JTextField.class);
      // The first text field takes the entry's name and the second its tag, which are written as
      // "Name:" and "Tag:".
      run(() -> fields.get(0).setText("QFP and sink"));
      run(() -> fields.get(1).setText("idf"));
      click(d, "OK");
      return null;
    });
    // The action is invoked with a null event, on the path `run` provides.
    run(() -> export.actionPerformed(null));
    named.get(10, TimeUnit.SECONDS);

    // Libraries > Edit > Chip lists the entry; Edit makes its parts again and opens the last in library-edit mode.
    CompletableFuture<Object> edit = user(() -> {
      Dialog d = awaitDialog("QuickPart Library Editor");
      // This test's fresh directory holds only the two chips and the new export; the fan is again
      // excluded.
      assertEquals(List.of("Pin chip", "Power chip", "QFP and sink"), entries(d));
      select(d, "QFP and sink");
      click(d, "Edit");
      return null;
    });
    run(SystemAction.get(EditLibraryChipAction.class)::performAction);
    edit.get(10, TimeUnit.SECONDS);
    waitFor(() -> em.getScene().getWidgetPanel() instanceof IDFExtrudedPartPanel);
    QuickPartEditPanel panel = (QuickPartEditPanel) em.getScene().getWidgetPanel();
    // The parts re-created by Edit are named "U1 2" and "M1 2", separate from the imported U1 and
    // M1.
    QuickPartInstance u1 = em.getQuickPartManager().getClientServerObject("U1 2");
    // U1 2's height is 2.5 and M1 2's, read through the opened panel, is 8.0, so the panel is on
    // M1 2.
    assertEquals(List.of(2.5, 8.0), List.of(((IDFExtrudedChipDefinition) u1.getPartDef()).getHeight().getValue(),
        definition(panel, IDFExtrudedPartDefinition.class, "M1 2").getHeight().getValue()));

    // The first length field of M1 2's panel is its height. Setting 9 is journalled as
    // `setHeight(9.0, ...)` and written as "Extrusion/Distance = 9.0 mm".
    run(() -> find(panel, QuickLengthCadScalarQuantityField.class).get(0).setText("9"));
    run(() -> apply(em).doClick());
    List<String> written = Files.readAllLines(_library.resolve("qfp-and-sink.txt"));
    assertTrue(written.containsAll(List.of("Name: QFP and sink", "Tag: idf", "Idf: true", "Part: U1", "Part: M1",
        "Definition/IDFExtrudedPart/Extrusion/Distance = 9.0 mm")), written.toString());
    // The journal's expression for the ECAD import manager, reused in three of the expected lines.
    String im = "((ECadImportManager) simulation.getObject(\"ECadImportManager\"))";
    // The export passes the temporary folder's own name as the library name, with the folder
    // itself as the location.
    String library = _library.getFileName().toString();
    // Four lines in order: the export of U1 and M1, the import of Type 1 Index 0 for editing, the
    // height change made by Apply, and the update writing M1 2 back.
    assertEquals(List.of(
        im + ".exportIDFQuickPartToLibrary(new NeoObjectVector(new Object[] {" + part("U1") + ", " + part("M1") + "}), "
            + "\"QFP and sink\", \"idf\", \"" + library + "\", \"" + _library + "\");",
        im + ".importIDFLibraryQuickPartsFromString(" + entry(library, 1, 0) + ");",
        "((IDFExtrudedPartDefinition) " + part("M1 2") + ".getObject(\"Definition\")).setHeight(9.0, " + units("mm") + ");",
        im + ".updateIDFLibraryQuickPart(" + part("M1 2") + ", \"QFP and sink\", \"idf\", 1, 0, \""
            + _library.resolve(library) + "\");"), journalSince(em, n));
  }

  /** An entry that the import refuses (a block chip has no radius), chosen in the action's dialog: its error is shown. */
  private void oddChipIsRefused(String title, String button, Runnable action) throws Exception
  {
    // Kind BlockChip with only a Radius quantity is the case the import refuses. Index 2 places it
    // after the two chips.
    Files.writeString(_library.resolve("odd-chip.txt"), String.join("\n", "Kind: BlockChip", "Type: 1", "Index: 2",
        "Name: Odd chip", "Library: Board parts", "Radius = 4 mm", ""));
    CompletableFuture<Object> refused = user(() -> {
      Dialog d = awaitDialog(title);
      select(d, "Odd chip");
      click(d, button);
      // The error dialog is found by the "No Radius" text in its message and dismissed. A missing
      // error makes the future time out.
      click(awaitMessage("No Radius"), "OK");
      return null;
    });
    run(action);
    // Waits up to 10 s, so a dialog that never appears fails the test here instead of hanging it.
    refused.get(10, TimeUnit.SECONDS);
  }

  // ---- the library's journal form

  /** The journalled properties of the entry of the library ("Board parts" when not given) of the type and index. */
  private String entry(int type, int index)
  {
    // Most entries belong to "Board parts", as written in `writeLibrary`.
    return entry("Board parts", type, index);
  }

  private String entry(String library, int type, int index)
  {
    // The JSON is escaped twice: once as JSON inside a Java string, and once more to sit inside
    // this Java literal. `entry(1, 0)` yields `{"Type": 1, "Index": 0, "LibraryName": "Board
    // parts", "LibraryFullName": "<library>/Board parts"}` with its quotes escaped, wrapped in a
    // one-element StringVector.
    return "new StringVector(new String[] {\"{\\\"Type\\\": " + type + ", \\\"Index\\\": " + index
           + ", \\\"LibraryName\\\": \\\"" + library + "\\\", \\\"LibraryFullName\\\": \\\""
           + _library.resolve(library) + "\\\"}\"})";
  }

  /** The journal symbol of the app's part of the name. */
  private static String part(String name)
  {
    // Matches how the journal refers to a part: cast, then looked up by its name through the
    // QuickPart manager.
    return "((QuickPartInstance) " + EM + ".getQuickPartManager().getObject(\"" + name + "\"))";
  }

  // ---- the user answering the modal dialogs from another thread

  /** The entries the dialog's list shows. */
  private static List<String> entries(Dialog d) throws Exception
  {
    List<String> shown = new ArrayList<>();
    // The dialog's components are read on the Swing event thread, with the calling user thread
    // blocking until the read completes.
    SwingUtilities.invokeAndWait(() -> {
      // Assumes the dialog's first JList is the entry list.
      JList<?> list = find(d, JList.class).get(0);
      for (int i = 0; i < list.getModel().getSize(); i++) {
        // Each element is recorded by its string form, which is what the expected names compare
        // against.
        shown.add(String.valueOf(list.getModel().getElementAt(i)));
      }
    });
    return shown;
  }

  private static boolean enabled(Dialog d, String text) throws Exception
  {
    // A one-element array lets the event-thread lambda hand back a value, since captured locals
    // must be effectively final.
    boolean[] on = new boolean[1];
    SwingUtilities.invokeAndWait(() -> on[0] = button(d, text).isEnabled());
    return on[0];
  }

  /** The message texts the dialog shows. */
  private static List<String> texts(Dialog d) throws Exception
  {
    List<String> shown = new ArrayList<>();
    SwingUtilities.invokeAndWait(() -> {
      // Only texts mentioning "delete" are kept, so the dialog's other labels drop out. A label's
      // text can be null, hence the check; text components are taken without one.
      find(d, JLabel.class).stream().map(JLabel::getText).filter(t -> t != null && t.contains("delete")).forEach(shown::add);
      find(d, JTextComponent.class).stream().map(JTextComponent::getText).filter(t -> t.contains("delete")).forEach(shown::add);
    });
    return shown;
  }
}
