// Stand-in for the host class star.coremodule.actions.RenameObjectAction: renames the selected node.
package star.coremodule.actions;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.nodes.Node;

public class RenameObjectAction extends ActiveSimulationAction
{
  protected boolean canRename()
  {
    return false;
  }

  @Override
  public void performAction()
  {
    Node node = getContext().lookup(Node.class);
    if (node == null || !canRename()) {
      return;
    }
    NotifyDescriptor.InputLine d = new NotifyDescriptor.InputLine("Name:", getName());
    d.setInputText(node.getName());
    if (DialogDisplayer.getDefault().notify(d) == NotifyDescriptor.OK_OPTION) {
      node.setName(d.getInputText());
    }
  }
}
