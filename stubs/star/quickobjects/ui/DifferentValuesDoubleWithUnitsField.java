// Stand-in for the host class star.quickobjects.ui.DifferentValuesDoubleWithUnitsField.
package star.quickobjects.ui;

import star.common.DoubleWithUnits;
import star.common.Units;

/**
 * A number in units within [min, max]; text that is no number in range leaves the value unchanged. Can show
 * that the edited objects have different values.
 */
public class DifferentValuesDoubleWithUnitsField extends QuickDoubleField
{
  private Units _units;

  public DifferentValuesDoubleWithUnitsField(double value, Units units, double minValue, double maxValue)
  {
    super(minValue, maxValue, value);
    _units = units;
  }

  public DoubleWithUnits getDoubleWithUnits()
  {
    return new DoubleWithUnits(getDoubleValue(), _units);
  }

  public Units getUnits()
  {
    return _units;
  }

  public void setValue(DoubleWithUnits value)
  {
    _units = value.getUnits();
    setValue(value.getRawValue());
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
      setText(QuickSPQField.format(getDoubleValue()));
    }
  }
}
