// Stand-in for the host class star.common.InletBoundary.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class InletBoundary extends ConditionType
{
  public InletBoundary(ClientServerObjectKey key)
  {
    super(key);
  }
}
