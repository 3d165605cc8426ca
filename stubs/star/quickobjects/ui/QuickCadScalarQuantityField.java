// Stand-in for the host class star.quickobjects.ui.QuickCadScalarQuantityField.
package star.quickobjects.ui;

import star.cadmodeler.CadModel;
import star.cadmodeler.CadModelScalarQuantity;

/** A field for a dimension of a CAD model, set with the dimension's value and units. */
public class QuickCadScalarQuantityField extends QuickSPQField
{
  private boolean _designParameterVisible = true;

  public QuickCadScalarQuantityField(CadModelScalarQuantity quantity, CadModel cadModel)
  {
    super(quantity.getValue(), quantity.getUnits(), format(quantity.getValue()), quantity.getSimulation());
    quantity.addPropertyChangeListener(e -> rememberSetValue(quantity.getValue()));
  }

  /** Whether the field offers to make the dimension a design parameter. */
  public void setDesignParameterVisible(boolean visible)
  {
    _designParameterVisible = visible;
  }

  /** True when the field differs from the value it was set with; parse first reads the text again. */
  public boolean valueChanged(boolean parse)
  {
    if (parse) {
      parseField();
    }
    return differsFromSetValue();
  }

  /** Shows that the value must be greater (or less) than the limit set by the named quantity. */
  public void showError(boolean mustBeGreater, String limitName, double limit)
  {
    showError((mustBeGreater ? "Value must be greater than " : "Value must be less than ")
        + format(limit) + " " + limitName);
  }
}
