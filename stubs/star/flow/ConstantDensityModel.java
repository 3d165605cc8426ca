// Stand-in for the host class star.flow.ConstantDensityModel.
package star.flow;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class ConstantDensityModel extends ClientServerObject
{
  public ConstantDensityModel(ClientServerObjectKey key)
  {
    super(key);
  }
}
