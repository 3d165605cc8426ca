// Stand-in for the host class star.common.PhysicsContinuum.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/** A continuum: its ModelManager child and its "ReferenceValues" child. */
public class PhysicsContinuum extends ClientServerObject
{
  public PhysicsContinuum(ClientServerObjectKey key)
  {
    super(key);
  }

  public ModelManager getModelManager()
  {
    return has(ModelManager.class);
  }

  public ClientServerObject getReferenceValues()
  {
    return getClientServerObject("ReferenceValues");
  }
}
