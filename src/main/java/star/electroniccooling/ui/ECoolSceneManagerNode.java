/*
 * Wraps an ECoolSceneManager as a tree node and registers itself with that manager on
 * construction; its context menu offers only the action that creates a scene.
 */
package star.electroniccooling.ui;

import java.beans.IntrospectionException;

import javax.swing.Action;

import org.openide.util.actions.SystemAction;

import star.base.neo.ui.ClientServerObjectNode;
import star.electroniccooling.ECoolSceneManager;
import star.electroniccooling.actions.CreateECoolSceneAction;

/**
 * Node that represents the ECoolSceneManager
 */
public class ECoolSceneManagerNode extends ClientServerObjectNode {
  private final ECoolSceneManager _sceneManager;

  public ECoolSceneManagerNode(ECoolSceneManager sceneManager) throws IntrospectionException {
    super(sceneManager, sceneManager);
    _sceneManager = sceneManager;
    // Registers this node with the manager before the constructor returns.
    _sceneManager.setECoolSceneManagerNode(this);

  }

  public ECoolSceneManager getECoolSceneManager() {
    return (ECoolSceneManager) getBean();
  }

  @Override
  public Action[] getActions(boolean ctxt) {
    // The same single action is returned whatever the ctxt flag.
    return new SystemAction[] { SystemAction.get(CreateECoolSceneAction.class) };
  }

}
