// Stand-in for the host class star.material.MaterialProperty.
package star.material;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class MaterialProperty extends ClientServerObject
{
  public MaterialProperty(ClientServerObjectKey key)
  {
    super(key);
  }

  /** The active method: the child "Method". */
  public MaterialPropertyMethod getMethod()
  {
    return getClientServerObject("Method");
  }
}
