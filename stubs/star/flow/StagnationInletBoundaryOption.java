// Stand-in for the host class star.flow.StagnationInletBoundaryOption.
package star.flow;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class StagnationInletBoundaryOption extends ClientServerObject
{
  public StagnationInletBoundaryOption(ClientServerObjectKey key)
  {
    super(key);
  }
}
