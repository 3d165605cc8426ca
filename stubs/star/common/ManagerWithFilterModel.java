// Stand-in for the host class star.common.ManagerWithFilterModel.
package star.common;

import java.util.Vector;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/** A manager whose objects are its children of the managed type. */
public abstract class ManagerWithFilterModel<T extends ClientServerObject> extends ClientServerObject
{
  public ManagerWithFilterModel(ClientServerObjectKey key)
  {
    super(key);
  }

  public abstract Class<? extends ClientServerObject> getManagedType();

  public Vector<T> getObjects()
  {
    Vector<T> objects = new Vector<>();
    for (Object o : super.getChildren()) {
      if (getManagedType().isInstance(o)) {
        @SuppressWarnings("unchecked")
        T t = (T) o;
        objects.add(t);
      }
    }
    return objects;
  }

  /** The object of the name, or null. */
  public T getObject(String name)
  {
    for (T t : getObjects()) {
      if (name.equals(t.getPresentationName())) {
        return t;
      }
    }
    return null;
  }

  /** Deletes the object. */
  public void erase(T object)
  {
    removeChild(object);
  }

  /** Takes the object out of this manager. */
  public void remove(T object)
  {
    removeChild(object);
  }

  /** The name a pasted copy of the object gets. */
  public String formatDisplayNameForCopy(T object)
  {
    return "Copy of " + object.getPresentationName();
  }
}
