// Stand-in for the host class star.common.GeometryObjectGroup.
package star.common;

import java.util.Vector;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.NamedObject;

/** A group of objects held (not owned) in its "Objects" property. */
public class GeometryObjectGroup extends ClientServerObject
{
  public GeometryObjectGroup(ClientServerObjectKey key)
  {
    super(key);
  }

  public Vector<GeometryObject> getObjects()
  {
    return members(GeometryObject.class);
  }

  public Vector<NamedObject> getNamedObjects()
  {
    return members(NamedObject.class);
  }

  public boolean isEmpty()
  {
    return members(Object.class).isEmpty();
  }

  private <T> Vector<T> members(Class<T> type)
  {
    Vector<T> members = new Vector<>();
    for (Object o : getProperties().getObjectVector("Objects", getObjectRegistry())) {
      if (type.isInstance(o)) {
        members.add(type.cast(o));
      }
    }
    return members;
  }
}
