// Stand-in for the host class star.quickobjects.ui.QuickPhysicsManagerNode.
package star.quickobjects.ui;

import java.awt.event.ActionEvent;
import java.beans.IntrospectionException;

import javax.swing.AbstractAction;
import javax.swing.Action;

import star.coremodule.StarBeanNode;
import star.quickobjects.QuickPhysicsManager;
import star.vis.Scene;

// The tree node of a quick physics manager; Edit (its preferred action) shows the manager's setup panel in the app's scene.
public class QuickPhysicsManagerNode extends StarBeanNode
{
  private final QuickPhysicsManager _manager;

  public QuickPhysicsManagerNode(QuickPhysicsManager manager) throws IntrospectionException
  {
    super(manager);
    _manager = manager;
  }

  @Override
  public Action[] getActions(boolean context)
  {
    return new Action[] {getPreferredAction()};
  }

  @Override
  public Action getPreferredAction()
  {
    return new AbstractAction("Edit")
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        Scene scene = _manager.getQuickManager().getScene();
        QuickPhysicsSetupPanel panel = _manager.getSetupPanel();
        panel.setScene(scene);
        scene.setWidgetPanel(panel);
        scene.getSceneWidgetControl().setModeToClose();
        scene.showWidgetPanel();
      }
    };
  }
}
