// Stand-in for the host class star.base.neo.NeoErrorManager.
package star.base.neo;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

public final class NeoErrorManager
{
  private static final NeoErrorManager SINGLETON = new NeoErrorManager();

  private NeoErrorManager()
  {
  }

  public static NeoErrorManager getSingleton()
  {
    return SINGLETON;
  }

  /** Shows the error's message to the user. */
  public void notify(Throwable error)
  {
    DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(error.getMessage(), NotifyDescriptor.ERROR_MESSAGE));
  }
}
