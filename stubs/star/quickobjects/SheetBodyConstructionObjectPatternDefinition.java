// Stand-in for the host class star.quickobjects.SheetBodyConstructionObjectPatternDefinition.
package star.quickobjects;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class SheetBodyConstructionObjectPatternDefinition extends ClientServerObject
{
  public SheetBodyConstructionObjectPatternDefinition(ClientServerObjectKey key)
  {
    super(key);
  }
}
