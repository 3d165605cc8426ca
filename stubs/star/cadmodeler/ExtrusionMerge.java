// Stand-in for the host class star.cadmodeler.ExtrusionMerge.
package star.cadmodeler;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

// The extrusion distance is its child quantity "Distance".
public class ExtrusionMerge extends ClientServerObject
{
  public ExtrusionMerge(ClientServerObjectKey key)
  {
    super(key);
  }

  public CadModelScalarQuantity getDistance()
  {
    return getClientServerObject("Distance");
  }
}
