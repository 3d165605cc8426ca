// Stand-in for the host class star.quickobjects.QuickReferenceValueManager.
package star.quickobjects;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/** The reference values (children) of a quick physics manager. */
public class QuickReferenceValueManager extends ClientServerObject
{
  public QuickReferenceValueManager(ClientServerObjectKey key)
  {
    super(key);
  }

  /** The first value of the named class (or a subclass of it), or null. */
  public ClientServerObject hasObjectOfClass(String className)
  {
    for (Object child : getChildren()) {
      for (Class<?> c = child.getClass(); c != null; c = c.getSuperclass()) {
        if (c.getName().equals(className)) {
          return (ClientServerObject) child;
        }
      }
    }
    return null;
  }
}
