// Stand-in for the host class star.quickobjects.SheetBodyConstructionObject.
package star.quickobjects;

import star.base.neo.ClientServerObjectKey;

public class SheetBodyConstructionObject extends ConstructionObject
{
  public SheetBodyConstructionObject(ClientServerObjectKey key)
  {
    super(key);
  }
}
