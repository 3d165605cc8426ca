// Stand-in for the host class star.cadmodeler.CadModel.
package star.cadmodeler;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class CadModel extends ClientServerObject
{
  public CadModel(ClientServerObjectKey key)
  {
    super(key);
  }
}
