// Stand-in for the host class star.common.ConditionType.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class ConditionType extends ClientServerObject
{
  public ConditionType(ClientServerObjectKey key)
  {
    super(key);
  }
}
