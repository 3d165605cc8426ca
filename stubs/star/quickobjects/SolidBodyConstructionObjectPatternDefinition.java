// Stand-in for the host class star.quickobjects.SolidBodyConstructionObjectPatternDefinition.
package star.quickobjects;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class SolidBodyConstructionObjectPatternDefinition extends ClientServerObject
{
  public SolidBodyConstructionObjectPatternDefinition(ClientServerObjectKey key)
  {
    super(key);
  }
}
