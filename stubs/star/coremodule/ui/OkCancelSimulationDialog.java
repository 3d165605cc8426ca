// Stand-in for the host class star.coremodule.ui.OkCancelSimulationDialog: shows createPanel(); OK applies it.
package star.coremodule.ui;

import java.awt.Component;

import star.coremodule.SimulationProcessObject;

public abstract class OkCancelSimulationDialog extends OkCancelDialog
{
  private SimulationPanel _panel;

  protected abstract SimulationPanel createPanel();

  @Override
  protected Component getContent(SimulationProcessObject spo)
  {
    _panel = createPanel();
    _panel.update(spo);
    return _panel.getContent();
  }

  @Override
  protected void onOk()
  {
    _panel.onApply();
  }
}
