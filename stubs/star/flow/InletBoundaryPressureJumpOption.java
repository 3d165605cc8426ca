// Stand-in for the host class star.flow.InletBoundaryPressureJumpOption.
package star.flow;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class InletBoundaryPressureJumpOption extends ClientServerObject
{
  public InletBoundaryPressureJumpOption(ClientServerObjectKey key)
  {
    super(key);
  }
}
