// Stand-in for the host class star.flow.InterfaceFanCurveSpecification.
package star.flow;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class InterfaceFanCurveSpecification extends ClientServerObject
{
  public InterfaceFanCurveSpecification(ClientServerObjectKey key)
  {
    super(key);
  }
}
