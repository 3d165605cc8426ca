// Stand-in for the host class star.quickobjects.ui.QuickSelectionWidgetPanel.
package star.quickobjects.ui;

import java.awt.Color;
import java.util.Collection;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import star.quickobjects.QuickGeometryObject;
import star.quickobjects.vis.QuickGeometryObjectCadFace;
import star.quickobjects.vis.QuickVisObject;
import star.vis.Scene;

// A widget that holds a selection of scene objects of the given classes for its owner panel, which it
// registers with. The stand-in draws no highlights: it lists the selection by name.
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

  private final int _id = _nextId++;
  private final Vector<Class<? extends QuickVisObject>> _classes;
  private final QuickSourceEditorPanel _owner;
  private final Options _options = new Options();
  private final Vector<QuickVisObject> _selected = new Vector<>();
  private final Vector<QuickGeometryObject> _selectFrom = new Vector<>();
  private final JLabel _label = new JLabel();
  private Scene _scene;

  public QuickSelectionWidgetPanel(Vector<Class<? extends QuickVisObject>> classes, QuickSourceEditorPanel owner,
      Color color)
  {
    _classes = classes;
    _owner = owner;
    setBorder(BorderFactory.createLineBorder(color));
    add(_label);
    updateHighlights();
    owner.addSelectionWidgetPanel(this);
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
    _label.setToolTipText(_selected.toString());
  }

  public void setScene(Scene scene)
  {
    _scene = scene;
  }

  /** Makes this the widget that receives the picks, and tells the owner. */
  public void setFocus()
  {
    requestFocusInWindow();
    _owner.selectionWidgetPanelActivated(_id);
  }

  public void closePanel()
  {
    _scene = null;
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
