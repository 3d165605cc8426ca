// Stand-in for the host class star.common.Table.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class Table extends ClientServerObject
{
  public Table(ClientServerObjectKey key)
  {
    super(key);
  }
}
