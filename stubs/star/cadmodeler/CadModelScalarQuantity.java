// Stand-in for the host class star.cadmodeler.CadModelScalarQuantity.
package star.cadmodeler;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.common.Units;

// A CAD dimension value: the properties "Value" (in its units) and "Units".
public class CadModelScalarQuantity extends ClientServerObject
{
  public CadModelScalarQuantity(ClientServerObjectKey key)
  {
    super(key);
  }

  public double getValue()
  {
    return getDouble("Value");
  }

  public void setValueSilently(double value)
  {
    setSilently("Value", value);
  }

  public Units getUnits()
  {
    return (Units) get("Units");
  }

  /** The value in SI units, inverting the units' (affine) output conversion. */
  public double getSIValue()
  {
    Units units = getUnits();
    if (units == null) {
      return getValue();
    }
    double zero = units.convertOutput(0.0);
    return (getValue() - zero) / (units.convertOutput(1.0) - zero);
  }
}
