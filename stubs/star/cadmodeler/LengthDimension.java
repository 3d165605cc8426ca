// Stand-in for the host class star.cadmodeler.LengthDimension.
package star.cadmodeler;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

// The dimension value is its child quantity "Length".
public class LengthDimension extends ClientServerObject
{
  public LengthDimension(ClientServerObjectKey key)
  {
    super(key);
  }

  public CadModelScalarQuantity getLength()
  {
    return getClientServerObject("Length");
  }
}
