package star.electroniccooling.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static star.electroniccooling.ECoolTestFixture.EM;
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
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openide.nodes.Node;
import org.openide.util.actions.SystemAction;

import star.electroniccooling.BlockCadDefinition;
import star.electroniccooling.BlockChipDefinition;
import star.electroniccooling.ECoolManager;
import star.electroniccooling.actions.CreateLibraryChipAction;
import star.electroniccooling.actions.EditEcoolQuickPartLibraryAction;
import star.electroniccooling.actions.EditLibraryChipAction;
import star.electroniccooling.actions.ImportEcoolLibraryQuickPartAction;
import star.quickobjects.ui.QuickPartEditPanel;

/** J32-J33: the QuickPart library folder; an entry imported as a part, entries deleted and edited from the Libraries node. */
class PartLibraryTest
{
  @TempDir
  Path _library;
  private String _formerLibrary;
  private String _formerSettings;

  /** The library: two chips and a fan of the library "Board parts", one file each. */
  @BeforeEach
  void writeLibrary() throws Exception
  {
    _formerLibrary = System.setProperty("star.qplib.dir", _library.toString());
    _formerSettings = System.setProperty("star.settings.dir", _library.resolve("settings").toString());  // not the user's
    Files.writeString(_library.resolve("power-chip.txt"), String.join("\n", "Kind: BlockChip", "Type: 1", "Index: 0",
        "Name: Power chip", "Tag: power", "Library: Board parts", "Length = 20 mm", "Width = 15 mm", "Height = 3 mm", ""));
    Files.writeString(_library.resolve("pin-chip.txt"), String.join("\n", "Kind: CylinderChip", "Type: 1", "Index: 1",
        "Name: Pin chip", "Library: Board parts", "Radius = 4 mm", ""));
    Files.writeString(_library.resolve("fan.txt"), String.join("\n", "Kind: AxialFan", "Type: 0", "Index: 2",
        "Name: Fan 60", "Library: Board parts", "FanRadius/Radius = 25 mm", ""));
  }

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
    assertTrue(Arrays.asList(tree(em).getRootContext().getActions(true)).contains(menu));      // the app node's menu
    CreateLibraryChipAction chip = SystemAction.get(CreateLibraryChipAction.class);
    assertTrue(Arrays.asList(menu.getAvailableActions()).contains(chip));
    int n = lines(em);

    CompletableFuture<List<String>> listed = user(() -> {
      Dialog d = awaitDialog("QuickPart Library");
      List<String> entries = entries(d);
      select(d, "Power chip");
      click(d, "OK");
      return entries;
    });
    run(chip::performAction);
    assertEquals(List.of("Pin chip", "Power chip"), listed.get(10, TimeUnit.SECONDS));  // the chips only

    waitFor(() -> em.getScene().getWidgetPanel() instanceof BlockChipPanel);
    QuickPartEditPanel panel = (QuickPartEditPanel) em.getScene().getWidgetPanel();
    BlockCadDefinition block = definition(panel, BlockChipDefinition.class, "Power chip");
    assertEquals(List.of(20.0, 15.0, 3.0), List.of(block.getLength().getValue(), block.getWidth().getValue(),
        block.getHeight().getValue()));
    assertEquals("mm", block.getLength().getUnits().getPresentationName());
    assertTrue(panel.getPositioningPanel().isVisible());
    assertEquals(List.of(EM + ".importLibraryQuickPartsFromString(" + entry(1, 0) + ");"), journalSince(em, n));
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
    int n = lines(em);

    CompletableFuture<List<Object>> seen = user(() -> {
      List<Object> shown = new ArrayList<>();
      Dialog d = awaitDialog("QuickPart Library Editor");
      shown.add(entries(d));
      shown.add(enabled(d, "Delete") || enabled(d, "Edit"));
      select(d, "Pin chip");
      shown.add(enabled(d, "Delete") && enabled(d, "Edit"));
      click(d, "Delete");
      Dialog confirm = awaitMessage("delete");
      shown.add(texts(confirm));
      click(confirm, "OK");
      for (int i = 0; i < 200 && !entries(d).equals(List.of("Power chip")); i++) {
        Thread.sleep(50);
      }
      shown.add(entries(d));                                                     // the list, reloaded
      select(d, "Power chip");
      click(d, "Edit");
      return shown;
    });
    run(chip::performAction);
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
    assertEquals(List.of(EM + ".deleteLibraryQuickPartsFromString(" + entry(1, 1) + ");",
                         EM + ".importLibraryQuickPartsFromString(" + entry(1, 0) + ");"), journalSince(em, n));
  }

  // ---- the library's journal form

  /** The journalled properties of the entry of "Board parts" of the type and index. */
  private String entry(int type, int index)
  {
    return "new StringVector(new String[] {\"{\\\"Type\\\": " + type + ", \\\"Index\\\": " + index
           + ", \\\"LibraryName\\\": \\\"Board parts\\\", \\\"LibraryFullName\\\": \\\""
           + _library.resolve("Board parts") + "\\\"}\"})";
  }

  // ---- the user answering the modal dialogs from another thread

  /** The entries the dialog's list shows. */
  private static List<String> entries(Dialog d) throws Exception
  {
    List<String> shown = new ArrayList<>();
    SwingUtilities.invokeAndWait(() -> {
      JList<?> list = find(d, JList.class).get(0);
      for (int i = 0; i < list.getModel().getSize(); i++) {
        shown.add(String.valueOf(list.getModel().getElementAt(i)));
      }
    });
    return shown;
  }

  private static boolean enabled(Dialog d, String text) throws Exception
  {
    boolean[] on = new boolean[1];
    SwingUtilities.invokeAndWait(() -> on[0] = button(d, text).isEnabled());
    return on[0];
  }

  /** The message texts the dialog shows. */
  private static List<String> texts(Dialog d) throws Exception
  {
    List<String> shown = new ArrayList<>();
    SwingUtilities.invokeAndWait(() -> {
      find(d, JLabel.class).stream().map(JLabel::getText).filter(t -> t != null && t.contains("delete")).forEach(shown::add);
      find(d, JTextComponent.class).stream().map(JTextComponent::getText).filter(t -> t.contains("delete")).forEach(shown::add);
    });
    return shown;
  }
}
