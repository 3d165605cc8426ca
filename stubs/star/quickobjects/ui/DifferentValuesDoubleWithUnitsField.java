// Stand-in for the host class star.quickobjects.ui.DifferentValuesDoubleWithUnitsField.
package star.quickobjects.ui;

import java.util.Observable;
import javax.swing.JTextField;
import star.common.DoubleWithUnits;
import star.common.Units;

/**
 * A number in units within [min, max]; text that is no number in range leaves the value unchanged. Can show
 * that the edited objects have different values.
 */
public class DifferentValuesDoubleWithUnitsField extends JTextField
{
  private double _value;
  private Units _units;
  private final double _min;
  private final double _max;
  private final Observable _edited = new Observable()
  {
    @Override
    public void notifyObservers(Object arg)
    {
      setChanged();
      super.notifyObservers(arg);
    }
  };

  public DifferentValuesDoubleWithUnitsField(double value, Units units, double minValue, double maxValue)
  {
    super(QuickSPQField.format(value), 10);
    _value = value;
    _units = units;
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
    _edited.notifyObservers(this);
  }

  /** Notifies its observers when the text changes. */
  public Observable getEditedObservable()
  {
    return _edited;
  }

  public DoubleWithUnits getDoubleWithUnits()
  {
    return new DoubleWithUnits(_value, _units);
  }

  public Units getUnits()
  {
    return _units;
  }

  public void setValue(DoubleWithUnits value)
  {
    _units = value.getUnits();
    setText(QuickSPQField.format(value.getRawValue()));
    _value = value.getRawValue();
  }

  public boolean hasDifferentValues()
  {
    return QuickObjectCSOEditor.DIFFERENT_VALUES.equals(getText());
  }

  public void setDifferentValues(boolean different)
  {
    if (different) {
      setText(QuickObjectCSOEditor.DIFFERENT_VALUES);
    } else if (hasDifferentValues()) {
      setText(QuickSPQField.format(_value));
    }
  }
}
