// Stand-in for the host class star.flow.Gravity.
package star.flow;

import star.base.neo.ClientServerObjectKey;
import star.common.VectorPhysicalQuantity;

public class Gravity extends VectorPhysicalQuantity
{
  public Gravity(ClientServerObjectKey key)
  {
    super(key);
  }
}
