// Stand-in for the host interface star.coremodule.ui.SimulationPanel.
package star.coremodule.ui;

import javax.swing.JComponent;

import star.coremodule.SimulationProcessObject;

public interface SimulationPanel
{
  void update(SimulationProcessObject spo);

  void onApply();

  JComponent getContent();
}
