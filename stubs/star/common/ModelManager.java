// Stand-in for the host class star.common.ModelManager.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/** A continuum's models are its children. */
public class ModelManager extends ClientServerObject
{
  public ModelManager(ClientServerObjectKey key)
  {
    super(key);
  }

  /** The model of the class, or null. */
  public <T> T hasModel(Class<T> type)
  {
    return has(type);
  }
}
