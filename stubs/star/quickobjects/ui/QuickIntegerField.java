// Stand-in for the host class star.quickobjects.ui.QuickIntegerField.
package star.quickobjects.ui;

import java.util.Observable;
import javax.swing.JTextField;

import star.common.ui.DoubleWithUnitsField.EditedObservable;

/** An integer within [min, max]; text that is no integer in range leaves the value unchanged. */
public class QuickIntegerField extends JTextField
{
  private int _value;
  private final int _min;
  private final int _max;
  private final EditedObservable _edited = new EditedObservable();

  public QuickIntegerField(int minValue, int maxValue, int value)
  {
    super(Integer.toString(value), 6);
    _value = value;
    _min = minValue;
    _max = maxValue;
    QuickSPQField.onEdit(this, this::edited);
  }

  private void edited()
  {
    try {
      int v = Integer.parseInt(getText().trim());
      if (v >= _min && v <= _max) {
        _value = v;
      }
    } catch (NumberFormatException ex) {
      // not an integer: the value stays
    }
    _edited.fire(this);
  }

  public Observable getEditedObservable()
  {
    return _edited;
  }

  public int getIntegerValue()
  {
    return _value;
  }

  public void setValue(int value)
  {
    setText(Integer.toString(value));
    _value = value;
  }
}
