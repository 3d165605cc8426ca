/*
 * Multi-value scalar field for contact resistance, whose dimensions are set to length squared
 * times temperature per unit power, which is m²·K/W in SI units.
 */
package star.electroniccooling.ui;

import star.common.Dimensions;
import star.common.ScalarPhysicalQuantity;
import star.common.Simulation;
import star.quickobjects.ui.DifferentValuesDoubleWithSPQField;

public class DifferentValuesContactResistanceField extends DifferentValuesDoubleWithSPQField
{
    public DifferentValuesContactResistanceField(ScalarPhysicalQuantity quantity, Simulation sim)
    {
      super(quantity, sim);
      curDim = new Dimensions();
      curDim.setLength(2);
      curDim.setTemperature(1);
      curDim.setPower(-1); 
    }
}
