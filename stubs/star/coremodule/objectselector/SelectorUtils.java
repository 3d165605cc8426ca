// Stand-in for the host class star.coremodule.objectselector.SelectorUtils.
package star.coremodule.objectselector;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import star.base.neo.CsoKeyProvider;
import star.common.Simulation;

public class SelectorUtils
{
  /** The object of a selection entry: the selectors here list the simulation's objects themselves. */
  public static Object createObject(Simulation sim, CsoKeyProvider selected)
  {
    return selected;
  }

  @SuppressWarnings("unchecked")
  public static <T> List<T> createObjects(Simulation sim, Collection<?> selected)
  {
    List<T> objects = new ArrayList<>();
    for (Object o : selected) {
      objects.add((T) o);
    }
    return objects;
  }
}
