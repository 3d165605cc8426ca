// Stand-in for the host class star.coremodule.ui.ErrorDialog: an error message, shown without blocking the caller.
package star.coremodule.ui;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

public class ErrorDialog
{
  private final String _message;

  public ErrorDialog(String message)
  {
    _message = message;
  }

  public void show()
  {
    DialogDisplayer.getDefault().notifyLater(new NotifyDescriptor.Message(_message, NotifyDescriptor.ERROR_MESSAGE));
  }
}
