// Stand-in for the host class star.quickobjects.ui.DifferentValuesDoubleWithSPQField.
package star.quickobjects.ui;

import star.common.Dimensions;
import star.common.DoubleWithUnits;
import star.common.ScalarPhysicalQuantity;
import star.common.Simulation;
import star.common.Units;

/**
 * A quantity field that can show that the edited objects have different values. Without a quantity its
 * units are the simulation's preferred units of curDim.
 */
public class DifferentValuesDoubleWithSPQField extends QuickSPQField
{
  protected Dimensions curDim;

  public DifferentValuesDoubleWithSPQField(ScalarPhysicalQuantity quantity, Simulation sim)
  {
    super(quantity, sim);
  }

  @Override
  public Units getUnits()
  {
    Units units = super.getUnits();
    if (units == null && curDim != null && getFieldSimulation() != null) {
      units = getFieldSimulation().getUnitsManager().getPreferredUnits(curDim.getDimensions());
    }
    return units;
  }

  public double getSIValue()
  {
    return new DoubleWithUnits(getDoubleValue(), getUnits()).getSIValue();
  }

  /** True when the text is a number or a parameter reference that resolves. */
  public boolean isEditValid()
  {
    return parseNumber(getText()) != null || (isSimulationParameter() && getSimulationParameter() != null);
  }

  public boolean hasDifferentValues()
  {
    return QuickObjectCSOEditor.DIFFERENT_VALUES.equals(getText());
  }

  /** Shows the different-values text, or the value the field holds. */
  public void setDifferentValues(boolean different)
  {
    if (different) {
      setText(QuickObjectCSOEditor.DIFFERENT_VALUES);
    } else if (hasDifferentValues()) {
      setText(format(getDoubleValue()));
    }
  }
}
