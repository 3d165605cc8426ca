// Stand-in for the host class star.coremodule.ui.OkCancelDialog.
package star.coremodule.ui;

import org.openide.NotifyDescriptor;

import star.coremodule.SimulationProcessObject;

public abstract class OkCancelDialog extends BasicDialog<SimulationProcessObject>
{
  @Override
  protected Object[] getOptions()
  {
    return new Object[] { NotifyDescriptor.OK_OPTION, NotifyDescriptor.CANCEL_OPTION };
  }

  @Override
  protected void processResult(Object result)
  {
    if (NotifyDescriptor.OK_OPTION.equals(result)) {
      onOk();
    } else {
      onCancel();
    }
  }

  protected void onOk()
  {
  }

  protected void onCancel()
  {
  }
}
