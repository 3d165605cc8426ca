// Stand-in for the host class star.material.MaterialPropertiesHolder.
package star.material;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class MaterialPropertiesHolder extends ClientServerObject
{
  public MaterialPropertiesHolder(ClientServerObjectKey key)
  {
    super(key);
  }

  public MaterialPropertyManager getMaterialProperties()
  {
    return getClientServerObject("MaterialProperties");
  }
}
