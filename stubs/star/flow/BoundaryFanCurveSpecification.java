// Stand-in for the host class star.flow.BoundaryFanCurveSpecification.
package star.flow;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class BoundaryFanCurveSpecification extends ClientServerObject
{
  public BoundaryFanCurveSpecification(ClientServerObjectKey key)
  {
    super(key);
  }
}
