// Stand-in for the host class star.common.StagnationBoundary.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class StagnationBoundary extends ConditionType
{
  public StagnationBoundary(ClientServerObjectKey key)
  {
    super(key);
  }
}
