// Stand-in for the host class star.flow.IdealGasModel.
package star.flow;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class IdealGasModel extends ClientServerObject
{
  public IdealGasModel(ClientServerObjectKey key)
  {
    super(key);
  }
}
