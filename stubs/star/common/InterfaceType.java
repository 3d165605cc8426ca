// Stand-in for the host class star.common.InterfaceType.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class InterfaceType extends ConditionType
{
  public InterfaceType(ClientServerObjectKey key)
  {
    super(key);
  }
}
