// Stand-in for the host class star.coremodule.objectselector.ObjectSelector: a list of the objects a descriptor offers.
package star.coremodule.objectselector;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import org.openide.nodes.Node;

import star.base.neo.NeoProperty;
import star.coremodule.StarBeanNodeInstantiator;

public class ObjectSelector extends JPanel
{
  private final DefaultListModel<Object> _model = new DefaultListModel<>();
  private final JList<Object> _list = new JList<>(_model);
  private final List<SelectionListener> _listeners = new ArrayList<>();

  public ObjectSelector(SelectorDescriptor descriptor)
  {
    super(new BorderLayout());
    add(new JScrollPane(_list), BorderLayout.CENTER);
    _list.setCellRenderer(new NodeRenderer());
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

  /** Shows each object as its node does: the node the host's node instantiator makes for it. */
  private static class NodeRenderer extends DefaultListCellRenderer
  {
    private final Map<Object, Node> _nodes = new IdentityHashMap<>();

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected,
                                                  boolean focused)
    {
      super.getListCellRendererComponent(list, value, index, selected, focused);
      Node node = _nodes.computeIfAbsent(value, v -> {
        try {
          return StarBeanNodeInstantiator.createNode(v);
        } catch (IntrospectionException ex) {
          throw new IllegalStateException(ex);
        }
      });
      setText(node.getDisplayName());
      setIcon(new ImageIcon(node.getIcon(BeanInfo.ICON_COLOR_16x16)));
      return this;
    }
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
