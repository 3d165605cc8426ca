// Stand-in for the host class star.common.FanBoundary.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class FanBoundary extends ConditionType
{
  public FanBoundary(ClientServerObjectKey key)
  {
    super(key);
  }
}
