// Stand-in for the host class star.vis.Scene.
package star.vis;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.coremodule.ui.SourceEditorPanel;
import star.quickobjects.ui.QuickPartEditPanel;

// A scene without rendering: a Swing view whose widget area shows the widget panel and its buttons.
public class Scene extends ClientServerObject
{
  private final JPanel _view = new JPanel(new BorderLayout());
  private final SceneWidgetControl _widgetControl = new SceneWidgetControl(this);
  private final JPanel _widgetArea = new JPanel(new BorderLayout());
  private SourceEditorPanel _widgetPanel;
  private boolean _open;

  public Scene(ClientServerObjectKey key)
  {
    super(key);
    _widgetArea.add(_widgetControl.getButtons(), BorderLayout.SOUTH);
  }

  /** The Swing view of this scene, for the window that shows it. */
  public JPanel getView()
  {
    return _view;
  }

  public void initialize()
  {
    // Nothing to set up: the stand-in renders nothing.
  }

  /** The stand-in has no 3-D interactor. */
  public GenericInteractor getGenericInteractor()
  {
    return null;
  }

  public void open()
  {
    _open = true;
  }

  public void openSceneView()
  {
    open();
  }

  public void openViewObjectViewComponent()
  {
    activate();
  }

  public boolean isOpen()
  {
    return _open;
  }

  public void activate()
  {
    _view.setVisible(true);
    _view.requestFocusInWindow();
  }

  public void close(boolean force)
  {
    closeWidgetPanel();
    _open = false;
  }

  /** True while a part edit panel is shown in the widget area. */
  public boolean isEditingPart()
  {
    return _widgetArea.getParent() == _view && _widgetPanel instanceof QuickPartEditPanel;
  }

  public void setWidgetPanel(SourceEditorPanel panel)
  {
    if (_widgetPanel != null) {
      _widgetArea.remove(_widgetPanel);
    }
    _widgetPanel = panel;
    _widgetArea.add(panel, BorderLayout.CENTER);
    _widgetControl.setAcceptEnabled(true);
    _widgetArea.revalidate();
  }

  public SourceEditorPanel getWidgetPanel()
  {
    return _widgetPanel;
  }

  public SceneWidgetControl getSceneWidgetControl()
  {
    return _widgetControl;
  }

  public void showWidgetPanel()
  {
    _view.add(_widgetArea, BorderLayout.CENTER);
    _view.revalidate();
    _view.repaint();
  }

  public void setWidgetPanelAcceptEnabled(boolean enabled)
  {
    _widgetControl.setAcceptEnabled(enabled);
  }

  /** Takes the widget panel out of the view once OK, Cancel or Close has run. */
  void closeWidgetPanel()
  {
    if (_widgetPanel != null) {
      _widgetArea.remove(_widgetPanel);
      _widgetPanel = null;
    }
    _view.remove(_widgetArea);
    _view.revalidate();
    _view.repaint();
  }
}
