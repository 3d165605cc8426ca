// Stand-in for the host class star.cadmodeler.DistanceDimension.
package star.cadmodeler;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

// The dimension value is its child quantity "Distance".
public class DistanceDimension extends ClientServerObject
{
  public DistanceDimension(ClientServerObjectKey key)
  {
    super(key);
  }

  public CadModelScalarQuantity getDistance()
  {
    return getClientServerObject("Distance");
  }
}
