// Stand-in for the host class star.base.neo.NeoComboBox.
package star.base.neo;

import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class NeoComboBox extends JComboBox<Object>
{
  public NeoComboBox()
  {
  }

  public void setItems(Vector<?> items)
  {
    setModel(new DefaultComboBoxModel<Object>(new Vector<Object>(items)));
  }
}
