// Stand-in for the host class star.cadmodeler.RadiusDimension.
package star.cadmodeler;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

// The dimension value is its child quantity "Radius".
public class RadiusDimension extends ClientServerObject
{
  public RadiusDimension(ClientServerObjectKey key)
  {
    super(key);
  }

  public CadModelScalarQuantity getRadius()
  {
    return getClientServerObject("Radius");
  }
}
