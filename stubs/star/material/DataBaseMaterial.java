// Stand-in for the host class star.material.DataBaseMaterial.
package star.material;

import star.base.neo.ClientServerObjectKey;

/** A material of the material database, with its material properties. */
public class DataBaseMaterial extends MaterialPropertiesHolder
{
  public DataBaseMaterial(ClientServerObjectKey key)
  {
    super(key);
  }
}
