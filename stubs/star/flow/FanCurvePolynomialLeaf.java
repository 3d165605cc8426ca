// Stand-in for the host class star.flow.FanCurvePolynomialLeaf.
package star.flow;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.common.Polynomial;
import star.common.ScalarPhysicalQuantity;

public class FanCurvePolynomialLeaf extends ClientServerObject
{
  public FanCurvePolynomialLeaf(ClientServerObjectKey key)
  {
    super(key);
  }

  public Polynomial getPolynomial()
  {
    return getClientServerObject("Polynomial");
  }

  public ScalarPhysicalQuantity getDataRotationRate()
  {
    return getClientServerObject("DataRotationRate");
  }

  public ScalarPhysicalQuantity getOperatingRotationRate()
  {
    return getClientServerObject("OperatingRotationRate");
  }
}
