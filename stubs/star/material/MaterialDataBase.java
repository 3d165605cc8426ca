// Stand-in for the host class star.material.MaterialDataBase.
package star.material;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class MaterialDataBase extends ClientServerObject
{
  public MaterialDataBase(ClientServerObjectKey key)
  {
    super(key);
  }

  public DataBaseMaterialManager getSolids()
  {
    return getClientServerObject("Solids");
  }
}
