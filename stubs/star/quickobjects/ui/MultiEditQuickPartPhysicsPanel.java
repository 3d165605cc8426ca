// Stand-in for the host class star.quickobjects.ui.MultiEditQuickPartPhysicsPanel.
package star.quickobjects.ui;

import java.util.Collection;
import java.util.Vector;

import javax.swing.JPanel;

import star.base.neo.ClientServerObject;

// The physics page that edits several parts at once; it holds the physics values of all of them.
public class MultiEditQuickPartPhysicsPanel extends JPanel
{
  private final Collection<? extends ClientServerObject> _values;

  public MultiEditQuickPartPhysicsPanel(Collection<? extends ClientServerObject> values)
  {
    _values = values;
  }

  /** The edited physics values of the given class. */
  public Collection<ClientServerObject> getAllValues(Class<?> type)
  {
    Vector<ClientServerObject> values = new Vector<>();
    for (ClientServerObject value : _values) {
      if (type.isInstance(value)) {
        values.add(value);
      }
    }
    return values;
  }
}
