// Stand-in for the host class star.quickobjects.ui.QuickPressureSPQField.
package star.quickobjects.ui;

import star.common.ScalarPhysicalQuantity;
import star.common.Simulation;

public class QuickPressureSPQField extends QuickSPQField
{
  public QuickPressureSPQField(ScalarPhysicalQuantity quantity, Simulation sim)
  {
    super(quantity, sim);
  }
}
