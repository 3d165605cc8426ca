// Stand-in for the host class star.material.MixtureComponent.
package star.material;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class MixtureComponent extends ClientServerObject
{
  public MixtureComponent(ClientServerObjectKey key)
  {
    super(key);
  }
}
