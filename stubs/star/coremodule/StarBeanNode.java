// Stand-in for the host class star.coremodule.StarBeanNode: a leaf node for a bean, with the bean in its lookup.
package star.coremodule;

import java.beans.IntrospectionException;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.util.lookup.Lookups;

import star.base.neo.ClientServerObject;
import star.locale.annotation.StarBean;

public class StarBeanNode extends AbstractNode
{
  private final Object _bean;

  public StarBeanNode(Object bean) throws IntrospectionException
  {
    super(Children.LEAF, Lookups.singleton(bean));
    _bean = bean;
    // Named by the object's presentation name, or else by the bean class's @StarBean display text.
    StarBean info = bean.getClass().getAnnotation(StarBean.class);
    String name = bean.getClass().getSimpleName();
    if (bean instanceof ClientServerObject) {
      name = ((ClientServerObject) bean).getPresentationName();
    } else if (info != null) {
      name = info.display();
    }
    super.setName(name);
    if (info != null) {
      super.setShortDescription(info.hint());
    }
  }

  public Object getBean()
  {
    return _bean;
  }
}
