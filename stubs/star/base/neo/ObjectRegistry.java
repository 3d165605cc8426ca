// Stand-in for the host's object registry: one Java object per server object, found by id.
package star.base.neo;

import java.util.HashMap;
import java.util.Map;

public class ObjectRegistry
{
  private final Map<Integer, ClientServerObjectKey> _keys = new HashMap<>();
  private int _nextId = 1;

  /** Makes a key for a new server object of the named class; its object is created on first use. */
  public ClientServerObjectKey newKey(String className)
  {
    ClientServerObjectKey key = new ClientServerObjectKey(this, _nextId++, className);
    _keys.put(key.getId(), key);
    return key;
  }

  /** Creates the object of the named class at once and returns it. */
  @SuppressWarnings("unchecked")
  public <T extends ClientServerObject> T create(String className)
  {
    return (T) newKey(className).getObject();
  }

  public ClientServerObjectKey getKey(int id)
  {
    return _keys.get(id);
  }
}
