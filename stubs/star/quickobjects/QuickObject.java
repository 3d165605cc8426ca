// Stand-in for the host class star.quickobjects.QuickObject.
package star.quickobjects;

import java.util.Collection;
import java.util.Vector;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.NamedObject;

public class QuickObject extends NamedObject
{
  public QuickObject(ClientServerObjectKey key)
  {
    super(key);
  }

  /** A copy of the collection stored under the property name (objects held, not owned); empty when unset. */
  @SuppressWarnings("unchecked")
  static <T> Vector<T> vectorProperty(ClientServerObject o, String name)
  {
    Object v = o.get(name);
    return v instanceof Collection ? new Vector<T>((Collection<T>) v) : new Vector<T>();
  }

  /** The children of the object that are of the class, in order. */
  static <T> Vector<T> childrenOf(ClientServerObject o, Class<T> type)
  {
    Vector<T> found = new Vector<>();
    for (Object child : o.getChildren()) {
      if (type.isInstance(child)) {
        found.add(type.cast(child));
      }
    }
    return found;
  }

  /** The nearest object above o of the class, or null. */
  static <T> T ancestorOf(ClientServerObject o, Class<T> type)
  {
    ClientServerObject p = o.getParent();
    while (p != null && !type.isInstance(p)) {
      p = p.getParent();
    }
    return type.cast(p);
  }
}
