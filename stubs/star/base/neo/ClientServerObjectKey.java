// Stand-in for the host class star.base.neo.ClientServerObjectKey.
package star.base.neo;

import java.util.HashMap;
import java.util.Map;

public class ClientServerObjectKey
{
  private final ObjectRegistry _registry;
  private final int _id;
  private final String _className;
  private final Map<String, ClientServerObject> _links = new HashMap<>();
  private ClientServerObject _object;

  ClientServerObjectKey(ObjectRegistry registry, int id, String className)
  {
    _registry = registry;
    _id = id;
    _className = className;
  }

  public int getId()
  {
    return _id;
  }

  public ObjectRegistry getRegistry()
  {
    return _registry;
  }

  /** The one Java object of this key, made on first use through its (ClientServerObjectKey) constructor. */
  public ClientServerObject getObject()
  {
    if (_object == null) {
      try {
        _object = (ClientServerObject) Class.forName(_className)
            .getConstructor(ClientServerObjectKey.class).newInstance(this);
      } catch (ReflectiveOperationException ex) {
        throw new NeoException("Cannot create " + _className + ": " + ex);
      }
    }
    return _object;
  }

  void setObject(ClientServerObject object)
  {
    _object = object;
  }

  /**
   * A named reference the server object holds on another object that is not its child (e.g. the scene an
   * ECoolScene wraps); known before the client object is built, as the server made it first.
   */
  void link(String name, ClientServerObject target)
  {
    _links.put(name, target);
  }

  ClientServerObject getLink(String name)
  {
    return _links.get(name);
  }
}
