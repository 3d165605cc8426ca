// Stand-in for the host class star.locale.annotation.StarDialog.
package star.locale.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface StarDialog
{
  String title() default "";
}
