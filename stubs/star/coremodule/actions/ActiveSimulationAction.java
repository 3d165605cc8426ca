// Stand-in for the host class star.coremodule.actions.ActiveSimulationAction: an action on the active simulation.
package star.coremodule.actions;

import org.openide.util.HelpCtx;
import org.openide.util.Lookup;
import org.openide.util.actions.CallableSystemAction;

import star.coremodule.SimulationProcessObject;
import star.locale.annotation.StarAction;

public abstract class ActiveSimulationAction extends CallableSystemAction
{
  /** What the actions look their objects up in: the selection of the view (or what a test puts there). */
  private static Lookup _context = Lookup.EMPTY;

  public static void setContext(Lookup context)
  {
    _context = context == null ? Lookup.EMPTY : context;
  }

  public static Lookup getContext()
  {
    return _context;
  }

  public SimulationProcessObject getSimulationProcessObject()
  {
    return SimulationProcessObject.getActive();
  }

  /** The host's licence hook; the stand-in has no licence server, so it grants none. */
  protected int hasLicense()
  {
    return 0;
  }

  /** The @StarAction display text of the action's class. */
  @Override
  public String getName()
  {
    for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
      StarAction a = c.getAnnotation(StarAction.class);
      if (a != null) {
        return a.display();
      }
    }
    return getClass().getSimpleName();
  }

  @Override
  public HelpCtx getHelpCtx()
  {
    return HelpCtx.DEFAULT_HELP;
  }

  /** Actions run on the thread that invokes them; the module starts its own workers. */
  @Override
  protected boolean asynchronous()
  {
    return false;
  }
}
