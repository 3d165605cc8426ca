package star.electroniccooling.ui;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.beans.IntrospectionException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.List;

import javax.swing.Action;

import org.openide.actions.DeleteAction;
import org.openide.actions.PasteAction;
import org.openide.util.actions.SystemAction;
import org.openide.util.datatransfer.ExTransferable;
import org.openide.util.datatransfer.PasteType;

import star.base.neo.ClientServerObject;
import star.base.neo.ui.ClientServerObjectNode;
import star.coremodule.actions.RenameObjectAction;
import star.electroniccooling.ECoolScene;
import star.electroniccooling.ECoolSceneDisplayer;
import star.electroniccooling.actions.CreateECoolSceneObjectAction;
import star.locale.annotation.StarAction;
import star.quickobjects.actions.QuickManagerAction;
import star.vis.Scene;

/**
 * This class represents the E-Cool Scene Node displayed in the GUI.
 * It can open the scene and create scene objects.
 */
public class ECoolSceneNode extends ClientServerObjectNode {

  private ECoolScene _ecoolScene = null;
  /**
   * Stays false until the context menu has been built once, so canDestroy refuses deletion before
   * that.
   */
  private boolean _allowDestroy = false;

  /**
   * Constructor for ECoolSceneNode
   * @param scene Scene for Node
   * @throws IntrospectionException
   */
  public ECoolSceneNode(ECoolScene scene) throws IntrospectionException {
    super(scene, scene);
    _ecoolScene = scene;
    _ecoolScene.setECoolSceneNode(this);
    // Keeps the node's name in step when the scene reports a change to "ECoolSceneName".
    _ecoolScene.addPropertyChangeListener(new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent evt) {
	if (evt.getPropertyName().equals("ECoolSceneName")) {
	  setNameFromECoolScene();
	}
      }
    });
  }

  /**
   * @return The scene element from the E-Cool Scene View
   */
  public ECoolScene getECoolScene() {
    return (ECoolScene) getBean();
  }

  /**
   * Opens scene and makes available on Mouse double-clicked node.
   * @return Action
   */
  @Override
  public Action getPreferredAction() {
    return SystemAction.get(OpenSceneAction.class);
  }

  /**
   * Provides scene right-click actions for menu.
   * @param ctxt True if actions are to be found in a context (e.g. popup menu), otherwise false for
   * main menu.
   * @return List of actions associated with Node
   */
  @Override
  public Action[] getActions(boolean ctxt) {
    // Building the context menu is what permits deletion from then on.
    _allowDestroy = true;
    CreateECoolSceneObjectAction cqsoa = (CreateECoolSceneObjectAction) SystemAction
	.get(CreateECoolSceneObjectAction.class);
    // The create-object action is listed only when valid; Open, Delete, Rename and Paste are
    // always listed.
    if (cqsoa.isValid()) {
      return new SystemAction[] { SystemAction.get(OpenSceneAction.class),
	  SystemAction.get(CreateECoolSceneObjectAction.class),
	  SystemAction.get(DeleteAction.class), SystemAction.get(RenameECoolSceneAction.class),
	  SystemAction.get(PasteAction.class) };
    } else {
      return new SystemAction[] { SystemAction.get(OpenSceneAction.class),
	  SystemAction.get(DeleteAction.class), SystemAction.get(RenameECoolSceneAction.class),
	  SystemAction.get(PasteAction.class) };
    }

  }

  @Override
  public boolean canRename() {
    return true;
  }

  /**
   * Makes it possible to rename the node, but also updates its scene.
   * @param name New name of scene
   */
  @Override
  public void setName(String name) {
    super.setName(name);
    // Passes getName() rather than name, so the scene gets the name the node actually accepted.
    _ecoolScene.setName(getName());
  }

  public void setNameFromECoolScene() {
    // Calls super.setName so only the node changes; the overridden setName would write the name
    // back to the scene.
    super.setName(_ecoolScene.getName());
  }

  @Override
  public boolean canPaste(ClientServerObject src) {
    return false;
  }

  @Override
  public boolean canDestroy() {
    if (_allowDestroy) {
      // The current scene can never be deleted.
      return !_ecoolScene.isCurrentScene();
    } else {
      return false;
    }

  }

  @Override
  public void destroy() throws IOException {
    // Deleting the node removes the scene from its manager.
    _ecoolScene.removeFromManager();
  }

  /**
   * The action that is performed when the Node is double-clicked.
   * It opens the scene display window.
   */
  @StarAction(display = "Open")
  private static class OpenSceneAction extends QuickManagerAction {
    @Override
    public void performAction() {
      ECoolScene ecscene = (ECoolScene) lookupObject(ECoolScene.class);
      Scene scene = ecscene.getScene();
      // An already open scene only brings its view forward instead of being opened again.
      if (scene.isOpen()) {
	scene.openViewObjectViewComponent();
      } else {
	scene.open();
      }
    }
  }

  @StarAction(display = "Rename...")
  private static class RenameECoolSceneAction extends RenameObjectAction {
    @Override
    protected boolean canRename() {
      return true;
    }
  }

  private class ECoolSceneDisplayerPasteType extends PasteType {
    private ECoolSceneDisplayer _data;
    private ECoolScene _manager;

    public ECoolSceneDisplayerPasteType(ECoolSceneDisplayer ecsd, ECoolScene manager) {
      _data = ecsd;
      _manager = manager;
    }

    @Override
    public Transferable paste() throws IOException {
      // The display name is taken from the source before copying, so the copy shows a derived
      // name.
      String displayName = _manager.formatDisplayNameForCopy(_data);
      ECoolSceneDisplayer enew = _manager.copyECoolSceneDisplayer(_data);
      enew.setPresentationName(displayName);
      // Returning null leaves the clipboard contents as they are after the paste.
      return null;
    }
  }

  @Override
  protected void createPasteTypes(Transferable t, List<PasteType> l) {
    super.createPasteTypes(t, l);

    try {
      if (t.isDataFlavorSupported(ECoolSceneDisplayerNode.ECOOLSCENEDISPLAYER_FLAVOR)) {
	ECoolSceneDisplayer ecsDisplayer = (ECoolSceneDisplayer) t
	    .getTransferData(ECoolSceneDisplayerNode.ECOOLSCENEDISPLAYER_FLAVOR);
	// Only a displayer that is still connected is offered for paste, so a deleted source gives no
	// paste type.
	if (ecsDisplayer != null && ecsDisplayer.isConnected()) {
	  l.add(new ECoolSceneDisplayerPasteType(ecsDisplayer, _ecoolScene));
	}
      }
    } catch (Exception e) {
      // Any failure while reading the clipboard only leaves out this paste type; the inherited
      // ones stay.
      e.printStackTrace();
    }
  }

  public static final DataFlavor ECOOLSCENE_FLAVOR = new DataFlavor(
      ECoolScene.class, "ECoolScene");

  @Override
  public Transferable clipboardCopy() throws IOException {
    ExTransferable et = ExTransferable.create(super.clipboardCopy());
    et.put(new ExTransferable.Single(ECOOLSCENE_FLAVOR) {
      @Override
      protected Object getData() {
	// The copied data is the underlying Scene, not the ECoolScene.
	return getECoolScene().getScene();
      }
    });
    return et;
  }
}
