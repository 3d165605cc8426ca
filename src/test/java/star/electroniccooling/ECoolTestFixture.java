package star.electroniccooling;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.openide.explorer.ExplorerManager;
import org.openide.nodes.Node;
import org.openide.util.actions.CallableSystemAction;
import org.openide.util.actions.SystemAction;

import example.ElectronicsCoolingExample;
import star.base.neo.NeoJournal;
import star.cadmodeler.CadModelScalarQuantity;
import star.common.ConstantScalarProfileMethod;
import star.common.PrincipalTensorProfileMethod;
import star.common.Simulation;
import star.coremodule.ui.ElectronicsCoolingMultiviewDesc;
import star.electroniccooling.actions.ElectronicsLaunchAction;
import star.electroniccooling.actions.NewECoolQuickPartAction;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.actions.QuickGeometryObjectSubMenuAction;
import star.quickobjects.ui.DifferentValuesObjectSelectorField;
import star.quickobjects.ui.QuickPartEditPanel;

/** What the start does, without the window: a simulation in the host stand-in with the app launched; and the user's hands. */
public final class ECoolTestFixture
{
  /** The journal symbol of the app's manager. */
  public static final String EM = "((ECoolManager) simulation.getObject(\"Electronics\"))";

  /**
   * Holds static helpers only, so it has no instances.
   */
  private ECoolTestFixture()
  {
  }

  /** A new active simulation with the Electronics Cooling app launched from the host's menu. */
  public static ECoolManager launch(String simulationName) throws Exception
  {
    Simulation sim = ElectronicsCoolingExample.openSimulation(simulationName).getSimulationProcessObject().getSimulation();
    // Returns once the action's event-thread work is done. getManager gives null when the launch
    // was refused.
    run(SystemAction.get(ElectronicsLaunchAction.class)::performAction);
    return ECoolManager.getManager(sim);
  }

  /** Runs the step on the event thread, as a user's click does. */
  public static void run(Runnable step) throws Exception
  {
    // Must not be called on the event thread, because invokeAndWait throws there. An exception in
    // the step comes back wrapped in InvocationTargetException.
    SwingUtilities.invokeAndWait(step);
  }

  /** Waits (up to 10 s, letting the event thread run) until the condition holds. */
  public static void waitFor(BooleanSupplier condition) throws Exception
  {
    // Allows 200 polls of 50 ms, so 10 s. The empty step after each sleep lets the events queued
    // so far finish before the next check.
    for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
      Thread.sleep(50);
      run(() -> { });
    }
    // The condition is checked once more after the loop, so a result reached in the last wait
    // still passes.
    assertTrue(condition.getAsBoolean(), "timed out");
  }

  /** Sets the system property back to its former value, or clears it if it had none. */
  public static void restoreProperty(String key, String former)
  {
    // System.setProperty throws on a null value, so a missing former value means clearing the
    // property.
    if (former == null) {
      System.clearProperty(key);
    } else {
      System.setProperty(key, former);
    }
  }

  // ---- the journal

  /** The number of journal lines written so far. */
  public static int lines(ECoolManager em)
  {
    // Take this count before an action and pass it to journalSince to get only the lines that
    // action wrote.
    return NeoJournal.getJournal(em).getLines().size();
  }

  /** The journal lines written since the given count. */
  public static List<String> journalSince(ECoolManager em, int count)
  {
    List<String> lines = NeoJournal.getJournal(em).getLines();
    // The result is a view over the journal's list, so compare it at once. A count above the
    // current size throws IndexOutOfBoundsException.
    return lines.subList(count, lines.size());
  }

  /** The journal symbol of the units of the name, e.g. "mm". */
  public static String units(String name)
  {
    // The name goes between the quotes as it is, with no escaping.
    return "((Units) simulation.getUnitsManager().getObject(\"" + name + "\"))";
  }

  /** The journal symbol of the solid material of the name in the material database, e.g. "Cu_Solid". */
  public static String solid(String name)
  {
    return "((DataBaseMaterial) ((DataBaseMaterialManager) ((MaterialDataBase) ((ECoolManager) "
        + "simulation.getObject(\"Electronics\")).getECoolPhysicsManager().getObject(\"StandardMaterialDataBase\"))"
        + ".getObject(\"Solids\")).getObject(\"" + name + "\"))";
  }

  /** The journal symbol of the definition (of the type) of the i-th part made. */
  public static String def(String type, int i)
  {
    // For example, def("T", 0) gives ((T) quickPartInstance_0.getObject("Definition")).
    return "((" + type + ") quickPartInstance_" + i + ".getObject(\"Definition\"))";
  }

  // ---- components

  /** Every component of the type inside the container, in layout order. */
  public static <T> List<T> find(Container c, Class<T> type)
  {
    // Search is depth first and in order. The container itself is never included, and a matching
    // container is searched inside as well.
    List<T> out = new ArrayList<>();
    for (Component child : c.getComponents()) {
      if (type.isInstance(child)) {
        out.add(type.cast(child));
      }
      if (child instanceof Container) {
        out.addAll(find((Container) child, type));
      }
    }
    return out;
  }

  /** The button with the text inside the container. */
  public static AbstractButton button(Container c, String text)
  {
    // Takes the first match in find's order. Throws NoSuchElementException when no button has the
    // text.
    return find(c, AbstractButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().orElseThrow();
  }

  /** The Apply button of the scene's edit panel. */
  public static AbstractButton apply(ECoolManager em)
  {
    return button(em.getScene().getView(), "Apply");
  }

  /** A refused edit: Apply is off, the field says why, and Apply clicked writes nothing to the journal after line n. */
  public static void assertRefused(ECoolManager em, JComponent field, String error, int n) throws Exception
  {
    assertFalse(apply(em).isEnabled());
    assertEquals(error, field.getToolTipText());
    // The click is sent even though Apply is off, so a disabled button that still acted would show
    // up in the journal.
    run(apply(em)::doClick);
    assertEquals(List.of(), journalSince(em, n));
  }

  /** Types the text in the field and presses Enter. */
  public static void enter(JTextField field, String text) throws Exception
  {
    run(() -> {
      field.setText(text);
      // Both steps run in one event-thread step. postActionEvent fires the field's action
      // listeners, as Enter does.
      field.postActionEvent();
    });
  }

  /** The texts the fields show. */
  public static List<String> texts(List<? extends JTextComponent> fields)
  {
    List<String> texts = new ArrayList<>();
    fields.forEach(f -> texts.add(f.getText()));
    return texts;
  }

  // ---- parts

  /** New QuickPart > submenu > leaf, as the menus list them; returns the part's edit panel opened in the scene. */
  public static QuickPartEditPanel newQuickPart(ECoolManager em, Class<?> submenu, Class<?> leaf) throws Exception
  {
    // Actions are matched by class, and the first instance wins. Throws NoSuchElementException
    // when none matches.
    QuickGeometryObjectSubMenuAction menu = (QuickGeometryObjectSubMenuAction) item(
        SystemAction.get(NewECoolQuickPartAction.class).getAvailableActions(), submenu);
    run(item(menu.getAvailableActions(), leaf)::performAction);
    // The cast holds only if the leaf action opened a QuickPartEditPanel in the scene.
    return (QuickPartEditPanel) em.getScene().getWidgetPanel();
  }

  private static CallableSystemAction item(CallableSystemAction[] menu, Class<?> type)
  {
    return Arrays.stream(menu).filter(type::isInstance).findFirst().orElseThrow();
  }

  /** The edited part's definition, of the class; the part named as given. */
  public static <T> T definition(QuickPartEditPanel panel, Class<T> type, String name)
  {
    QuickPartWithDefinition part = panel.getQuickPartWithDefinition();
    assertEquals(name, part.getPresentationName());
    // assertInstanceOf returns the definition already cast to the type.
    return assertInstanceOf(type, part.getPartDef());
  }

  /** Pairs of a dimension and the value (mm) it must hold. */
  public static void assertValues(Object... pairs)
  {
    // Even indices hold quantities and odd indices hold boxed Doubles. An Integer value throws
    // ClassCastException, and an odd count throws at the last pair.
    for (int i = 0; i < pairs.length; i += 2) {
      CadModelScalarQuantity q = (CadModelScalarQuantity) pairs[i];
      assertEquals((Double) pairs[i + 1], q.getValue(), 1e-12);
      assertEquals("mm", q.getUnits().getPresentationName());
    }
  }

  /** The three principal values of the tensor, with their units. */
  public static List<String> principal(PrincipalTensorProfileMethod tensor)
  {
    List<String> values = new ArrayList<>();
    for (int i = 0; i < 3; i++) {
      // Profiles 0, 1 and 2 are the three principal directions, read as constant values.
      values.add(((ConstantScalarProfileMethod) tensor.getProfile(i).getMethod(ConstantScalarProfileMethod.class))
          .getQuantity().toString());
    }
    return values;
  }

  /** The material of the name in the standard material database. */
  public static Object material(ECoolManager em, String name)
  {
    return em.getQuickPhysicsManager().loadStandardMaterialDataBase().getSolids().hasMaterial(name);
  }

  /** Picks the material in the selector's list, as the user does: its button opens the list, the name is chosen, OK. */
  public static void pickMaterial(DifferentValuesObjectSelectorField field, String name) throws Exception
  {
    // The answerer must start before the click: the click runs on the event thread, and the modal
    // list keeps invokeAndWait from returning until it closes.
    Thread answer = answerDialog(d -> {
      JList<?> list = find(d, JList.class).get(0);
      for (int k = 0; k < list.getModel().getSize(); k++) {
        if (name.equals(list.getModel().getElementAt(k).toString())) {
          // With duplicate names the last one is selected. When nothing matches, the selection is
          // left as it is and OK is still pressed.
          list.setSelectedIndex(k);
        }
      }
      button(d, "OK").doClick();
    });
    run(() -> find(field, JButton.class).get(0).doClick());
    // Returns after the answer, or after 10 s with no dialog, in which case nothing was answered.
    answer.join();
  }

  // ---- the app's tree

  /** The explorer of the app's tree in its view. */
  public static ExplorerManager tree(ECoolManager em)
  {
    return ((ElectronicsCoolingMultiviewDesc) em.getECoolManagerNode().getMultiViewDescription())
        .getElectronicsCoolingView().getExplorerManager();
  }

  /** The child node of the name, once the tree shows it. */
  public static Node node(Node parent, String name) throws Exception
  {
    Node[] found = new Node[1];
    // The array carries the match out of the lambda. getNodes(true) waits for the children to be
    // computed.
    waitFor(() -> (found[0] = Arrays.stream(parent.getChildren().getNodes(true))
        .filter(c -> name.equals(c.getDisplayName())).findFirst().orElse(null)) != null);
    return found[0];
  }

  /** Selects the parts' nodes in the app's tree and runs Edit on the first; the panel it shows in the scene. */
  public static Component edit(ECoolManager em, String... parts) throws Exception
  {
    ExplorerManager tree = tree(em);
    // The parts folder is found by the part manager's presentation name.
    Node folder = node(tree.getRootContext(), em.getQuickPartManager().getPresentationName());
    Node[] nodes = new Node[parts.length];
    for (int i = 0; i < parts.length; i++) {
      nodes[i] = node(folder, parts[i]);
    }
    // All the named parts are selected so that Edit acts on them together. An empty list throws at
    // nodes[0].
    tree.setSelectedNodes(nodes);
    Action edit = Arrays.stream(nodes[0].getActions(true)).filter(a -> "Edit".equals(a.getValue(Action.NAME)))
        .findFirst().orElseThrow();
    run(() -> edit.actionPerformed(null));
    return em.getScene().getWidgetPanel();
  }

  // ---- the user answering modal dialogs from another thread

  /** Answers the next modal dialog from another thread, on the event thread, once it shows. */
  public static Thread answerDialog(Consumer<JDialog> answer)
  {
    // Polls for 10 s and answers the first showing JDialog only. If no dialog shows, the thread
    // ends without answering.
    Thread t = new Thread(() -> {
      try {
        for (int i = 0; i < 200; i++) {
          Thread.sleep(50);
          for (Window w : Window.getWindows()) {
            if (w.isShowing() && w instanceof JDialog) {
              // While a modal dialog shows, the event thread still dispatches, so the answer runs
              // there.
              SwingUtilities.invokeAndWait(() -> answer.accept((JDialog) w));
              return;
            }
          }
        }
      } catch (Exception ex) {
        // Dialogs are closed before the error so that the job waiting on one goes on. The error
        // ends only this thread, and join does not rethrow it.
        closeDialogs();
        throw new AssertionError(ex);
      }
    });
    t.start();
    return t;
  }

  /** Runs the user's steps on another thread, while the test's own thread runs the job that opens the dialogs. */
  public static <T> CompletableFuture<T> user(Callable<T> steps)
  {
    // Runs on the common pool. get rethrows a failure as ExecutionException.
    return CompletableFuture.supplyAsync(() -> {
      try {
        return steps.call();
      } catch (Exception | AssertionError ex) {
        closeDialogs();
        throw new IllegalStateException(ex);
      }
    });
  }

  /**
   * A user step failed: the dialogs showing, and those the job opens next for two seconds, are closed, so that the job
   * waiting on one goes on and the test fails rather than hangs.
   */
  private static void closeDialogs()
  {
    // 40 sweeps of 50 ms make the two seconds.
    for (int i = 0; i < 40; i++) {
      for (Window w : Window.getWindows()) {
        if (w instanceof Dialog && w.isShowing()) {
          // Disposal is queued rather than waited for, because the event thread may be inside a
          // modal loop.
          SwingUtilities.invokeLater(w::dispose);
        }
      }
      try {
        Thread.sleep(50);
      } catch (InterruptedException ex) {
        // An interrupt ends the sweep early.
        return;
      }
    }
  }

  /** The showing dialog that holds a component that matches. */
  public static Dialog awaitDialog(Predicate<Component> holds) throws Exception
  {
    for (int i = 0; i < 200; i++) {
      for (Window w : Window.getWindows()) {
        if (w.isShowing() && w instanceof Dialog && holds(w, holds)) {
          return (Dialog) w;
        }
      }
      Thread.sleep(50);
    }
    // fail always throws. The return only satisfies the generic result type.
    return fail("no dialog came");
  }

  /** The showing dialog of the title. */
  public static Dialog awaitDialog(String title) throws Exception
  {
    // holds tests the window itself first, so the predicate can match the dialog by its title.
    return awaitDialog(c -> c instanceof Dialog && title.equals(((Dialog) c).getTitle()));
  }

  /** The message dialog showing a text that contains the words. */
  public static Dialog awaitMessage(String words) throws Exception
  {
    // A null label text becomes "null" through String.valueOf.
    return awaitDialog(c -> c instanceof JLabel && String.valueOf(((JLabel) c).getText()).contains(words)
        || c instanceof JTextComponent && ((JTextComponent) c).getText().contains(words));
  }

  private static boolean holds(Component c, Predicate<Component> p)
  {
    // && binds tighter than ||: a match on c is enough, and only containers are searched inside.
    return p.test(c) || c instanceof Container
        && Arrays.stream(((Container) c).getComponents()).anyMatch(child -> holds(child, p));
  }

  /** Clicks the button without waiting, as it may open a modal dialog or close this one. */
  public static void click(Container c, String text)
  {
    // The button is looked up on the caller's thread before the click is queued.
    SwingUtilities.invokeLater(button(c, text)::doClick);
  }

  /** Selects the entries shown as the texts in the first list of the container. */
  public static void select(Container c, String... texts) throws Exception
  {
    JList<?> list = find(c, JList.class).get(0);
    SwingUtilities.invokeAndWait(() -> {
      int[] indices = new int[texts.length];
      // A text not in the list keeps -1, which selects nothing. With duplicates the last match
      // wins.
      Arrays.fill(indices, -1);
      for (int i = 0; i < texts.length; i++) {
        for (int j = 0; j < list.getModel().getSize(); j++) {
          if (texts[i].equals(String.valueOf(list.getModel().getElementAt(j)))) {
            indices[i] = j;
          }
        }
      }
      // The new selection replaces any earlier one.
      list.setSelectedIndices(indices);
    });
  }
}
