package star.electroniccooling.ui;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.beans.IntrospectionException;
import java.io.IOException;
import java.util.Arrays;

import javax.swing.Action;

import org.openide.actions.CopyAction;
import org.openide.util.actions.SystemAction;
import org.openide.util.datatransfer.ExTransferable;

import star.base.neo.ClientServerObject;
import star.electroniccooling.ECoolSceneDisplayer;
import star.quickobjects.ui.QuickSceneObjectNode;

/**
 * A Node to represent a displayer in the E-Cool Scene View.
 */
public class ECoolSceneDisplayerNode extends QuickSceneObjectNode {
  private ECoolSceneDisplayer _ecsDisplayer;

  /**
   * Constructor. Set up the ECoolSceneDisplayer.
   *
   * @param ecsDisplayer Scene displayer bean in E-Cool Scene View
   * @throws IntrospectionException Problem with GetBeanInfo
   */
  public ECoolSceneDisplayerNode(ECoolSceneDisplayer ecsDisplayer) throws IntrospectionException {
    super(ecsDisplayer);
    _ecsDisplayer = ecsDisplayer;
  }

  /**
   * Adds the copy action to the actions of the parent node.
   *
   * @return A list of actions for this Node
   */
  @Override
  public Action[] getActions(boolean context) {
    Action[] actions = super.getActions(context);
    // Copies the inherited actions into an array one longer and puts Copy last, e.g. 4 inherited
    // actions give 5.
    Action[] extended = Arrays.copyOf(actions, actions.length + 1);
    extended[actions.length] = SystemAction.get(CopyAction.class);
    return extended;
  }

  @Override
  public boolean canDestroy() {
    if (!super.canDestroy()) {
      return false;
    }
    // A scene's last displayer can't be deleted: with fewer than 2 children, destroy is refused.
    if (_ecsDisplayer.getECoolScene().getChildren().size() < 2) {
      return false;
    }
    return true;
  }

  @Override
  public boolean canPaste(ClientServerObject src) {
    // Nothing may be pasted onto a displayer.
    return false;
  }

  /**
   * ECoolSceneNode.createPasteTypes looks for this flavor to get the displayer itself.
   */
  public static final DataFlavor ECOOLSCENEDISPLAYER_FLAVOR = new DataFlavor(
      ECoolSceneDisplayer.class, "ECoolSceneDisplayer");

  @Override
  public Transferable clipboardCopy() throws IOException {
    ExTransferable et = ExTransferable.create(super.clipboardCopy());
    // Adds the displayer under its own flavor next to whatever the parent copy already carries.
    et.put(new ExTransferable.Single(ECOOLSCENEDISPLAYER_FLAVOR) {
      @Override
      protected Object getData() {
	return _ecsDisplayer;
      }
    });
    return et;
  }

  @Override
  public void destroy() {
    // The displayer is erased from its scene before the node itself is destroyed.
    _ecsDisplayer.eraseFromECoolScene();
    super.destroy();
  }

}
