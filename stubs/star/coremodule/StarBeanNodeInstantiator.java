// Stand-in for the host class star.coremodule.StarBeanNodeInstantiator.
package star.coremodule;

import java.beans.IntrospectionException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.Node;

public class StarBeanNodeInstantiator
{
  /**
   * The node of a bean: <bean package>.ui.<BeanClass>Node (trying the bean's superclasses in turn),
   * built through its one-argument constructor; a plain StarBeanNode when there is none.
   */
  public static Node createNode(Object bean) throws IntrospectionException
  {
    for (Class<?> c = bean.getClass(); c != null; c = c.getSuperclass()) {
      String name = c.getPackageName() + ".ui." + c.getSimpleName() + "Node";
      Class<?> nodeClass;
      try {
        nodeClass = Class.forName(name, true, c.getClassLoader());
      } catch (ClassNotFoundException ex) {
        continue;
      }
      for (Constructor<?> ctor : nodeClass.getConstructors()) {
        Class<?>[] params = ctor.getParameterTypes();
        if (params.length == 1 && params[0].isInstance(bean)) {
          try {
            return (Node) ctor.newInstance(bean);
          } catch (InvocationTargetException ex) {
            if (ex.getCause() instanceof IntrospectionException) {
              throw (IntrospectionException) ex.getCause();
            }
            throw new IllegalStateException("Cannot create " + name, ex.getCause());
          } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException("Cannot create " + name, ex);
          }
        }
      }
    }
    return new StarBeanNode(bean);
  }
}
