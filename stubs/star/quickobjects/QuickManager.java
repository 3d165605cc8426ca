// Stand-in for the host class star.quickobjects.QuickManager.
package star.quickobjects;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.openide.util.actions.Presenter;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.DoubleVector;
import star.cadmodeler.CadModel;
import star.common.CoordinateSystem;
import star.common.PartSurface;
import star.common.Simulation;
import star.coremodule.actions.FileChooserAction;
import star.quickobjects.actions.QuickManagerAction;
import star.quickobjects.actions.QuickManagerActionBase;
import star.quickobjects.vis.QuickGeometryObjectCadFace;
import star.vis.Scene;

/**
 * The top object of a quick-part application. Its managers are the children "QuickPartManager",
 * "ConstructionObjectManager", "QuickPhysicsManager", "QuickSceneManager", "QuickPartLibraryManager",
 * "QuickMeshOperationManager" and "CadModel"; its scene is the property "Scene".
 */
public class QuickManager extends ClientServerObject
{
  private final QuickDrawableHandler _drawableHandler = new QuickDrawableHandler();

  static {
    Scene.setContextMenuHook(QuickManager::sceneContextMenu);
  }

  /**
   * The context menu of a manager's scene: the pick of a face, then on a picked face its valid face actions, then the
   * new-part and library actions as scene actions (they create on the picked face and point).
   */
  private static List<Action> sceneContextMenu(Scene scene, boolean facePicked)
  {
    List<Action> menu = new ArrayList<>();
    Simulation sim = scene.getSimulation();
    QuickManager qm = sim == null ? null : sim.get(QuickManager.class);
    if (qm == null || qm.getScene() != scene) {
      return menu;
    }
    menu.add(pickFaceMenu(scene, qm));
    menu.add(null);
    if (facePicked) {
      for (QuickManagerActionBase a : qm.getCadFaceActions()) {
        if (a.isValid()) {
          menu.add(a);
        }
      }
      if (!menu.isEmpty()) {
        menu.add(null);
      }
    }
    menu.addAll(qm.getNewQuickPartActions(true));
    menu.addAll(qm.getImportLibraryQuickPartAction(true));
    return menu;
  }

  /**
   * The pick in place of the renderer's: a sub-menu of the faces the scene shows (of the parts and construction bodies
   * not hidden), by object and face name; choosing one picks it at its centre, as a click on it would.
   */
  private static Action pickFaceMenu(Scene scene, QuickManager qm)
  {
    JMenu menu = new JMenu("Pick Face");
    List<QuickGeometryObject> shown = new ArrayList<>(qm.getQuickPartManager().getLeafQuickParts());
    shown.addAll(qm.getConstructionObjectManager().getConstructionObjects());
    for (QuickGeometryObject o : shown) {
      JMenu faces = new JMenu(o.getPresentationName());
      for (QuickGeometryObjectCadFace f : QuickObject.childrenOf(o, QuickGeometryObjectCadFace.class)) {
        JMenuItem item = faces.add(new JCheckBoxMenuItem(f.getPresentationName(), f == scene.getPickedFace()));
        item.addActionListener(e -> scene.setSelection(f, new DoubleVector(f.getFaceCenter().toArray())));
      }
      if (!o.isHidden() && faces.getItemCount() > 0) {
        menu.add(faces);
      }
    }
    menu.setEnabled(menu.getItemCount() > 0);
    class PickFace extends AbstractAction implements Presenter.Popup
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
      }

      @Override
      public JMenuItem getPopupPresenter()
      {
        return menu;
      }
    }
    return new PickFace();
  }

  public QuickManager(ClientServerObjectKey key)
  {
    super(key);
  }

  /** The simulation's manager of the class, or null. */
  public static QuickManager getManager(Simulation sim, Class<? extends QuickManager> type)
  {
    return sim.get(type);
  }

  public QuickPartManager getQuickPartManager()
  {
    return getClientServerObject("QuickPartManager");
  }

  public ConstructionObjectManager getConstructionObjectManager()
  {
    return getClientServerObject("ConstructionObjectManager");
  }

  public QuickPhysicsManager getQuickPhysicsManager()
  {
    return getClientServerObject("QuickPhysicsManager");
  }

  public QuickSceneManager getQuickSceneManager()
  {
    return getClientServerObject("QuickSceneManager");
  }

  public QuickPartLibraryManager getQuickPartLibraryManager()
  {
    return getClientServerObject("QuickPartLibraryManager");
  }

  public ClientServerObject getQuickMeshOperationManager()
  {
    return getClientServerObject("QuickMeshOperationManager");
  }

  public CadModel getCadModel()
  {
    return getClientServerObject("CadModel");
  }

  public Scene getScene()
  {
    return (Scene) get("Scene");
  }

  /** Records the coordinate system the last created part brought (null for none). */
  public void setNewCoordinateSystem(CoordinateSystem cs)
  {
    set("NewCoordinateSystem", cs);
  }

  public QuickDrawableHandler getDrawableHandler()
  {
    return _drawableHandler;
  }

  /** Hook: loads the manager's quick-part library. */
  public void loadQuickPartLibrary()
  {
  }

  /** Hook: whether the app's part nodes offer Export to Library. */
  public boolean needExportQuickPartToLibrary()
  {
    return false;
  }

  /** Hook: exports ECAD-imported parts (their definitions' isIdfDef) as one library entry; apps with them override it. */
  public void exportIDFQuickPartToLibrary(Vector<QuickPartInstance> parts, String name, String tag, String libraryName,
                                          String path)
  {
    throw new UnsupportedOperationException("No ECAD parts in this app");
  }

  /** Hook: writes an ECAD-imported part back to its library entry; apps with them override it. */
  public void updateIDFLibraryQuickPart(QuickPartInstance part, String name, String tag, int type, int index,
                                        String libraryName)
  {
    throw new UnsupportedOperationException("No ECAD parts in this app");
  }

  /** Hook: the environment settings shown under the manager, or null. */
  public QuickEnvironmentSettings getEnvironmentSettings()
  {
    return null;
  }

  /** Hook: the library editor shown under the manager, or null. */
  public QuickPartLibraryEditor getQuickPartLibraryEditor()
  {
    return null;
  }

  /** Hook: the "new part" actions the host puts in the app's tree menu and (scene actions) in the scene's menu. */
  public Vector<QuickManagerAction> getNewQuickPartActions(boolean isSceneAction)
  {
    return new Vector<QuickManagerAction>();
  }

  /** Hook: the "part from library" actions, placed as the "new part" ones. */
  public Vector<QuickManagerAction> getImportLibraryQuickPartAction(boolean isSceneAction)
  {
    return new Vector<QuickManagerAction>();
  }

  /** Hook: the import actions of the app's tree menu. */
  public Vector<FileChooserAction> getImportPartActions()
  {
    return new Vector<FileChooserAction>();
  }

  /** Hook: the actions of the scene's menu on a picked face. */
  public Vector<QuickManagerActionBase> getCadFaceActions()
  {
    return new Vector<QuickManagerActionBase>();
  }

  /** The quick part surface that covers the part surface, or null. */
  public QuickPartSurface getQuickPartSurface(PartSurface ps)
  {
    QuickPartManager parts = getQuickPartManager();
    if (parts != null) {
      for (QuickPart qp : parts.getLeafQuickParts()) {
        for (QuickPartSurface qps : qp.getQuickPartSurfaces()) {
          if (qps.getPartSurfaces().contains(ps)) {
            return qps;
          }
        }
      }
    }
    return null;
  }

  /** What the tree shows under the manager: its managers, settings and library editor (a new list). */
  @Override
  public Collection<Object> getChildren()
  {
    Collection<Object> shown = new ArrayList<>();
    for (Object o : new Object[] {getQuickPartManager(), getConstructionObjectManager(), getQuickPhysicsManager(),
                                  getQuickSceneManager(), getEnvironmentSettings(), getQuickPartLibraryEditor(),
                                  has(QuickPostDataManager.class)}) {
      if (o != null) {
        shown.add(o);
      }
    }
    // the mesh operations stand beside the managers
    if (getQuickMeshOperationManager() != null) {
      shown.addAll(getQuickMeshOperationManager().getChildren());
    }
    return shown;
  }
}
