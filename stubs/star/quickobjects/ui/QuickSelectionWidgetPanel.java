// Stand-in for the host class star.quickobjects.ui.QuickSelectionWidgetPanel.
package star.quickobjects.ui;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import star.base.neo.NeoProperty;
import star.quickobjects.QuickGeometryObject;
import star.quickobjects.vis.QuickGeometryObjectCadFace;
import star.quickobjects.vis.QuickVisObject;
import star.vis.Scene;

// A widget that holds a selection of scene objects of the given classes for its owner panel, which it
// registers with. The widget that has the focus (set by the owner, or by a click on the widget) takes what is picked
// in its scene (Scene.setSelection) and tells the owner's widget observer {"PanelId": id}. The stand-in draws no
// highlights: it lists the selection by name.
public class QuickSelectionWidgetPanel extends JPanel
{
  public enum WidgetPanelAllowOnOff
  {
    ALLOW_ON_OFF
  }

  public enum WidgetPanelPlanarOnly
  {
    PLANAR_ONLY
  }

  public enum WidgetPanelSelectCustomQuickPartFace
  {
    ALLOW
  }

  /** What the widget lets the user pick. */
  public static class Options
  {
    private WidgetPanelAllowOnOff _onOff;
    private WidgetPanelPlanarOnly _planarOnly;
    private WidgetPanelSelectCustomQuickPartFace _customQuickPartFace;

    public void setOnOff(WidgetPanelAllowOnOff onOff)
    {
      _onOff = onOff;
    }

    public void setPlanarOnly(WidgetPanelPlanarOnly planarOnly)
    {
      _planarOnly = planarOnly;
    }

    public void setSelectCustomQuickPartFace(WidgetPanelSelectCustomQuickPartFace select)
    {
      _customQuickPartFace = select;
    }
  }

  private static int _nextId = 1;
  /** The widget that takes the picks. */
  private static QuickSelectionWidgetPanel _focused;

  private final int _id = _nextId++;
  private final Vector<Class<? extends QuickVisObject>> _classes;
  private final QuickSourceEditorPanel _owner;
  private final Options _options = new Options();
  private final Vector<QuickVisObject> _selected = new Vector<>();
  private final Vector<QuickGeometryObject> _selectFrom = new Vector<>();
  private final JLabel _label = new JLabel();
  private Scene _scene;
  private final PropertyChangeListener _picks = e -> {
    if ("Selection".equals(e.getPropertyName()) && _focused == this) {
      pick(_scene.getPickedFace());
    }
  };

  public QuickSelectionWidgetPanel(Vector<Class<? extends QuickVisObject>> classes, QuickSourceEditorPanel owner,
      Color color)
  {
    _classes = classes;
    _owner = owner;
    setBorder(BorderFactory.createLineBorder(color));
    add(_label);
    updateHighlights();
    owner.addSelectionWidgetPanel(this);
    addMouseListener(new MouseAdapter()
    {
      @Override
      public void mousePressed(MouseEvent e)
      {
        setFocus();
      }
    });
  }

  public int getId()
  {
    return _id;
  }

  public Options getOptions()
  {
    return _options;
  }

  /** Objects are picked only from these. */
  public void setSelectOnlyFromObjects(Collection<? extends QuickGeometryObject> objects)
  {
    _selectFrom.clear();
    _selectFrom.addAll(objects);
  }

  public void setSelectOnlyFromObject(QuickGeometryObject object)
  {
    _selectFrom.clear();
    _selectFrom.add(object);
  }

  public Collection<QuickVisObject> getSelectedObjects()
  {
    return new Vector<>(_selected);
  }

  public Collection<QuickGeometryObjectCadFace> getSelectedFaces()
  {
    Vector<QuickGeometryObjectCadFace> faces = new Vector<>();
    for (QuickVisObject o : _selected) {
      if (o instanceof QuickGeometryObjectCadFace) {
        faces.add((QuickGeometryObjectCadFace) o);
      }
    }
    return faces;
  }

  /** Adds the objects of the widget's classes that are not selected yet. */
  public void addSelectedObjects(Collection<? extends QuickVisObject> objects)
  {
    for (QuickVisObject o : objects) {
      if (accepts(o) && !_selected.contains(o)) {
        _selected.add(o);
      }
    }
    updateHighlights();
  }

  public void setSelectedObjects(Collection<? extends QuickVisObject> objects)
  {
    _selected.clear();
    addSelectedObjects(objects);
  }

  public void removeSelectedObject(QuickVisObject object)
  {
    _selected.remove(object);
    updateHighlights();
  }

  public void clearSelection()
  {
    _selected.clear();
    updateHighlights();
  }

  public void resetPanel()
  {
    clearSelection();
  }

  /** Shows the selection (the stand-in lists it instead of highlighting it in the scene). */
  public void updateHighlights()
  {
    _label.setText(_selected.size() + " selected");
    setToolTipText(_selected.toString());   // on the widget, so a click on the label reaches it
  }

  public void setScene(Scene scene)
  {
    if (_scene != null) {
      _scene.removePropertyChangeListener(_picks);
    }
    _scene = scene;
    if (_scene != null) {
      _scene.addPropertyChangeListener(_picks);
    }
  }

  /** Makes this the widget that receives the picks, and tells the owner. */
  public void setFocus()
  {
    requestFocusInWindow();
    _focused = this;
    _owner.selectionWidgetPanelActivated(_id);
  }

  public void closePanel()
  {
    setScene(null);
    if (_focused == this) {
      _focused = null;
    }
  }

  /**
   * A pick in the scene: an object of the widget's classes (planar only if so set, of the objects it may be picked
   * from if these are set) is added, or taken off when on/off is allowed and it was selected.
   */
  private void pick(Object picked)
  {
    if (!(picked instanceof QuickVisObject) || !accepts((QuickVisObject) picked)) {
      return;
    }
    QuickVisObject o = (QuickVisObject) picked;
    if (o instanceof QuickGeometryObjectCadFace) {
      QuickGeometryObjectCadFace face = (QuickGeometryObjectCadFace) o;
      if (_options._planarOnly != null && !face.isPlanar()
          || !_selectFrom.isEmpty() && !_selectFrom.contains(face.getQuickGeometryObject())) {
        return;
      }
    }
    if (!_selected.contains(o)) {
      _selected.add(o);
    } else if (_options._onOff != null) {
      _selected.remove(o);
    } else {
      return;
    }
    updateHighlights();
    NeoProperty selection = new NeoProperty();
    selection.put("PanelId", _id);
    _owner.getWidgetObserver().update(null, selection);
  }

  private boolean accepts(QuickVisObject o)
  {
    for (Class<? extends QuickVisObject> c : _classes) {
      if (c.isInstance(o)) {
        return true;
      }
    }
    return false;
  }
}
