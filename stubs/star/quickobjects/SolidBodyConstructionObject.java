// Stand-in for the host class star.quickobjects.SolidBodyConstructionObject.
package star.quickobjects;

import star.base.neo.ClientServerObjectKey;

public class SolidBodyConstructionObject extends ConstructionObject
{
  public SolidBodyConstructionObject(ClientServerObjectKey key)
  {
    super(key);
  }
}
