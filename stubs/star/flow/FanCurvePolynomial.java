// Stand-in for the host class star.flow.FanCurvePolynomial.
package star.flow;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class FanCurvePolynomial extends ClientServerObject
{
  public FanCurvePolynomial(ClientServerObjectKey key)
  {
    super(key);
  }

  /** The value on the model part: the child "ModelPartValue". */
  public ClientServerObject getModelPartValue()
  {
    return getClientServerObject("ModelPartValue");
  }
}
