// Stand-in for the host class star.flow.OutletBoundaryPressureJumpOption.
package star.flow;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class OutletBoundaryPressureJumpOption extends ClientServerObject
{
  public OutletBoundaryPressureJumpOption(ClientServerObjectKey key)
  {
    super(key);
  }
}
