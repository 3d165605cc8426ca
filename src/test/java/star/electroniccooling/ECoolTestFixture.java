package star.electroniccooling;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.openide.util.actions.SystemAction;

import example.ElectronicsCoolingExample;
import star.base.neo.NeoJournal;
import star.common.Simulation;
import star.electroniccooling.actions.ElectronicsLaunchAction;

/** What the start does, without the window: a simulation in the host stand-in with the app launched; and the user's hands. */
public final class ECoolTestFixture
{
  private ECoolTestFixture()
  {
  }

  /** A new active simulation with the Electronics Cooling app launched from the host's menu. */
  public static ECoolManager launch(String simulationName) throws Exception
  {
    Simulation sim = ElectronicsCoolingExample.openSimulation(simulationName).getSimulationProcessObject().getSimulation();
    run(SystemAction.get(ElectronicsLaunchAction.class)::performAction);
    return ECoolManager.getManager(sim);
  }

  /** Runs the step on the event thread, as a user's click does. */
  public static void run(Runnable step) throws Exception
  {
    SwingUtilities.invokeAndWait(step);
  }

  /** The journal lines written since the given count. */
  public static List<String> journalSince(ECoolManager em, int count)
  {
    List<String> lines = NeoJournal.getJournal(em).getLines();
    return lines.subList(count, lines.size());
  }

  /** Every component of the type inside the container, in layout order. */
  public static <T> List<T> find(Container c, Class<T> type)
  {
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
    return find(c, AbstractButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().orElseThrow();
  }
}
