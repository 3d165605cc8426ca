// Stand-in for the host class star.coremodule.objectselector.ObjectSelectorField: the selection's names and a button
// that opens an ObjectSelector.
package star.coremodule.objectselector;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;

public class ObjectSelectorField extends JPanel
{
  private final JTextField _text = new JTextField(20);
  private final JButton _button = new JButton("...");
  private final List<SelectionListener> _listeners = new ArrayList<>();
  private final Vector<Object> _selected = new Vector<>();
  private SelectorDescriptor _descriptor;

  public ObjectSelectorField()
  {
    super(new BorderLayout());
    _text.setEditable(false);
    _button.setEnabled(false);
    _button.addActionListener(e -> choose());
    add(_text, BorderLayout.CENTER);
    add(_button, BorderLayout.EAST);
  }

  public void setModelDescriptor(SelectorDescriptor descriptor)
  {
    _descriptor = descriptor;
    _button.setEnabled(descriptor != null);
    _selected.clear();
    if (descriptor != null) {
      _selected.addAll(descriptor._selected);
    }
    showSelection();
  }

  /** Sets the selection; the listeners hear of it when it differs from the one before. */
  public void setSelected(Collection<?> objects)
  {
    if (_selected.equals(new Vector<Object>(objects))) {
      return;
    }
    _selected.clear();
    _selected.addAll(objects);
    showSelection();
    SelectionEvent event = new SelectionEvent(this);
    for (SelectionListener l : new ArrayList<>(_listeners)) {
      l.selectionChanged(event);
    }
  }

  public Vector<Object> getSelected()
  {
    return new Vector<>(_selected);
  }

  public <T> Collection<T> getSelectedInstances()
  {
    return SelectorUtils.createObjects(_descriptor == null ? null : _descriptor._simulation, _selected);
  }

  public void addSelectionListener(SelectionListener l)
  {
    _listeners.add(l);
  }

  public void removeSelectionListener(SelectionListener l)
  {
    _listeners.remove(l);
  }

  private void showSelection()
  {
    _text.setText(_selected.stream().map(String::valueOf).collect(Collectors.joining(", ")));
  }

  private void choose()
  {
    ObjectSelector selector = new ObjectSelector(_descriptor);
    selector.setSelected(_selected);
    DialogDescriptor d = new DialogDescriptor(selector, "Select");
    if (DialogDisplayer.getDefault().notify(d) == DialogDescriptor.OK_OPTION) {
      setSelected(selector.getSelected());
    }
  }
}
