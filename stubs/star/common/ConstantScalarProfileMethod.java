// Stand-in for the host class star.common.ConstantScalarProfileMethod.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/** A constant profile value: the child "Quantity". */
public class ConstantScalarProfileMethod extends ClientServerObject
{
  public ConstantScalarProfileMethod(ClientServerObjectKey key)
  {
    super(key);
  }

  public ScalarPhysicalQuantity getQuantity()
  {
    return getClientServerObject("Quantity");
  }
}
