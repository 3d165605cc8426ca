// Stand-in for the host's server: the commands the module sends, reduced to what they need.
package star.base.neo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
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
    readPartTable();
    // fans
    // chips, resistances, generic parts
    // PCBs and detailed PCBs
    // heatsinks
    // enclosures
  }

  /** The Create<Kind> commands: each builds a new part from its rows of QuickParts.txt. */
  private static void readPartTable()
  {
    List<String> rows = new ArrayList<>();
    try (BufferedReader in = new BufferedReader(new InputStreamReader(
        NeoServer.class.getResourceAsStream("QuickParts.txt"), StandardCharsets.UTF_8))) {
      for (String line = in.readLine(); line != null; line = in.readLine()) {
        if (!line.isBlank() && !line.trim().startsWith("#")) {
          rows.add(line);
        }
      }
    } catch (IOException ex) {
      throw new NeoException("Cannot read the part table: " + ex);
    }
    for (int i = 0; i < rows.size(); i++) {
      if (!rows.get(i).startsWith(" ")) {
        int end = i + 1;
        while (end < rows.size() && rows.get(end).startsWith(" ")) {
          end++;
        }
        List<String> tree = rows.subList(i + 1, end);
        COMMANDS.put(rows.get(i).trim(), (target, args, response) -> createPart(args, tree, response));
      }
    }
  }

  /** A new part under the part manager sent, named as the DisplayName sent, with the table's children. */
  private static void createPart(NeoProperty args, List<String> tree, NeoProperty response)
  {
    ClientServerObject manager = (ClientServerObject) args.get("QuickPartManager");
    String displayName = args.getString("DisplayName");
    String name = displayName;
    for (int n = 2; manager.getClientServerObject(name) != null; n++) {
      name = displayName + " " + n;
    }
    ClientServerObject part = create(manager, name, "star.quickobjects.QuickPartInstance");
    part.setPresentationName(name);
    Deque<ClientServerObject> parents = new ArrayDeque<>();
    Deque<Integer> indents = new ArrayDeque<>();
    parents.push(part);
    indents.push(0);
    for (String row : tree) {
      int indent = row.length() - row.stripLeading().length();
      while (indent <= indents.peek()) {
        parents.pop();
        indents.pop();
      }
      String[] words = row.trim().split("\\s+");
      if (words[0].startsWith("@")) {
        parents.peek().setSilently(words[0].substring(1), value(String.join(" ", Arrays.copyOfRange(words, 1, words.length))));
        continue;
      }
      ClientServerObject child = create(parents.peek(), words[0], words[1]);
      if (words.length > 2) {
        child.setSilently("Value", Double.valueOf(words[2]));
        if (words.length > 3) {
          child.setSilently("Units", part.getSimulation().getUnitsManager().getUnits(words[3]));
        }
      }
      parents.push(child);
      indents.push(indent);
    }
    response.put(displayName, part);
  }

  /** A property value as the table writes it: a boolean, an int, a double or a string. */
  private static Object value(String text)
  {
    if (text.equals("true") || text.equals("false")) {
      return Boolean.valueOf(text);
    }
    try {
      return Integer.valueOf(text);
    } catch (NumberFormatException notInt) {
      try {
        return Double.valueOf(text);
      } catch (NumberFormatException notDouble) {
        return text;
      }
    }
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
