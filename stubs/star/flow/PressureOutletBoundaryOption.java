// Stand-in for the host class star.flow.PressureOutletBoundaryOption.
package star.flow;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class PressureOutletBoundaryOption extends ClientServerObject
{
  public PressureOutletBoundaryOption(ClientServerObjectKey key)
  {
    super(key);
  }
}
