// Stand-in for the host class star.flow.FanCurveTypeLeaf.
package star.flow;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class FanCurveTypeLeaf extends ClientServerObject
{
  public FanCurveTypeLeaf(ClientServerObjectKey key)
  {
    super(key);
  }
}
