// Stand-in for the host class star.coremodule.ui.BasicDialog: a modal NetBeans dialog around getContent.
package star.coremodule.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.util.HelpCtx;

import star.locale.Localizer;
import star.locale.annotation.StarDialog;
import star.locale.annotation.StarField;

public abstract class BasicDialog<T>
{
  @StarField("Close")
  public static final String LBL_CLOSE = Localizer.getField("LBL_CLOSE");
  @StarField("Help")
  public static final String LBL_HELP = Localizer.getField("LBL_HELP");

  private Dialog _dialog;

  /** Builds the descriptor, opens the dialog (modal) and, once it is closed, passes on the result. */
  public void show(T object)
  {
    if (!SwingUtilities.isEventDispatchThread()) {
      // shown on the event thread; a caller on another thread (e.g. a SwingWorker) waits until it is closed
      try {
        SwingUtilities.invokeAndWait(() -> show(object));
      } catch (InterruptedException ex) {
        Thread.currentThread().interrupt();
      } catch (InvocationTargetException ex) {
        throw new IllegalStateException(ex.getCause());
      }
      return;
    }
    DialogDescriptor descriptor = createDescriptor(object);
    _dialog = DialogDisplayer.getDefault().createDialog(descriptor);
    onOpen();
    _dialog.setVisible(true);
    _dialog = null;
    Object value = descriptor.getValue();
    // Pressed options already went to the action listener; without one, or when the window was
    // closed, the result is processed here.
    if (getActionListener() == null || !Arrays.asList(getOptions()).contains(value)) {
      processResult(value);
    }
  }

  protected abstract Component getContent(T object);

  protected DialogDescriptor createDescriptor(T object)
  {
    StarDialog title = getClass().getAnnotation(StarDialog.class);
    return new DialogDescriptor(getContent(object), title == null ? "" : title.title(), true, getOptions(), null,
        DialogDescriptor.DEFAULT_ALIGN, getHelpContext(), getActionListener());
  }

  protected Object[] getOptions()
  {
    return new Object[] { LBL_CLOSE };
  }

  protected ActionListener getActionListener()
  {
    return null;
  }

  protected HelpCtx getHelpContext()
  {
    return null;
  }

  protected void onOpen()
  {
  }

  protected void onClose()
  {
  }

  protected void processResult(Object result)
  {
  }

  /** Enables or disables the button of the option while the dialog is open. */
  protected void enableOption(String option, boolean enabled)
  {
    if (_dialog != null) {
      enableButton(_dialog, option, enabled);
    }
  }

  private static void enableButton(Container c, String text, boolean enabled)
  {
    for (Component child : c.getComponents()) {
      if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
        child.setEnabled(enabled);
      } else if (child instanceof Container) {
        enableButton((Container) child, text, enabled);
      }
    }
  }
}
