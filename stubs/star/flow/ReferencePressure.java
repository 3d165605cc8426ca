// Stand-in for the host class star.flow.ReferencePressure.
package star.flow;

import star.base.neo.ClientServerObjectKey;
import star.common.ScalarPhysicalQuantity;

public class ReferencePressure extends ScalarPhysicalQuantity
{
  public ReferencePressure(ClientServerObjectKey key)
  {
    super(key);
  }
}
