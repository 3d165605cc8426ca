// Stand-in for the host class star.locale.annotation.StarBeanProperty.
package star.locale.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface StarBeanProperty
{
  String display() default "";
  String hint() default "";
  Class<?> editor() default Object.class;
}
