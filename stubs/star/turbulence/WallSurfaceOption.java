// Stand-in for the host class star.turbulence.WallSurfaceOption.
package star.turbulence;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class WallSurfaceOption extends ClientServerObject
{
  public WallSurfaceOption(ClientServerObjectKey key)
  {
    super(key);
  }
}
