// Stand-in for the host class star.vis.Scene.
package star.vis;

import java.awt.BorderLayout;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BiFunction;

import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.openide.util.Lookup;
import org.openide.util.actions.Presenter;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.ProxyLookup;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.DoubleVector;
import star.coremodule.actions.ActiveSimulationAction;
import star.coremodule.ui.SourceEditorPanel;
import star.quickobjects.actions.QuickManagerActionManager;
import star.quickobjects.ui.QuickPartEditPanel;

// A scene without rendering: a Swing view whose widget area shows the widget panel and its buttons.
public class Scene extends ClientServerObject
{
  private final JPanel _view = new JPanel(new BorderLayout());
  private final SceneWidgetControl _widgetControl = new SceneWidgetControl(this);
  private final JPanel _widgetArea = new JPanel(new BorderLayout());
  private SourceEditorPanel _widgetPanel;
  private boolean _open;
  // the scene's own window, made when it is shown while no other window holds its view
  private JFrame _window;
  // the current selection (a picked face and the point picked on it), which the actions' context holds
  private final InstanceContent _selection = new InstanceContent();
  private final Lookup _selectionLookup = new AbstractLookup(_selection);
  private Lookup _context;
  private ClientServerObject _pickedFace;
  private DoubleVector _pickedPoint;
  // the application's actions for the view's context menu (null stands for a separator), given whether a face is picked
  private static BiFunction<Scene, Boolean, List<Action>> _contextMenuHook = (scene, facePicked) -> Collections.emptyList();

  public Scene(ClientServerObjectKey key)
  {
    super(key);
    // its own window is titled by its name
    addPropertyChangeListener(e -> {
      if (_window != null && "PresentationName".equals(e.getPropertyName())) {
        SwingUtilities.invokeLater(() -> _window.setTitle(getPresentationName()));
      }
    });
    _widgetArea.add(_widgetControl.getButtons(), BorderLayout.SOUTH);
    _view.addMouseListener(new MouseAdapter()
    {
      @Override
      public void mousePressed(MouseEvent e)
      {
        showContextMenu(e);
      }

      @Override
      public void mouseReleased(MouseEvent e)
      {
        showContextMenu(e);
      }
    });
  }

  /** Registered by the application that owns scenes: the actions of a scene's context menu. */
  public static void setContextMenuHook(BiFunction<Scene, Boolean, List<Action>> hook)
  {
    _contextMenuHook = hook;
  }

  /** What a click in the view picks (no renderer here: its menu's Pick Face): a face, or null, and the point on it. */
  public void setSelection(ClientServerObject face, DoubleVector point)
  {
    _pickedFace = face;
    _pickedPoint = face == null ? null : point;
    List<Object> picked = new ArrayList<>();
    if (_pickedFace != null) {
      picked.add(_pickedFace);
    }
    if (_pickedPoint != null) {
      QuickManagerActionManager.QMActionPoint p = new QuickManagerActionManager.QMActionPoint();
      p.addAll(_pickedPoint);
      picked.add(p);
    }
    _selection.set(picked, null);
    // the actions look up the selection together with the context they had
    if (ActiveSimulationAction.getContext() != _context) {
      _context = new ProxyLookup(_selectionLookup, ActiveSimulationAction.getContext());
      ActiveSimulationAction.setContext(_context);
    }
    firePropertyChange("Selection");
  }

  public ClientServerObject getPickedFace()
  {
    return _pickedFace;
  }

  /** The view's context menu for the current selection, as a right click shows it. */
  public JPopupMenu createContextMenu()
  {
    JPopupMenu menu = new JPopupMenu();
    for (Action a : _contextMenuHook.apply(this, _pickedFace != null)) {
      if (a == null) {
        menu.addSeparator();
      } else {
        menu.add(a instanceof Presenter.Popup ? ((Presenter.Popup) a).getPopupPresenter() : new JMenuItem(a));
      }
    }
    return menu;
  }

  private void showContextMenu(MouseEvent e)
  {
    if (e.isPopupTrigger()) {
      createContextMenu().show(_view, e.getX(), e.getY());
    }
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
    activate();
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

  /** Shows the view and brings its window to the front: the window holding it, else a window of its own. */
  public void activate()
  {
    if (!SwingUtilities.isEventDispatchThread()) {
      SwingUtilities.invokeLater(this::activate);
      return;
    }
    if (_view.getParent() == null && !GraphicsEnvironment.isHeadless()) {
      _window = new JFrame(getPresentationName());
      _window.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
      _window.addWindowListener(new WindowAdapter()
      {
        @Override
        public void windowClosing(WindowEvent e)
        {
          close(true);
        }
      });
      _window.add(_view);
      _window.setSize(700, 500);
    }
    Window w = SwingUtilities.getWindowAncestor(_view);
    if (w != null) {
      w.setVisible(true);
      w.toFront();
    }
    _view.requestFocusInWindow();
  }

  public void close(boolean force)
  {
    closeWidgetPanel();
    _open = false;
    if (_window != null) {
      _window.dispose();
    }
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
