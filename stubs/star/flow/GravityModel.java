// Stand-in for the host class star.flow.GravityModel.
package star.flow;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class GravityModel extends ClientServerObject
{
  public GravityModel(ClientServerObjectKey key)
  {
    super(key);
  }
}
