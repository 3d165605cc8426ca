// Stand-in for the host's server: the commands the module sends, reduced to what they need.
package star.base.neo;

import java.util.HashMap;
import java.util.Map;

import star.common.Simulation;
import star.locale.annotation.StarBean;

public final class NeoServer
{
  /** One server command: the target it was sent to, its arguments, the response to fill. */
  public interface Command
  {
    void run(ClientServerObject target, NeoProperty args, NeoProperty response);
  }

  private static final Map<String, Command> COMMANDS = new HashMap<>();

  static {
    COMMANDS.put("CreateElectronicsCooling", (target, args, response) -> target.set("Running", true));
    COMMANDS.put("StopElectronicsCooling", (target, args, response) -> target.set("Running", false));
  }

  private NeoServer()
  {
  }

  public static NeoProperty execute(ClientServerObject target, String command, NeoProperty args)
  {
    Command c = COMMANDS.get(command);
    if (c == null) {
      throw new NeoException("Unknown server command " + command);
    }
    NeoProperty response = new NeoProperty();
    c.run(target, args, response);
    return response;
  }

  /** Creates a child object of the named class under the parent. */
  public static <T extends ClientServerObject> T create(ClientServerObject parent, String name, String className)
  {
    T child = parent.addChild(name, parent.getObjectRegistry().<T>create(className));
    StarBean bean = child.getClass().getAnnotation(StarBean.class);
    if (bean != null && !bean.display().isEmpty()) {
      child.setPresentationName(bean.display());
    }
    return child;
  }

  /** Simulation.loadElectronics: the module's manager and the children it looks up. */
  public static void loadElectronics(ClientServerObject simulation, String sceneName)
  {
    ClientServerObject manager = create(simulation, "Electronics", "star.electroniccooling.ECoolManager");
    ClientServerObject physics = create(manager, "QuickPhysicsManager", "star.electroniccooling.ECoolPhysicsManager");
    create(physics, "RegionDataManager", "star.electroniccooling.ECoolRegionDataManager");
    create(manager, "ECoolSceneManager", "star.electroniccooling.ECoolSceneManager");
    create(manager, "ECadFilterManager", "star.electroniccooling.idf.ECadFilterManager");
    create(manager, "QuickPartManager", "star.quickobjects.QuickPartManager");
    create(manager, "ConstructionObjectManager", "star.quickobjects.ConstructionObjectManager");
    create(manager, "QuickPartLibraryManager", "star.quickobjects.QuickPartLibraryManager");
    create(manager, "CadModel", "star.cadmodeler.CadModel");
    create(create(manager, "QuickMeshOperationManager", ClientServerObject.class.getName()),
           "Mesh", "star.electroniccooling.ECoolMeshOperation");
    create(manager, "Results", "star.electroniccooling.ECoolResultsManager");
    ClientServerObject quickScenes = create(manager, "QuickSceneManager", "star.quickobjects.QuickSceneManager");
    create(quickScenes, "DrawableItemManager", "star.quickobjects.QuickSceneDrawableItemManager");
    create(quickScenes, "AnnotationManager", "star.quickobjects.QuickSceneAnnotationManager");
    ClientServerObject references = create(physics, "ReferenceValues", "star.quickobjects.QuickReferenceValueManager");
    create(references, "AmbientTemperature", "star.quickobjects.AmbientTemperature");
    create(references, "DefaultSurfaceEmissivity", "star.quickobjects.DefaultSurfaceEmissivity");
    ClientServerObject materials = create(physics, "StandardMaterialDataBase", "star.material.MaterialDataBase");
    create(materials, "Solids", "star.material.DataBaseMaterialManager");
    manager.set("Scene", create(((Simulation) simulation).getSceneManager(), sceneName, "star.vis.Scene"));
    manager.set("SceneName", sceneName);
  }

  /** Simulation.loadElectronicsIDF: the simulation's ECadImportManager, made once. */
  public static void loadElectronicsIDF(ClientServerObject sim)
  {
    if (sim.getClientServerObject("ECadImportManager") == null) {
      create(sim, "ECadImportManager", "star.electroniccooling.idf.ECadImportManager");
    }
  }
}
