// Stand-in for the host class star.radiation.common.RadiationModel.
package star.radiation.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class RadiationModel extends ClientServerObject
{
  public RadiationModel(ClientServerObjectKey key)
  {
    super(key);
  }
}
