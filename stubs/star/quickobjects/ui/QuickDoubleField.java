// Stand-in for the host class star.quickobjects.ui.QuickDoubleField.
package star.quickobjects.ui;

import java.util.Observable;
import javax.swing.JTextField;

import star.common.ui.DoubleWithUnitsField.EditedObservable;

/** A plain number within [min, max]; text that is no number in range leaves the value unchanged. */
public class QuickDoubleField extends JTextField
{
  private double _value;
  private final double _min;
  private final double _max;
  private final EditedObservable _edited = new EditedObservable();

  public QuickDoubleField(double minValue, double maxValue, double value)
  {
    super(QuickSPQField.format(value), 10);
    _value = value;
    _min = minValue;
    _max = maxValue;
    QuickSPQField.onEdit(this, this::edited);
  }

  private void edited()
  {
    Double v = QuickSPQField.parseNumber(getText());
    if (v != null && v >= _min && v <= _max) {
      _value = v;
    }
    _edited.fire(this);
  }

  public Observable getEditedObservable()
  {
    return _edited;
  }

  public double getDoubleValue()
  {
    return _value;
  }

  public void setValue(double value)
  {
    setText(QuickSPQField.format(value));
    _value = value;
  }
}
