// Stand-in for the host class star.coremodule.ui.SimpleSimulationPanel.
package star.coremodule.ui;

import javax.swing.JComponent;
import javax.swing.JPanel;

import star.coremodule.SimulationProcessObject;

public class SimpleSimulationPanel extends JPanel implements SimulationPanel
{
  @Override
  public void update(SimulationProcessObject spo)
  {
  }

  @Override
  public void onApply()
  {
  }

  @Override
  public JComponent getContent()
  {
    return this;
  }
}
