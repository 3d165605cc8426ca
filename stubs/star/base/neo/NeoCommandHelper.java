// Stand-in for the host class star.base.neo.NeoCommandHelper.
package star.base.neo;

import java.util.Collection;
import java.util.Vector;

public final class NeoCommandHelper
{
  private NeoCommandHelper()
  {
  }

  /** Puts the objects into the command arguments as one vector under the name. */
  public static void addClientServerObjectsTo(NeoProperty args, String name,
                                              Collection<? extends ClientServerObject> objects)
  {
    args.put(name, new Vector<ClientServerObject>(objects));
  }

  /** The objects' keys as strings, in order. */
  public static Vector<String> getObjectListAsKeys(Collection<? extends ClientServerObject> objects)
  {
    Vector<String> keys = new Vector<>();
    for (ClientServerObject o : objects) {
      keys.add(o.getObjectKeyAsString());
    }
    return keys;
  }
}
