// Stand-in for the host class star.cadmodeler.BodyLinearPatternMerge.
package star.cadmodeler;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

// The first direction's copy count and spacing are the child quantities "NumberCopy1" and "Distance1".
public class BodyLinearPatternMerge extends ClientServerObject
{
  public BodyLinearPatternMerge(ClientServerObjectKey key)
  {
    super(key);
  }

  public CadModelScalarQuantity getNumberCopy1()
  {
    return getClientServerObject("NumberCopy1");
  }

  public CadModelScalarQuantity getDistance1()
  {
    return getClientServerObject("Distance1");
  }
}
