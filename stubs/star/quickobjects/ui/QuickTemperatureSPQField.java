// Stand-in for the host class star.quickobjects.ui.QuickTemperatureSPQField.
package star.quickobjects.ui;

import star.common.ScalarPhysicalQuantity;
import star.common.Simulation;

public class QuickTemperatureSPQField extends QuickSPQField
{
  public QuickTemperatureSPQField(ScalarPhysicalQuantity quantity, Simulation sim)
  {
    super(quantity, sim);
  }
}
