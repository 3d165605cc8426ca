// Stand-in for the host class star.quickobjects.QuickManager.
package star.quickobjects;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import javax.swing.Action;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.cadmodeler.CadModel;
import star.common.CoordinateSystem;
import star.common.PartSurface;
import star.common.Simulation;
import star.coremodule.actions.FileChooserAction;
import star.quickobjects.actions.QuickManagerAction;
import star.quickobjects.actions.QuickManagerActionBase;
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
   * The context menu of a manager's scene: on a picked face its valid face actions, then the new-part and library
   * actions as scene actions (they create on the picked face and point).
   */
  private static List<Action> sceneContextMenu(Scene scene, boolean facePicked)
  {
    List<Action> menu = new ArrayList<>();
    Simulation sim = scene.getSimulation();
    QuickManager qm = sim == null ? null : sim.get(QuickManager.class);
    if (qm == null || qm.getScene() != scene) {
      return menu;
    }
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
