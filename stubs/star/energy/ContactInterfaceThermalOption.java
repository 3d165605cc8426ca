// Stand-in for the host class star.energy.ContactInterfaceThermalOption.
package star.energy;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class ContactInterfaceThermalOption extends ClientServerObject
{
  public ContactInterfaceThermalOption(ClientServerObjectKey key)
  {
    super(key);
  }
}
