// Stand-in for the host class star.quickobjects.ui.QuickMeshOperationNode.
package star.quickobjects.ui;

import java.awt.event.ActionEvent;
import java.beans.IntrospectionException;

import javax.swing.AbstractAction;
import javax.swing.Action;

import star.base.neo.ui.ClientServerObjectNode;
import star.coremodule.ui.SourceEditorPanel;
import star.quickobjects.QuickManager;
import star.quickobjects.QuickMeshOperation;
import star.vis.Scene;

// The tree node of a quick mesh operation; Edit shows the operation's edit panel in the app's scene.
public class QuickMeshOperationNode extends ClientServerObjectNode
{
  private final QuickMeshOperation _operation;

  public QuickMeshOperationNode(QuickMeshOperation operation) throws IntrospectionException
  {
    super(operation, operation);
    _operation = operation;
  }

  @Override
  public Action[] getActions(boolean context)
  {
    return new Action[] {new AbstractAction("Edit")
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        Scene scene = ((QuickManager) _operation.getParent().getParent()).getScene();
        SourceEditorPanel panel = createEditPanel();
        panel.setScene(scene);
        scene.setWidgetPanel(panel);
        scene.getSceneWidgetControl().setModeToClose();
        scene.showWidgetPanel();
      }
    }};
  }

  /** The operation's own panel, <operation package>.ui.<OperationClass>EditPanel, as nodes are found. */
  private SourceEditorPanel createEditPanel()
  {
    Class<?> c = _operation.getClass();
    try {
      return (SourceEditorPanel) Class.forName(c.getPackageName() + ".ui." + c.getSimpleName() + "EditPanel")
          .getConstructor(c).newInstance(_operation);
    } catch (ReflectiveOperationException ex) {
      return new QuickMeshOperationEditPanel(_operation);
    }
  }
}
