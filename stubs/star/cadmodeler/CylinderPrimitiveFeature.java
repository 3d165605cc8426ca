// Stand-in for the host class star.cadmodeler.CylinderPrimitiveFeature.
package star.cadmodeler;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

// The cylinder dimensions are the child quantities "Height" and "Radius".
public class CylinderPrimitiveFeature extends ClientServerObject
{
  public CylinderPrimitiveFeature(ClientServerObjectKey key)
  {
    super(key);
  }

  public CadModelScalarQuantity getHeight()
  {
    return getClientServerObject("Height");
  }

  public CadModelScalarQuantity getRadius()
  {
    return getClientServerObject("Radius");
  }
}
