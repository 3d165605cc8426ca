package star.electroniccooling.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static star.electroniccooling.ECoolTestFixture.button;
import static star.electroniccooling.ECoolTestFixture.find;
import static star.electroniccooling.ECoolTestFixture.journalSince;
import static star.electroniccooling.ECoolTestFixture.launch;
import static star.electroniccooling.ECoolTestFixture.run;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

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

import star.base.neo.NeoJournal;
import star.coremodule.ui.ElectronicsCoolingMultiviewDesc;
import star.electroniccooling.BlockCadDefinition;
import star.electroniccooling.BlockChipDefinition;
import star.electroniccooling.ECoolManager;
import star.electroniccooling.actions.CreateLibraryChipAction;
import star.electroniccooling.actions.EditEcoolQuickPartLibraryAction;
import star.electroniccooling.actions.EditLibraryChipAction;
import star.electroniccooling.actions.ImportEcoolLibraryQuickPartAction;
import star.quickobjects.QuickPartWithDefinition;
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
    restore("star.qplib.dir", _formerLibrary);
    restore("star.settings.dir", _formerSettings);
  }

  private static void restore(String key, String former)
  {
    if (former == null) {
      System.clearProperty(key);
    } else {
      System.setProperty(key, former);
    }
  }

  @Test
  void aChipImportedFromTheLibraryHasTheEntrysValuesAndOpensItsPanel() throws Exception
  {
    ECoolManager em = launch("Library import");
    ImportEcoolLibraryQuickPartAction menu = SystemAction.get(ImportEcoolLibraryQuickPartAction.class);
    assertTrue(Arrays.asList(root(em).getActions(true)).contains(menu));      // the app node's menu
    CreateLibraryChipAction chip = SystemAction.get(CreateLibraryChipAction.class);
    assertTrue(Arrays.asList(menu.getAvailableActions()).contains(chip));
    int n = lines(em);

    CompletableFuture<List<String>> listed = user(() -> {
      Dialog d = awaitDialog(c -> c instanceof Dialog && "QuickPart Library".equals(((Dialog) c).getTitle()));
      List<String> entries = entries(d);
      select(d, "Power chip");
      SwingUtilities.invokeLater(button(d, "OK")::doClick);
      return entries;
    });
    run(chip::performAction);
    assertEquals(List.of("Pin chip", "Power chip"), listed.get(10, TimeUnit.SECONDS));  // the chips only

    waitFor(() -> em.getScene().getWidgetPanel() instanceof BlockChipPanel);
    QuickPartEditPanel panel = (QuickPartEditPanel) em.getScene().getWidgetPanel();
    BlockCadDefinition block = definition(panel, "Power chip");
    assertEquals(List.of(20.0, 15.0, 3.0), List.of(block.getLength().getValue(), block.getWidth().getValue(),
        block.getHeight().getValue()));
    assertEquals("mm", block.getLength().getUnits().getPresentationName());
    assertTrue(panel.getPositioningPanel().isVisible());
    assertEquals(List.of(manager() + ".importLibraryQuickPartsFromString(" + entry(1, 0) + ");"), journalSince(em, n));
  }

  @Test
  void libraryChipsAreDeletedOnConfirmationAndOneIsOpenedForEditing() throws Exception
  {
    ECoolManager em = launch("Library edit");
    Node libraries = node(em, "Libraries");
    EditEcoolQuickPartLibraryAction menu = SystemAction.get(EditEcoolQuickPartLibraryAction.class);
    assertTrue(Arrays.asList(libraries.getActions(true)).contains(menu));
    EditLibraryChipAction chip = SystemAction.get(EditLibraryChipAction.class);
    assertTrue(Arrays.asList(menu.getAvailableActions()).contains(chip));
    int n = lines(em);

    CompletableFuture<List<Object>> seen = user(() -> {
      List<Object> shown = new ArrayList<>();
      Dialog d = awaitDialog(c -> c instanceof Dialog && "QuickPart Library Editor".equals(((Dialog) c).getTitle()));
      shown.add(entries(d));
      shown.add(enabled(d, "Delete") || enabled(d, "Edit"));
      select(d, "Pin chip");
      shown.add(enabled(d, "Delete") && enabled(d, "Edit"));
      SwingUtilities.invokeLater(button(d, "Delete")::doClick);
      Dialog confirm = awaitDialog(c -> c instanceof JLabel && String.valueOf(((JLabel) c).getText()).contains("delete")
          || c instanceof JTextComponent && ((JTextComponent) c).getText().contains("delete"));
      shown.add(texts(confirm));
      SwingUtilities.invokeLater(button(confirm, "OK")::doClick);
      for (int i = 0; i < 200 && !entries(d).equals(List.of("Power chip")); i++) {
        Thread.sleep(50);
      }
      shown.add(entries(d));                                                     // the list, reloaded
      select(d, "Power chip");
      SwingUtilities.invokeLater(button(d, "Edit")::doClick);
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
    BlockCadDefinition block = definition(panel, "Power chip");
    assertEquals(List.of(20.0, 15.0, 3.0), List.of(block.getLength().getValue(), block.getWidth().getValue(),
        block.getHeight().getValue()));
    assertFalse(panel.getPositioningPanel().isVisible());
    assertEquals(List.of(manager() + ".deleteLibraryQuickPartsFromString(" + entry(1, 1) + ");",
                         manager() + ".importLibraryQuickPartsFromString(" + entry(1, 0) + ");"), journalSince(em, n));
  }

  // ---- the library's journal form

  private static String manager()
  {
    return "((ECoolManager) simulation.getObject(\"Electronics\"))";
  }

  /** The journalled properties of the entry of "Board parts" of the type and index. */
  private String entry(int type, int index)
  {
    return "new StringVector(new String[] {\"{\\\"Type\\\": " + type + ", \\\"Index\\\": " + index
           + ", \\\"LibraryName\\\": \\\"Board parts\\\", \\\"LibraryFullName\\\": \\\""
           + _library.resolve("Board parts") + "\\\"}\"})";
  }

  private static BlockCadDefinition definition(QuickPartEditPanel panel, String name)
  {
    QuickPartWithDefinition part = panel.getQuickPartWithDefinition();
    assertEquals(name, part.getPresentationName());
    return assertInstanceOf(BlockChipDefinition.class, part.getPartDef());
  }

  /** The app's node in the view's tree. */
  private static Node root(ECoolManager em)
  {
    return ((ElectronicsCoolingMultiviewDesc) em.getECoolManagerNode().getMultiViewDescription())
        .getElectronicsCoolingView().getExplorerManager().getRootContext();
  }

  private static Node node(ECoolManager em, String name)
  {
    return Arrays.stream(root(em).getChildren().getNodes(true)).filter(c -> name.equals(c.getDisplayName()))
        .findFirst().orElseThrow();
  }

  private static int lines(ECoolManager em)
  {
    return NeoJournal.getJournal(em).getLines().size();
  }

  private static void waitFor(BooleanSupplier condition) throws Exception
  {
    for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
      Thread.sleep(50);
      run(() -> { });
    }
    assertTrue(condition.getAsBoolean(), "timed out");
  }

  // ---- the user answering the modal dialogs from another thread

  interface Steps<T>
  {
    T run() throws Exception;
  }

  private static <T> CompletableFuture<T> user(Steps<T> steps)
  {
    return CompletableFuture.supplyAsync(() -> {
      try {
        return steps.run();
      } catch (Exception ex) {
        throw new IllegalStateException(ex);
      }
    });
  }

  /** The showing dialog that holds a component that matches. */
  private static Dialog awaitDialog(Predicate<Component> holds) throws Exception
  {
    for (int i = 0; i < 200; i++) {
      for (Window w : Window.getWindows()) {
        if (w.isShowing() && w instanceof Dialog && holds(w, holds)) {
          return (Dialog) w;
        }
      }
      Thread.sleep(50);
    }
    throw new AssertionError("no dialog came");
  }

  private static boolean holds(Component c, Predicate<Component> p)
  {
    return p.test(c) || c instanceof Container
        && Arrays.stream(((Container) c).getComponents()).anyMatch(child -> holds(child, p));
  }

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

  private static void select(Dialog d, String name) throws Exception
  {
    SwingUtilities.invokeAndWait(() -> {
      JList<?> list = find(d, JList.class).get(0);
      for (int i = 0; i < list.getModel().getSize(); i++) {
        if (name.equals(String.valueOf(list.getModel().getElementAt(i)))) {
          list.setSelectedIndex(i);
        }
      }
    });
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
