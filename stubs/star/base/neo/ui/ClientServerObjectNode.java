// Stand-in for the host class star.base.neo.ui.ClientServerObjectNode: the tree node of a server object.
package star.base.neo.ui;

import java.beans.IntrospectionException;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

import star.base.neo.ClientServerObject;
import star.coremodule.StarBeanNodeInstantiator;

public class ClientServerObjectNode extends AbstractNode
{
  private final Object _bean;

  /** The node of the bean; its lookup holds the bean and the node, its children are the object's children. */
  public ClientServerObjectNode(Object bean, ClientServerObject cso) throws IntrospectionException
  {
    this(bean, cso, new InstanceContent());
  }

  private ClientServerObjectNode(Object bean, ClientServerObject cso, InstanceContent content)
  {
    super(new CsoChildren(cso), new AbstractLookup(content));
    _bean = bean;
    content.add(bean);
    content.add(this);
    super.setName(cso.getPresentationName());
    // the label follows the object's renames
    cso.addPropertyChangeListener(e -> {
      if ("PresentationName".equals(e.getPropertyName())) {
        super.setName(cso.getPresentationName());
      }
    });
  }

  public Object getBean()
  {
    return _bean;
  }

  /** Hook: whether the object may be pasted on this node. */
  public boolean canPaste(ClientServerObject src)
  {
    return false;
  }

  /**
   * The nodes of the object's children, made by the host's node instantiator; read when the node
   * opens and again on each property change of the object.
   */
  private static class CsoChildren extends Children.Keys<Object>
  {
    private final ClientServerObject _cso;

    CsoChildren(ClientServerObject cso)
    {
      _cso = cso;
      cso.addPropertyChangeListener(e -> {
        if (isInitialized()) {
          setKeys(_cso.getChildren());
        }
      });
    }

    @Override
    protected void addNotify()
    {
      setKeys(_cso.getChildren());
    }

    @Override
    protected void removeNotify()
    {
      setKeys(new Object[0]);
    }

    @Override
    protected Node[] createNodes(Object child)
    {
      try {
        Node node = (Node) StarBeanNodeInstantiator.createNode(child);
        return node == null ? null : new Node[] {node};
      } catch (IntrospectionException ex) {
        return null;
      }
    }
  }
}
