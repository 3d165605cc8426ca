// Stand-in for the host class star.common.SimulationObject.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class SimulationObject extends ClientServerObject
{
  public SimulationObject(ClientServerObjectKey key)
  {
    super(key);
  }
}
