// Stand-in for the host class star.common.InterfacePartSurfaceContactGroup.
package star.common;

import java.util.Vector;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/** The contacts of an interface: its PartSurfaceContact children. */
public class InterfacePartSurfaceContactGroup extends ClientServerObject
{
  public InterfacePartSurfaceContactGroup(ClientServerObjectKey key)
  {
    super(key);
  }

  public Vector<PartSurfaceContact> getObjects()
  {
    Vector<PartSurfaceContact> contacts = new Vector<>();
    for (Object o : getChildren()) {
      if (o instanceof PartSurfaceContact) {
        contacts.add((PartSurfaceContact) o);
      }
    }
    return contacts;
  }
}
