/*
 * Drives the launch action on the event thread, as the host menu does, and checks what it leaves
 * behind: the manager registered under "Electronics", exactly two journal lines, and a view whose
 * root node holds that same manager. Disposing the view's window journals a stop, and launching
 * again returns the same manager with its part and ambient temperature kept. A second test puts a
 * quick manager of another name in the simulation first, and expects the launch to write nothing
 * and to show a dialog naming that manager.
 */
package star.electroniccooling.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static star.electroniccooling.ECoolTestFixture.newQuickPart;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.openide.util.actions.SystemAction;

import example.ElectronicsCoolingExample;
import star.base.neo.NeoJournal;
import star.base.neo.NeoServer;
import star.common.Simulation;
import star.coremodule.ui.ElectronicsCoolingMultiviewDesc;
import star.coremodule.ui.ElectronicsCoolingView;
import star.electroniccooling.ECoolManager;
import star.electroniccooling.ui.ECoolManagerNode;

/** Launch the Electronics Cooling app from the host's menu, and close it. */
class ElectronicsLaunchActionTest
{
  @Test
  void launchLoadsTheManagerOpensTheViewAndClosingStopsIt() throws Exception
  {
    Simulation sim = ElectronicsCoolingExample.openSimulation("Launch").getSimulationProcessObject().getSimulation();

    // invokeAndWait returns only once the action's event-thread work is done, so the manager and
    // the journal can be read straight after.
    SwingUtilities.invokeAndWait(() -> SystemAction.get(ElectronicsLaunchAction.class).performAction());

    ECoolManager em = ECoolManager.getManager(sim);
    assertSame(em, sim.getClientServerObject("Electronics"));
    // The journal is compared whole, so any further line the launch writes, before or after these
    // two, fails the test.
    assertEquals(List.of("simulation.loadElectronics(\"Electronics Cooling\");",
                         "((ECoolManager) simulation.getObject(\"Electronics\")).startElectronicsCooling();"),
                 NeoJournal.getJournal(sim).getLines());

    ElectronicsCoolingView view = ((ElectronicsCoolingMultiviewDesc) em.getECoolManagerNode()
        .getMultiViewDescription()).getElectronicsCoolingView();
    assertSame(em, ((ECoolManagerNode) view.getExplorerManager().getRootContext()).getECoolManager());
    Window window = SwingUtilities.getWindowAncestor(view);

    SwingUtilities.invokeAndWait(window::dispose);
    // This empty step is queued behind whatever the dispose queued, so it returns only after those
    // events have run and the stop line can be read.
    SwingUtilities.invokeAndWait(() -> { });
    List<String> lines = NeoJournal.getJournal(sim).getLines();
    assertEquals("((ECoolManager) simulation.getObject(\"Electronics\")).stopElectronicsCooling();",
                 lines.get(lines.size() - 1));

    // a relaunch reopens the app with its part and settings
    newQuickPart(em, CreateChipPartAction.class, CreateBlockChipPartAction.class);
    em.getECoolPhysicsManager().getDefaultAmbientTemperature().setValue(315);
    SwingUtilities.invokeAndWait(() -> SystemAction.get(ElectronicsLaunchAction.class).performAction());
    // The relaunch must return the very same manager object; the part count of 1 and the
    // temperature of 315, both set before it, show that its state was kept.
    assertSame(em, ECoolManager.getManager(sim));
    assertEquals(1, em.getQuickPartManager().getQuickParts().size());
    assertEquals(315, em.getECoolPhysicsManager().getDefaultAmbientTemperature().getValue());
  }

  @Test
  void launchIsRefusedWhenTheSimulationHoldsAnotherQuickManager() throws Exception
  {
    Simulation sim = ElectronicsCoolingExample.openSimulation("Other").getSimulationProcessObject().getSimulation();
    // The other app's manager exists before the launch, so the launch meets it on its first
    // attempt.
    NeoServer.create(sim, "Other App", "star.quickobjects.QuickManager");

    SwingUtilities.invokeAndWait(() -> SystemAction.get(ElectronicsLaunchAction.class).performAction());

    assertNull(ECoolManager.getManager(sim));
    assertTrue(NeoJournal.getJournal(sim).getLines().isEmpty());
    // The dialog may still be opening when the action returns, so the loop polls up to 100 times
    // at 50 ms, reading and disposing every showing JDialog, until a text names the other app.
    String shown = "";
    for (int i = 0; i < 100 && !shown.contains("containing Other App"); i++) {
      Thread.sleep(50);
      for (Window w : Window.getWindows()) {
        if (w.isShowing() && w instanceof JDialog) {
          shown = texts(w);
          w.dispose();
        }
      }
    }
    assertTrue(shown.contains("containing Other App"), shown);
  }

  /** The texts a window shows. */
  private static String texts(Container c)
  {
    // Depth first, in layout order, it appends the texts of text components and labels; a text
    // component or label is not searched any deeper.
    StringBuilder sb = new StringBuilder();
    for (Component child : c.getComponents()) {
      if (child instanceof JTextComponent) {
        sb.append(((JTextComponent) child).getText());
      } else if (child instanceof JLabel) {
        sb.append(((JLabel) child).getText());
      } else if (child instanceof Container) {
        sb.append(texts((Container) child));
      }
    }
    return sb.toString();
  }
}
