// Stand-in for the host class star.base.neo.ClientServerObjectManager: a CSO whose children of the managed type are its objects.
package star.base.neo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

public class ClientServerObjectManager<T extends ClientServerObject> extends ClientServerObject
{
  public ClientServerObjectManager(ClientServerObjectKey key)
  {
    super(key);
  }

  /** The class of the children this manager holds as its objects. */
  public Class<? extends ClientServerObject> getManagedType()
  {
    return ClientServerObject.class;
  }

  /** The children of the managed type, in insertion order. */
  @SuppressWarnings("unchecked")
  public Collection<T> getObjects()
  {
    Vector<T> objects = new Vector<>();
    for (Object child : getChildren()) {
      if (getManagedType().isInstance(child)) {
        objects.add((T) child);
      }
    }
    return objects;
  }

  public <S extends T> Vector<S> getObjectsOf(Class<S> type)
  {
    Vector<S> objects = new Vector<>();
    for (T o : getObjects()) {
      if (type.isInstance(o)) {
        objects.add(type.cast(o));
      }
    }
    return objects;
  }

  /** The object of the name, or null. */
  @SuppressWarnings("unchecked")
  public T getObject(String name)
  {
    ClientServerObject o = getClientServerObject(name);
    return getManagedType().isInstance(o) ? (T) o : null;
  }

  public void remove(T object)
  {
    removeChild(object);
  }

  public void removeObjects(Collection<? extends T> objects)
  {
    for (T o : new ArrayList<T>(objects)) {
      remove(o);
    }
  }
}
