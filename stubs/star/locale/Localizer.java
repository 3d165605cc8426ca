// Stand-in for the host class star.locale.Localizer.
package star.locale;

import java.lang.reflect.Field;

import star.locale.annotation.StarField;

public class Localizer
{
  private static final StackWalker WALKER = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE);

  /**
   * The @StarField text of the field named key in the calling class (or a class enclosing it);
   * the key itself when there is none.
   */
  public static String getField(String key)
  {
    for (Class<?> c = WALKER.getCallerClass(); c != null; c = c.getEnclosingClass()) {
      try {
        Field f = c.getDeclaredField(key);
        StarField text = f.getAnnotation(StarField.class);
        if (text != null) {
          return text.value();
        }
      } catch (NoSuchFieldException ex) {
        // look in the enclosing class
      }
    }
    return key;
  }
}
