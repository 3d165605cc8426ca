// Stand-in for the host class star.common.PrincipalTensorProfileMethod.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/** A tensor given by its principal components: the ScalarProfile children, in order. */
public class PrincipalTensorProfileMethod extends ClientServerObject
{
  public PrincipalTensorProfileMethod(ClientServerObjectKey key)
  {
    super(key);
  }

  public ScalarProfile getProfile(int index)
  {
    int i = 0;
    for (Object o : getChildren()) {
      if (o instanceof ScalarProfile && i++ == index) {
        return (ScalarProfile) o;
      }
    }
    return null;
  }
}
