// Stand-in for the host class star.common.PressureBoundary.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class PressureBoundary extends ConditionType
{
  public PressureBoundary(ClientServerObjectKey key)
  {
    super(key);
  }
}
