// Stand-in for the host class star.common.ModelPart.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class ModelPart extends ClientServerObject
{
  public ModelPart(ClientServerObjectKey key)
  {
    super(key);
  }
}
