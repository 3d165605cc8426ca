// Stand-in for the host class star.cadmodeler.Extrusion.
package star.cadmodeler;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

// The extrusion distance is its child quantity "Distance".
public class Extrusion extends ClientServerObject
{
  public Extrusion(ClientServerObjectKey key)
  {
    super(key);
  }

  public CadModelScalarQuantity getDistance()
  {
    return getClientServerObject("Distance");
  }
}
