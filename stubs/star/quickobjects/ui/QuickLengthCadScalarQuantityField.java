// Stand-in for the host class star.quickobjects.ui.QuickLengthCadScalarQuantityField.
package star.quickobjects.ui;

import star.cadmodeler.CadModel;
import star.cadmodeler.CadModelScalarQuantity;

public class QuickLengthCadScalarQuantityField extends QuickCadScalarQuantityField
{
  public QuickLengthCadScalarQuantityField(CadModelScalarQuantity quantity, CadModel cadModel)
  {
    super(quantity, cadModel);
  }
}
