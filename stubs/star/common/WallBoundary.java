// Stand-in for the host class star.common.WallBoundary.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class WallBoundary extends ConditionType
{
  public WallBoundary(ClientServerObjectKey key)
  {
    super(key);
  }
}
