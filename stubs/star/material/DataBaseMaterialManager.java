// Stand-in for the host class star.material.DataBaseMaterialManager.
package star.material;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class DataBaseMaterialManager extends ClientServerObject
{
  public DataBaseMaterialManager(ClientServerObjectKey key)
  {
    super(key);
  }

  /** The material of that name in this folder, or null. */
  public DataBaseMaterial hasMaterial(String name)
  {
    ClientServerObject child = getClientServerObject(name);
    return child instanceof DataBaseMaterial ? (DataBaseMaterial) child : null;
  }
}
