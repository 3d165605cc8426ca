// Stand-in for the host class star.quickobjects.ui.QuickSceneObjectNode.
package star.quickobjects.ui;

import java.beans.IntrospectionException;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.swing.Action;

import org.openide.actions.DeleteAction;
import org.openide.util.actions.SystemAction;

import star.base.neo.ui.ClientServerObjectNode;
import star.quickobjects.QuickSceneObject;

// The tree node of a quick scene object; deleting it removes the object from its manager.
public class QuickSceneObjectNode extends ClientServerObjectNode
{
  private final QuickSceneObject _object;

  public QuickSceneObjectNode(QuickSceneObject object) throws IntrospectionException
  {
    super(object, object);
    _object = object;
  }

  @Override
  public Action[] getActions(boolean context)
  {
    return new Action[] {SystemAction.get(DeleteAction.class)};
  }

  @Override
  public boolean canDestroy()
  {
    return true;
  }

  @Override
  public void destroy()
  {
    _object.removeFromManager();
    try {
      super.destroy();
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
