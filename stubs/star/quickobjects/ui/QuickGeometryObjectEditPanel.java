// Stand-in for the host class star.quickobjects.ui.QuickGeometryObjectEditPanel.
package star.quickobjects.ui;

import star.common.Simulation;
import star.coremodule.SimulationProcessObject;
import star.coremodule.ui.SourceEditorPanel;
import star.quickobjects.QuickGeometryObject;
import star.vis.Scene;

// The scene widget panel that edits one quick geometry object, created or existing.
public abstract class QuickGeometryObjectEditPanel extends SourceEditorPanel
{
  private final QuickGeometryObject _object;
  private final boolean _isCreating;
  protected Scene _scene;

  public QuickGeometryObjectEditPanel(QuickGeometryObject object, boolean isCreating)
  {
    _object = object;
    _isCreating = isCreating;
  }

  public abstract QuickPartGeometryPanel getGeometryPanel();

  public QuickGeometryObject getQuickGeometryObject()
  {
    return _object;
  }

  public boolean isCreating()
  {
    return _isCreating;
  }

  public Simulation getSimulation()
  {
    return _object.getSimulation();
  }

  public SimulationProcessObject getSimulationProcessObject()
  {
    return getSimulation().getSimulationProcessObject();
  }

  @Override
  public void setScene(Scene scene)
  {
    _scene = scene;
    super.setScene(scene);
  }

  /** For input that has nothing to check. */
  public void enableApplyButton(boolean changed)
  {
    enableApplyButton(changed, true);
  }

  /** Apply and the accept button are enabled for a changed and valid input. */
  public void enableApplyButton(boolean changed, boolean healthy)
  {
    setAcceptEnabled(changed && healthy);
  }

  public void setAcceptEnabled(boolean enabled)
  {
    if (_scene != null) {
      _scene.setWidgetPanelAcceptEnabled(enabled);
    }
  }
}
