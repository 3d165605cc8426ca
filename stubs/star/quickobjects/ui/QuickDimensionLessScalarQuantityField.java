// Stand-in for the host class star.quickobjects.ui.QuickDimensionLessScalarQuantityField.
package star.quickobjects.ui;

import star.cadmodeler.CadModel;
import star.cadmodeler.CadModelScalarQuantity;

public class QuickDimensionLessScalarQuantityField extends QuickCadScalarQuantityField
{
  public QuickDimensionLessScalarQuantityField(CadModelScalarQuantity quantity, CadModel cadModel)
  {
    super(quantity, cadModel);
  }

  /** Parses the text as a plain number (no parameter). */
  public boolean parseFieldWithoutUnits()
  {
    return parseNumber(getText()) != null && parseField();
  }
}
