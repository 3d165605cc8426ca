// Stand-in for the host class star.vis.Annotation.
package star.vis;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class Annotation extends ClientServerObject
{
  public Annotation(ClientServerObjectKey key)
  {
    super(key);
  }
}
