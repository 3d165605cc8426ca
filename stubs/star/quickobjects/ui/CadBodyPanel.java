// Stand-in for the host class star.quickobjects.ui.CadBodyPanel.
package star.quickobjects.ui;

import star.coremodule.SimulationProcessObject;
import star.coremodule.ui.SourceEditorPanel;

// The scene widget panel for creating parts from CAD bodies; the module never shows one.
public class CadBodyPanel extends SourceEditorPanel
{
  public void update(SimulationProcessObject spo)
  {
  }
}
