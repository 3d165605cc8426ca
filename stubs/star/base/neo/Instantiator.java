// Stand-in for the host class star.base.neo.Instantiator.
package star.base.neo;

import java.lang.reflect.InvocationTargetException;

public final class Instantiator
{
  private Instantiator()
  {
  }

  /** Creates an object of the named class through its constructor with exactly these parameter types. */
  public static Object createObject(String className, Class<?>[] types, Object[] args)
  {
    try {
      return Class.forName(className).getConstructor(types).newInstance(args);
    } catch (InvocationTargetException ex) {
      if (ex.getCause() instanceof RuntimeException) {
        throw (RuntimeException) ex.getCause();
      }
      throw new NeoException("Cannot create " + className + ": " + ex.getCause());
    } catch (ReflectiveOperationException ex) {
      throw new NeoException("Cannot create " + className + ": " + ex);
    }
  }
}
