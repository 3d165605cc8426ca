// Stand-in for the host class star.material.SolidComponent.
package star.material;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class SolidComponent extends ClientServerObject
{
  public SolidComponent(ClientServerObjectKey key)
  {
    super(key);
  }
}
