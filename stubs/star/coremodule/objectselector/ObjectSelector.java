// Stand-in for the host class star.coremodule.objectselector.ObjectSelector: a list of the objects a descriptor offers.
package star.coremodule.objectselector;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import star.base.neo.NeoProperty;

public class ObjectSelector extends JPanel
{
  private final DefaultListModel<Object> _model = new DefaultListModel<>();
  private final JList<Object> _list = new JList<>(_model);
  private final List<SelectionListener> _listeners = new ArrayList<>();

  public ObjectSelector(SelectorDescriptor descriptor)
  {
    super(new BorderLayout());
    add(new JScrollPane(_list), BorderLayout.CENTER);
    _list.addListSelectionListener(e -> {
      if (!e.getValueIsAdjusting()) {
        SelectionEvent event = new SelectionEvent(this);
        for (SelectionListener l : new ArrayList<>(_listeners)) {
          l.selectionChanged(event);
        }
      }
    });
    setModelDescriptor(descriptor);
  }

  /**
   * Lists the objects the server's filter model gives for the descriptor's context
   * (command GetFilterModelObjects on the simulation) and selects the descriptor's preselection.
   */
  public void setModelDescriptor(SelectorDescriptor descriptor)
  {
    NeoProperty args = new NeoProperty();
    args.put("FilterModel", String.valueOf(descriptor._filterModel));
    args.put("Context", new Vector<Object>(descriptor._context));
    NeoProperty response = descriptor._simulation.executeAndWait("GetFilterModelObjects", args);
    _list.setSelectionMode(descriptor._multiple ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION
        : ListSelectionModel.SINGLE_SELECTION);
    _list.clearSelection();
    _model.clear();
    for (Object o : response.getObjectVector("Objects", descriptor._simulation.getObjectRegistry())) {
      _model.addElement(o);
    }
    setSelected(descriptor._selected);
  }

  public void setSelected(Collection<?> objects)
  {
    List<Integer> indices = new ArrayList<>();
    for (Object o : objects) {
      int i = _model.indexOf(o);
      if (i >= 0) {
        indices.add(i);
      }
    }
    _list.setSelectedIndices(indices.stream().mapToInt(Integer::intValue).toArray());
  }

  public Vector<Object> getSelected()
  {
    return new Vector<>(_list.getSelectedValuesList());
  }

  public boolean hasSelection()
  {
    return !_list.isSelectionEmpty();
  }

  public void addSelectionListener(SelectionListener l)
  {
    _listeners.add(l);
  }
}
