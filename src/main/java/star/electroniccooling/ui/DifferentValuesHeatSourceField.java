/*
 * Multi-value scalar field for a heat source, whose dimensions are set to power alone, so its
 * values are expressed in power units such as W.
 */
package star.electroniccooling.ui;

import star.common.Dimensions;
import star.common.ScalarPhysicalQuantity;
import star.common.Simulation;
import star.quickobjects.ui.DifferentValuesDoubleWithSPQField;

public class DifferentValuesHeatSourceField extends DifferentValuesDoubleWithSPQField
{
    public DifferentValuesHeatSourceField(ScalarPhysicalQuantity quantity, Simulation sim)
    {
      super(quantity, sim);
      curDim = new Dimensions();
      curDim.setPower(1);  
    }
}
