// Stand-in for the host class star.quickobjects.PhysicsToProperties.
package star.quickobjects;

import star.base.neo.NeoProperty;
import star.common.Table;
import star.common.Units;
import star.material.MaterialPropertiesHolder;

/**
 * Puts physics values into the properties that the physics manager's push commands send. A value of a
 * class goes under the class's simple name as a NeoProperty ("Value" and "Units", or "Definition").
 */
public final class PhysicsToProperties
{
  private PhysicsToProperties()
  {
  }

  public static void materialHolderToProps(MaterialPropertiesHolder material, NeoProperty props)
  {
    props.put("Material", material);
  }

  public static void scalarPhysicalQuantityToProps(Class<?> type, double value, Units units, NeoProperty props)
  {
    props.put(type.getSimpleName(), valueProps(value, units));
  }

  public static void scalarPhysicalQuantityToProps(Class<?> type, String definition, NeoProperty props)
  {
    NeoProperty value = new NeoProperty();
    value.put("Definition", definition);
    props.put(type.getSimpleName(), value);
  }

  /** "Values" (the three principal values) and "Units" (one per value). */
  public static void principalTensorToProps(Class<?> type, QuickPrincipalTensor tensor, NeoProperty props)
  {
    NeoProperty value = new NeoProperty();
    value.put("Values", tensor.getValues());
    value.put("Units", tensor.getUnits());
    props.put(type.getSimpleName(), value);
  }

  public static void polynomialToProps(Class<?> type, QuickObjectPolynomial polynomial, NeoProperty props)
  {
    NeoProperty value = new NeoProperty();
    value.put("NumberOfIntervals", polynomial.getNumberOfIntervals());
    value.put("IntervalRanges", polynomial.getIntervalRanges());
    value.put("NumberOfCoefficients", polynomial.getNumberOfCoefficients());
    value.put("Coefficients", polynomial.getCoefficients());
    value.put("Exponents", polynomial.getExponents());
    value.put("UseRealExponents", polynomial.getUseRealExponents());
    value.put("InputUnits", polynomial.getInputUnits());
    value.put("OutputUnits", polynomial.getOutputUnits());
    props.put(type.getSimpleName(), value);
  }

  /** The table with the names of its flow (X) and pressure (P) columns and their units. */
  public static void fanCurveTableToProps(Class<?> type, Table table, String columnX, String columnP, Units unitsX,
                                          Units unitsP, NeoProperty props)
  {
    NeoProperty value = new NeoProperty();
    value.put("Table", table);
    value.put("ColumnX", columnX);
    value.put("ColumnP", columnP);
    value.put("UnitsX", unitsX);
    value.put("UnitsP", unitsP);
    props.put(type.getSimpleName(), value);
  }

  /** The "<rateType>RotationRate" (rate type "Operating" or "Data") of the fan curve object. */
  public static void RotationRateToProps(Class<?> type, Object fanCurve, String rateType, double value, Units units,
                                         NeoProperty props)
  {
    NeoProperty curve = new NeoProperty();
    curve.put("FanCurve", fanCurve);
    curve.put(rateType + "RotationRate", valueProps(value, units));
    props.put(type.getSimpleName(), curve);
  }

  private static NeoProperty valueProps(double value, Units units)
  {
    NeoProperty p = new NeoProperty();
    p.put("Value", value);
    p.put("Units", units);
    return p;
  }
}
