/*
 * Drives the Scenes node of the app's explorer tree as a user would, then checks the model
 * objects, the tree nodes and the journal lines the actions wrote. The private helpers do the
 * user's part. They select a node, build its context menu bound to the view's lookup, wait for an
 * item to enable, fire it, and answer any dialog from a background thread. launch sets the shared
 * _view, which select, action and perform all read, so each test calls launch first.
 */
package star.electroniccooling.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static star.electroniccooling.ECoolTestFixture.button;
import static star.electroniccooling.ECoolTestFixture.find;
import static star.electroniccooling.ECoolTestFixture.journalSince;
import static star.electroniccooling.ECoolTestFixture.lines;
import static star.electroniccooling.ECoolTestFixture.node;
import static star.electroniccooling.ECoolTestFixture.run;
import static star.electroniccooling.ECoolTestFixture.waitFor;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.openide.nodes.Node;
import org.openide.util.ContextAwareAction;

import star.base.neo.NeoJournal;
import star.coremodule.ui.ElectronicsCoolingMultiviewDesc;
import star.coremodule.ui.ElectronicsCoolingView;
import star.electroniccooling.ECoolManager;
import star.electroniccooling.ECoolScene;
import star.electroniccooling.ECoolSceneDisplayer;
import star.electroniccooling.ECoolSceneManager;
import star.electroniccooling.ECoolTestFixture;
import star.quickobjects.ui.QuickSceneObjectEditPanel;

/** Scenes and displayers from the Scenes node of the app's tree, as a user drives them. */
class ScenesTest
{
  /**
   * Set by launch; every tree helper reads it, so it stays null until a test has launched.
   */
  private ElectronicsCoolingView _view;

  @Test
  void newSceneOpensRenamesAndDeletesButTheCurrentSceneStays() throws Exception
  {
    ECoolManager em = launch("Scenes");
    ECoolSceneManager scenes = em.getECoolSceneManager();
    Node scenesNode = node(_view.getExplorerManager().getRootContext(), "Scenes");
    // Journal mark taken before any action, so journalSince(em, n) is compared only with what the
    // actions below record.
    int n = lines(em);

    perform(scenesNode, "New Scene");
    // Two objects means the default scene plus the new one; the action finishes asynchronously, so
    // the test polls instead of asserting at once.
    waitFor(() -> scenes.getObjects().size() == 2);
    ECoolScene ecs = scenes.getECoolScene("Scene");
    assertNotSame(scenes.getDefaultECoolScene(), ecs);
    assertEquals("Scene", ecs.getScene().getPresentationName());
    assertTrue(ecs.getScene().isOpen());
    waitFor(ecs.getScene().getView()::isShowing); // in a window of its own
    // The plain scene is journaled first and then wrapped in an ECoolScene, and the second line
    // reuses the symbol bound by the first.
    assertEquals(List.of("Scene scene_0 = simulation.getSceneManager().createScene(\"Scene\");",
                         "ECoolScene eCoolScene_1 = ((ECoolManager) simulation.getObject(\"Electronics\"))"
                         + ".getECoolSceneManager().createECoolScene(scene_0);"),
                 journalSince(em, n));

    Node sceneNode = node(scenesNode, "Scene");
    run(() -> ecs.getScene().close(true));
    run(() -> {
      select(sceneNode);
      sceneNode.getPreferredAction().actionPerformed(new ActionEvent(sceneNode, 0, ""));
    });
    assertTrue(ecs.getScene().isOpen() && ecs.getScene().getView().isShowing());

    // The answering thread starts before the menu action, so it is already polling when the dialog
    // appears. Its future yields the title and label texts, here "Rename..." and "Name:".
    CompletableFuture<String> dialog = answer("Cooling");
    perform(sceneNode, "Rename...");
    assertEquals("Rename... Name:", dialog.get(10, TimeUnit.SECONDS));
    assertEquals("Cooling", ecs.getName());
    assertEquals("Cooling", sceneNode.getDisplayName());
    assertSame(ecs, scenes.getECoolScene("Cooling"));
    assertEquals("eCoolScene_1.setName(\"Cooling\");", last(em));

    Node defaultNode = node(scenesNode, "Electronics Cooling");
    action(defaultNode, "Delete"); // its menu built, a scene node may be deleted, but not the current scene's
    assertFalse(defaultNode.canDestroy());
    dialog = answer(null);
    perform(sceneNode, "Delete");
    // The substring accepts any title or label wording that contains "Delet", for example "Delete"
    // or "Deleting".
    assertTrue(dialog.get(10, TimeUnit.SECONDS).contains("Delet"));
    waitFor(() -> scenes.getObjects().size() == 1);
    // Only the current scene is left after the deletion.
    assertSame(scenes.getDefaultECoolScene(), scenes.getObjects().get(0));
    // The tree drops the child node some time after the model object is removed, so this waits
    // rather than asserts.
    waitFor(() -> Arrays.stream(scenesNode.getChildren().getNodes(true)).noneMatch(c -> c == sceneNode));
  }

  @Test
  void newDisplayerIsCopiedPastedAndDeleted() throws Exception
  {
    ECoolManager em = launch("Displayers");
    ECoolScene ecs = em.getECoolSceneManager().getDefaultECoolScene();
    Node sceneNode = node(node(_view.getExplorerManager().getRootContext(), "Scenes"), "Electronics Cooling");
    int n = lines(em);

    perform(sceneNode, "New Displayer");
    // The edit panel appears only after the creating worker has finished.
    waitFor(() -> em.getScene().getWidgetPanel() != null);
    run(() -> { }); // the worker's done() has shown the panel
    ECoolSceneDisplayer displayer = ecs.getObjects().get(0);
    assertEquals("Displayer", displayer.getPresentationName());
    assertSame(ecs, displayer.getECoolScene());
    QuickSceneObjectEditPanel panel = assertInstanceOf(QuickSceneObjectEditPanel.class, em.getScene().getWidgetPanel());
    // Assumes the first text field in the panel is the name field.
    run(() -> find(panel, JTextField.class).get(0).setText("Temperature"));
    run(() -> button(em.getScene().getView(), "OK").doClick());
    assertEquals("Temperature", displayer.getPresentationName());
    assertEquals(List.of("ECoolSceneDisplayer eCoolSceneDisplayer_0 = ((ECoolScene) ((ECoolManager) simulation"
                         + ".getObject(\"Electronics\")).getECoolSceneManager().getECoolScene(\"Electronics Cooling\"))"
                         + ".createECoolSceneDisplayer();"),
                 journalSince(em, n));

    Node displayerNode = node(sceneNode, "Temperature");
    assertFalse(displayerNode.canDestroy()); // a scene's last displayer stays
    perform(displayerNode, "Copy");
    perform(sceneNode, "Paste");
    waitFor(() -> ecs.getObject("Copy of Temperature") != null); // the view pastes off the event thread
    assertEquals(2, ecs.getObjects().size());
    ECoolSceneDisplayer copy = ecs.getObjects().get(1);
    assertEquals("Copy of Temperature", copy.getPresentationName());
    assertSame(ecs, copy.getECoolScene());
    // The copy is journaled against the symbol eCoolSceneDisplayer_0, which was bound when the
    // original was created.
    assertEquals("ECoolSceneDisplayer eCoolSceneDisplayer_1 = ((ECoolScene) ((ECoolManager) simulation"
                 + ".getObject(\"Electronics\")).getECoolSceneManager().getECoolScene(\"Electronics Cooling\"))"
                 + ".copyECoolSceneDisplayer(eCoolSceneDisplayer_0);", last(em));

    node(sceneNode, "Copy of Temperature"); // the tree shows the copy under its name
    CompletableFuture<String> dialog = answer(null);
    perform(displayerNode, "Delete");
    assertTrue(dialog.get(10, TimeUnit.SECONDS).contains("Delet"));
    waitFor(() -> ecs.getObjects().size() == 1);
    assertSame(copy, ecs.getObjects().get(0));
    // The deleted displayer has lost its server connection.
    assertFalse(displayer.isConnected());
  }

  // ---- the user's hands on the tree

  private ECoolManager launch(String name) throws Exception
  {
    ECoolManager em = ECoolTestFixture.launch(name);
    _view = ((ElectronicsCoolingMultiviewDesc) em.getECoolManagerNode().getMultiViewDescription())
        .getElectronicsCoolingView();
    return em;
  }

  private void select(Node node)
  {
    try {
      // A vetoed selection would leave the menu bound to the wrong node, so the test fails with
      // the veto as its cause.
      _view.getExplorerManager().setSelectedNodes(new Node[] {node});
    } catch (java.beans.PropertyVetoException ex) {
      throw new AssertionError(ex);
    }
  }

  /**
   * Right-click on the node: selects it and builds its menu, the items bound to the view's selection; returns the item
   * of the name.
   */
  private Action action(Node node, String name) throws Exception
  {
    // A one-element array, because the lambda run on another call cannot assign a local variable.
    Action[] found = new Action[1];
    run(() -> {
      select(node);
      for (Action a : node.getActions(true)) {
        // A context-aware action gets an instance bound to the view's lookup, so its enabled state
        // follows the selection made just above. Plain actions are used as they are, and null
        // entries, which are menu separators, are skipped on the next line.
        Action item = a instanceof ContextAwareAction ? ((ContextAwareAction) a).createContextAwareInstance(_view.getLookup()) : a;
        // Mnemonic markers are stripped, so "&Delete" matches "Delete". An item without a name
        // becomes "null" and matches nothing. If several items match, the last one wins.
        if (item != null && name.equals(String.valueOf(item.getValue(Action.NAME)).replace("&", ""))) {
          found[0] = item;
        }
      }
    });
    if (found[0] == null) {
      throw new AssertionError("no action " + name + " on " + node.getDisplayName());
    }
    run(() -> { }); // the view has taken the items' states off while it brings them up to date
    return found[0];
  }

  /** Right-click on the node, then the menu item. */
  private void perform(Node node, String name) throws Exception
  {
    Action a = action(node, name);
    waitFor(a::isEnabled);
    run(() -> a.actionPerformed(new ActionEvent(_view, ActionEvent.ACTION_PERFORMED, name)));
  }

  /**
   * Answers the next dialog from another thread: types the text (if any) in its field and presses OK or Yes; completes
   * with the dialog's title and texts.
   */
  private static CompletableFuture<String> answer(String text)
  {
    CompletableFuture<String> shown = new CompletableFuture<>();
    Thread t = new Thread(() -> {
      try {
        // Polls every 50 ms for up to 10 seconds. If no dialog appears, the future stays
        // incomplete and the test's get(10, SECONDS) times out.
        for (long end = System.currentTimeMillis() + 10_000; !shown.isDone() && System.currentTimeMillis() < end; ) {
          for (Window w : Window.getWindows()) {
            // The isDone check ensures that only the first dialog found is answered.
            if (w.isShowing() && w instanceof JDialog && !shown.isDone()) {
              JDialog d = (JDialog) w;
              // The dialog's components are read and clicked on the event thread.
              SwingUtilities.invokeAndWait(() -> {
                String texts = find(d, JLabel.class).stream().map(JLabel::getText).collect(Collectors.joining(" "));
                if (text != null) {
                  find(d, JTextField.class).get(0).setText(text);
                }
                // The future is completed before the click, which closes the dialog and may let
                // the test continue.
                shown.complete(d.getTitle() + " " + texts);
                // The dialog needs an OK or Yes button; without one, orElseThrow throws inside
                // invokeAndWait.
                find(d, AbstractButton.class).stream().filter(b -> b.getText().equals("OK") || b.getText().equals("Yes"))
                    .findFirst().orElseThrow().doClick();
              });
            }
          }
          Thread.sleep(50);
        }
      } catch (Exception ex) {
        shown.completeExceptionally(ex);
      }
    });
    // Daemon, so a thread still polling does not keep the JVM alive after the tests.
    t.setDaemon(true);
    t.start();
    return shown;
  }

  private static String last(ECoolManager em)
  {
    List<String> lines = NeoJournal.getJournal(em).getLines();
    // Throws IndexOutOfBoundsException if the journal is empty.
    return lines.get(lines.size() - 1);
  }
}
