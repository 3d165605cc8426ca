// Stand-in for the host class star.common.ScalarPhysicalQuantity.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoDoubleArg;
import star.base.neo.NeoJournableArgument;

/**
 * A value in units: the properties "Value", "Units" and, when the quantity is given by an expression or
 * parameter, "Definition".
 */
public class ScalarPhysicalQuantity extends ClientServerObject
{
  public ScalarPhysicalQuantity(ClientServerObjectKey key)
  {
    super(key);
  }

  public double getRawValue()
  {
    return getDouble("Value");
  }

  public double getValue()
  {
    return getRawValue();
  }

  public Units getUnits()
  {
    return (Units) get("Units");
  }

  public double getSIValue()
  {
    return new DoubleWithUnits(getRawValue(), getUnits()).getSIValue();
  }

  /** The definition text: the expression when there is one, else the value. */
  public String getDefinition()
  {
    return getIsExpression() ? getString("Definition") : String.valueOf(getRawValue());
  }

  public boolean getIsExpression()
  {
    return get("Definition") != null;
  }

  public void setValue(double value)
  {
    methodToJournal("setValue", new NeoJournableArgument[] {new NeoDoubleArg(value)});
    setValueSilently(value);
    firePropertyChange("Value");
  }

  public void setUnits(Units units)
  {
    methodToJournal("setUnits", new NeoJournableArgument[] {units});
    setUnitsSilently(units);
    firePropertyChange("Units");
  }

  public void setValueSilently(double value)
  {
    setSilently("Value", value);
    setSilently("Definition", null);
  }

  public void setUnitsSilently(Units units)
  {
    setSilently("Units", units);
  }

  public void setDefinitionSilently(String definition)
  {
    setSilently("Definition", definition);
  }

  @Override
  public String toString()
  {
    return getIsExpression() ? getDefinition() : new DoubleWithUnits(getRawValue(), getUnits()).toString();
  }
}
