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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import star.common.Simulation;
import star.quickobjects.QuickManager;
import star.locale.annotation.StarBean;
import star.vis.Scene;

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
    COMMANDS.put("SetAxialFanOriginRef", (t, a, r) -> t.set("OriginReference", a.getInt("OriginReference")));
    COMMANDS.put("GetAxialFanOriginRef", (t, a, r) -> r.put("OriginReference", t.getInt("OriginReference")));
    // the templated radial fan and the one with a volute send the inlet type under two command names
    for (String suffix : new String[] {"", "2"}) {
      COMMANDS.put("SetInletCondition" + suffix, (t, a, r) -> t.set("InletCondition", a.getInt("InletCondition")));
      COMMANDS.put("GetInletCondition" + suffix, (t, a, r) -> r.put("InletCondition", t.getInt("InletCondition")));
    }
    // custom axial fan: its bodies are held by the feature (HousingCO, FluidCO, HubCO); the faces by the definition,
    // and the part's surfaces FrontFace and BackFace are made of them
    for (String body : new String[] {"HousingCO", "FluidCO", "HubCO"}) {
      COMMANDS.put("Set" + body, ConstructionBodies.feature(body));
      COMMANDS.put("Replace" + body, ConstructionBodies.feature(body));
    }
    COMMANDS.put("SetFrontCadFaces", (t, a, r) -> {
      ConstructionBodies.fanFaces(t, a, "CadFaces", "Front");
      if (a.getBoolean("BackFacesChanged")) {
        ConstructionBodies.fanFaces(t, new NeoProperty(), "CadFaces", "Back"); // forgotten: the new ones follow
      }
    });
    COMMANDS.put("SetBackCadFaces", (t, a, r) -> ConstructionBodies.fanFaces(t, a, "CadFaces", "Back"));
    COMMANDS.put("SetFrontBackCadFaces", (t, a, r) -> {
      ConstructionBodies.fanFaces(t, a, "FrontCadFaces", "Front");
      ConstructionBodies.fanFaces(t, a, "BackCadFaces", "Back");
    });
    COMMANDS.put("GetFrontCadFaces", ConstructionBodies.faces("FrontCadFaces"));
    COMMANDS.put("GetBackCadFaces", ConstructionBodies.faces("BackCadFaces"));
    COMMANDS.put("GetQuickPartSurfaces", ConstructionBodies::fanSurfaces);
    // custom radial fan: the inlet and outlet faces are kept by the definition as sent (filling leaves them so)
    COMMANDS.put("SetRadialFanInletAndOutletFaces", (t, a, r) -> {
      ConstructionBodies.keepFaces(t, a, "InletCadFaces", "InletCadFaces", false);
      ConstructionBodies.keepFaces(t, a, "OutletCadFaces", "OutletCadFaces", false);
    });
    COMMANDS.put("AddInletOutletCadFaces", (t, a, r) -> {
      ConstructionBodies.keepFaces(t, a, "InletCadFaces", "InletCadFaces", true);
      ConstructionBodies.keepFaces(t, a, "OutletCadFaces", "OutletCadFaces", true);
    });
    for (String side : new String[] {"Inlet", "Outlet"}) {
      COMMANDS.put("Add" + side + "CadFaces", (t, a, r) -> ConstructionBodies.keepFaces(t, a, "CadFaces", side + "CadFaces", true));
      COMMANDS.put("Get" + side + "CadFaces", ConstructionBodies.faces(side + "CadFaces"));
      COMMANDS.put("GetRadialFan" + side + "Faces", ConstructionBodies.faces(side + "CadFaces"));
    }
    COMMANDS.put("FillInletOutletCadFaces", (t, a, r) -> { });
    // axial fan physics: the fan surface is sent as FrontFaceFlag and read back as FrontFaceIsFan; the flow direction
    // is FanOrientation both ways; a side's face is the first face the definition keeps for it (none for the
    // templated fan, whose faces the stand-in does not make)
    COMMANDS.put("FanSurfaceAsFrontFace", (t, a, r) -> t.set("FrontFaceIsFan", a.getBoolean("FrontFaceFlag")));
    COMMANDS.put("IsSurfaceFrontFace", (t, a, r) -> r.put("FrontFaceIsFan", t.getBoolean("FrontFaceIsFan")));
    COMMANDS.put("SwitchFanDirection", (t, a, r) -> t.set("FanOrientation", a.getBoolean("FanOrientation")));
    COMMANDS.put("IsFanDirectionPositive", (t, a, r) -> r.put("FanOrientation", t.getBoolean("FanOrientation")));
    COMMANDS.put("GetQuickCadFace", (t, a, r) -> {
      List<Object> faces = t.getProperties().getObjectVector(a.getBoolean("FrontFace") ? "FrontCadFaces" : "BackCadFaces", null);
      if (!faces.isEmpty()) {
        r.put("QuickCadFace", faces.get(0));
      }
    });
    // chips, resistances, generic parts
    // a chip's thermal network mode and values are kept on the part sent, the Delphi inner areas on the definition
    // (read back as its properties TopInnerArea/BotInnerArea); a mode set without values has none (mode 0)
    COMMANDS.put("SetECoolNetworkChipSpecification", (t, a, r) -> {
      ClientServerObject part = (ClientServerObject) a.get("QuickPartWithDefinition");
      part.set("NetworkSpecification", a.getInt("SelectedNetwork"));
      part.set("NetworkValues", a.containsKey("NetworkValues") ? a.getDoubleVector("NetworkValues") : new DoubleVector());
      for (String area : new String[] {"TopInnerArea", "BotInnerArea"}) {
        if (a.containsKey(area)) {
          t.set(area, a.getDouble(area));
        }
      }
    });
    COMMANDS.put("GetECoolNetworkChipSpecification", (t, a, r) -> r.put("NetworkSpecification",
        ((ClientServerObject) a.get("QuickPartWithDefinition")).getInt("NetworkSpecification")));
    COMMANDS.put("GetECoolNetworkChipValues", (t, a, r) -> {
      Object values = ((ClientServerObject) a.get("QuickPartWithDefinition")).get("NetworkValues");
      r.put("NetworkValues", values != null ? values : new DoubleVector());
    });
    // PCBs and detailed PCBs
    // a PCB laminate's storage is its part's child (none: no answer); a detailed PCB's stack is kept by its
    // DetailedPcbInfo (see PcbLayers): the metal fractions sent as MetalFractions are read back as LayerMetalFractions
    // and per layer, the rotation sent as RotationAngle as the image layer's ImageRotationAngle
    COMMANDS.put("GetPCBLaminatePartStorage", (t, a, r) -> {
      Object storage = ((ClientServerObject) a.get("QuickPartWithDefinition")).getClientServerObject("PCBLaminatePartStorage");
      if (storage != null) {
        r.put("PCBLaminatePartStorage", storage);
      }
    });
    COMMANDS.put("SetDetailedPcbMetalLayerCount", PcbLayers::setMetalLayerCount);
    COMMANDS.put("GetDetailedPcbLayerNames", PcbLayers::layerNames);
    COMMANDS.put("SetDetailedPcbLayerNames", PcbLayers::setLayerNames);
    COMMANDS.put("SetDetailedPcbLayerThicknesses", PcbLayers::setLayerThicknesses);
    COMMANDS.put("GetDetailedPcbLayerThicknesses", PcbLayers::layerThicknesses);
    COMMANDS.put("SetDetailedPcbMetalFractions", PcbLayers::setMetalFractions);
    COMMANDS.put("GetDetailedPcbResolutionScaleFactors", PcbLayers::resolutionScaleFactors);
    COMMANDS.put("GetDefaultPcbLayerName", PcbLayers::defaultLayerName);
    COMMANDS.put("GetDefaultPcbLayerThickness", PcbLayers::defaultLayerThickness);
    COMMANDS.put("GetDefaultPcbLayerMetalFraction", PcbLayers::defaultMetalFraction);
    COMMANDS.put("SetPcbImage", PcbLayers::setImage);
    COMMANDS.put("DeleteUncommittedImageInfo", PcbLayers::deleteUncommittedImage);
    COMMANDS.put("RotatePcbImage", PcbLayers::rotateImage);
    COMMANDS.put("SetPcbResolutionScaleFactor", PcbLayers::setResolutionScaleFactor);
    COMMANDS.put("UpdateConductivityTables", (t, a, r) -> { }); // the tables are the solver's sampling of the images
    // heatsinks
    // custom heatsink: the base and fin bodies are the objects of the definition's groups
    COMMANDS.put("SetBaseCO", ConstructionBodies.group("BaseCOGroup", "BaseSet"));
    COMMANDS.put("SetFinsCO", ConstructionBodies.group("FinsCOGroup", "FinsSet"));
    COMMANDS.put("SetPlateFinHeatsinkFinCount", featureCount("FinCount", "FinPattern", "NumberCopy1"));
    // pin-fin and cross-cut send the same commands under their own names; the count mode is read from the feature
    for (String[] kind : new String[][] {{"Heatsink", "PinFinHeatsink"}, {"CrossCutHeatsink", "CrossCutHeatsink"}}) {
      COMMANDS.put("Set" + kind[0] + "ToCountMode",
          (t, a, r) -> geometryFeature(t).set("CountModeFlag", a.getBoolean("CountModeFlag")));
      for (String flag : new String[] {"StaggeredFlag", "UnibodyFlag"}) {
        String name = flag.replace("Flag", "");
        COMMANDS.put("Set" + kind[0] + name, (t, a, r) -> t.set(flag, a.getBoolean(flag)));
        COMMANDS.put("Is" + kind[0] + name, (t, a, r) -> r.put(flag, t.getBoolean(flag)));
      }
      COMMANDS.put("Set" + kind[1] + "OriginRef", (t, a, r) -> t.set("OriginReference", a.getInt("OriginReference")));
      COMMANDS.put("Get" + kind[1] + "OriginRef", (t, a, r) -> r.put("OriginReference", t.getInt("OriginReference")));
      COMMANDS.put("Set" + kind[1] + "PinCountX", featureCount("PinCountX", "EvenPinPattern", "NumberCopy1"));
      COMMANDS.put("Set" + kind[1] + "PinCountY", featureCount("PinCountY", "PinYCount"));
    }
    // isBasePresent reads back whether the feature's base block is suppressed
    COMMANDS.put("SetCompactHeatsinkBasePresent", (t, a, r) -> geometryFeature(t)
        .getClientServerObject("BasePrimitive").set("Suppressed", !a.getBoolean("BasePresentFlag")));
    // enclosures
    // the shelling direction is sent to the definition and read from its feature's shell
    COMMANDS.put("SetOutwardShelling", (t, a, r) -> descendant(t, "BlockShell").set("Outward", a.getBoolean("IsForward")));
    COMMANDS.put("SetEnclosureOriginRef", (t, a, r) -> t.set("OriginReference", a.getInt("OriginReference")));
    COMMANDS.put("GetEnclosureOriginRef", (t, a, r) -> r.put("OriginReference", t.getInt("OriginReference")));
    COMMANDS.put("CreateEnclosureOpenFace", (t, a, r) -> {
      Vector<Object> open = t.get("OpenFaces") == null ? new Vector<>() : new Vector<>((Vector<?>) t.get("OpenFaces"));
      open.add(a.get("CadFace"));
      t.set("OpenFaces", open);
    });
    COMMANDS.put("RestoreAllOpenEnclosureFaces", (t, a, r) -> t.set("OpenFaces", new Vector<Object>()));
    COMMANDS.put("GetQuickPartsBoundingBox", (t, a, r) -> r.put("BoundingBox",
        PartBounds.box(a.<ClientServerObject>getObjectVector("QuickParts", t.getObjectRegistry()))));
    // part physics: the physics tab of every part (see PartPhysics)
    COMMANDS.put("GetQuickPartPhysics", PartPhysics::buckets);
    COMMANDS.put("SetQuickPartRegionType", PartPhysics::setRegionType);
    COMMANDS.put("SetQuickPartPhysicsValue", PartPhysics::setValues);
    COMMANDS.put("SetQuickPartAnisotropicMaterialValues", PartPhysics::setAnisotropicMaterialValues);
    for (String kind : new String[] {"Region", "Boundary", "Interface"}) {
      COMMANDS.put("PushQuickPart" + kind + "Value", PartPhysics::pushValues);
    }
    // physics setup and environment
    COMMANDS.put("SetSimulateFlow", (t, a, r) -> storeFlags(t, a));
    COMMANDS.put("SetSimulateEnergy", (t, a, r) -> storeFlags(t, a));
    COMMANDS.put("SetUseLaminarFlowForGases", (t, a, r) -> storeFlags(t, a));
    COMMANDS.put("SetUseLaminarFlowForLiquids", (t, a, r) -> storeFlags(t, a));
    COMMANDS.put("SetGasModel", (t, a, r) -> setGasModel(t, a));
    COMMANDS.put("SetIsGravityOn", (t, a, r) -> {
      storeFlags(t, a);
      model(continuum(t, "Gas"), "star.flow.GravityModel", a.getBoolean("IsGravityOn"));
    });
    COMMANDS.put("SetHasRadiation", (t, a, r) -> setHasRadiation(t, a));
    // scenes
    COMMANDS.put("CreateECoolScene", (target, args, response) -> response.put("ECoolScene",
        createECoolScene((ClientServerObject) args.get("ECoolSceneManager"), (ClientServerObject) args.get("Scene"))));
    COMMANDS.put("CreateECoolSceneDisplayer", (target, args, response) -> response.put("ECoolSceneDisplayer",
        createDisplayer((ClientServerObject) args.get("ECoolScene"), args.getString("DisplayerName"), null)));
    COMMANDS.put("CopyECoolSceneDisplayer", (target, args, response) -> response.put("ECoolSceneDisplayer",
        createDisplayer((ClientServerObject) args.get("ECoolScene"), null, (ClientServerObject) args.get("ECoolSceneOriginal"))));
    // library
    COMMANDS.put("LoadEcoolQuickPartLibrary", QuickPartLibraryFolder::load);
    COMMANDS.put("GetFilterModelObjects ECoolQuickPartLibraryFilterModel", QuickPartLibraryFolder::filterModelObjects);
    COMMANDS.put("ImportLibraryQuickParts", QuickPartLibraryFolder::importParts);
    COMMANDS.put("DeleteLibraryQuickParts", QuickPartLibraryFolder::delete);
    // the ECAD parts' entries (the module's commands) and the host's own for other parts
    COMMANDS.put("ImportIDFLibraryQuickParts", QuickPartLibraryFolder::importParts);
    COMMANDS.put("ExportIDFQuickPartToLibrary", QuickPartLibraryFolder.export(true));
    COMMANDS.put("ExportQuickPartToLibrary", QuickPartLibraryFolder.export(false));
    COMMANDS.put("UpdateIDFLibraryQuickPart", QuickPartLibraryFolder::update);
    COMMANDS.put("UpdateLibraryQuickPart", QuickPartLibraryFolder::update);
    // ECAD import
    COMMANDS.put("GetECadFilterObjects", IdfBoard::filterObjects);
    COMMANDS.put("GetIDF2DFilteredSketches", IdfBoard::sketches);
    COMMANDS.put("CreateECadRefDesFilter", IdfBoard.createFilter("ECadRefDesFilter"));
    COMMANDS.put("CreateECadPropertyFilter", IdfBoard.createFilter("ECadPropertyFilter"));
    COMMANDS.put("CreateECadGeometryFilter", IdfBoard.createFilter("ECadGeometryFilter"));
    COMMANDS.put("AddECadFilter", IdfBoard.createFilter("ECadFilter"));
    COMMANDS.put("ImportECad", IdfBoard::importECad);
    COMMANDS.put("CleanUpECadImport", IdfBoard::cleanUp);
    COMMANDS.put("ExtractIDFFilesFromODBDirectory", IdfBoard::extractOdb);
    COMMANDS.put("ImportODB", IdfBoard::importOdb);
    // object selectors
    // the materials of a phase (see PartPhysics)
    COMMANDS.put("GetFilterModelObjects QuickSimulationMaterialFilterModel", PartPhysics::simulationMaterials);
    COMMANDS.put("GetFilterModelObjects MaterialDataBasePhaseFilterModel", PartPhysics::databaseMaterials);
    // the construction bodies a context allows, and the parts built from bodies (a body swapped, their faces matched)
    for (String model : new String[] {"ConstructionObjectQPFilterModel", "ConstructionObjectWithPatternQPFilterModel",
                                      "ConstructionBooleanObjectsFilterModel"}) {
      COMMANDS.put("GetFilterModelObjects " + model, ConstructionBodies::filterModelObjects);
    }
    COMMANDS.put("ReplaceConstructionObject", ConstructionBodies::replaceConstructionObject);
    COMMANDS.put("GetMatchingQuickPartCadFace", ConstructionBodies::matchingQuickPartFace);
    COMMANDS.put("GetMatchingConstructionObjectCadFace", ConstructionBodies::matchingConstructionObjectFace);
    // a selector's list comes from the command "GetFilterModelObjects <its filter model>"
    COMMANDS.put("GetFilterModelObjects", (t, a, r) ->
        r.put("Objects", execute(t, "GetFilterModelObjects " + a.getString("FilterModel"), a).get("Objects")));
    COMMANDS.put("GetFilterModelObjects ECadFilterObjectFilterModel", IdfBoard::filterModelObjects);
    COMMANDS.put("SetIDFExtrudedPartOriginRef", (t, a, r) -> t.set("OriginReference", a.getInt("OriginReference")));
  }

  /** The geometry feature of the part definition a command was sent to. */
  private static ClientServerObject geometryFeature(ClientServerObject definition)
  {
    return ((star.quickobjects.QuickPartDefinition) definition).getGeometryFeature();
  }

  /**
   * A count command: the quantity at the path under the definition's geometry feature takes the count sent, or the
   * "$parameter" sent as its definition.
   */
  private static Command featureCount(String countKey, String... path)
  {
    return (t, a, r) -> {
      ClientServerObject quantity = geometryFeature(t);
      for (String name : path) {
        quantity = quantity.getClientServerObject(name);
      }
      if (a.containsKey(countKey)) {
        quantity.set("Value", (double) a.getInt(countKey));
        quantity.set("Definition", null);
      } else {
        quantity.set("Definition", a.getString("SimulationParameter"));
      }
    };
  }

  /** The Create<Kind> commands: each builds a new part from its rows of QuickParts.txt. */
  private static void readPartTable()
  {
    readTable("QuickParts.txt").forEach((command, tree) ->
        COMMANDS.put(command, (target, args, response) -> createParts(target, args, tree, response)));
  }

  /**
   * A table file beside this class (QuickParts.txt, Materials.txt): per unindented key line, the indented rows below
   * it; blank and comment (#) lines left out.
   */
  static Map<String, List<String>> readTable(String resource)
  {
    List<String> rows = new ArrayList<>();
    try (BufferedReader in = new BufferedReader(new InputStreamReader(
        NeoServer.class.getResourceAsStream(resource), StandardCharsets.UTF_8))) {
      for (String line = in.readLine(); line != null; line = in.readLine()) {
        if (!line.isBlank() && !line.trim().startsWith("#")) {
          rows.add(line);
        }
      }
    } catch (IOException ex) {
      throw new NeoException("Cannot read the table " + resource + ": " + ex);
    }
    Map<String, List<String>> table = new LinkedHashMap<>();
    for (int i = 0; i < rows.size(); i++) {
      if (!rows.get(i).startsWith(" ")) {
        int end = i + 1;
        while (end < rows.size() && rows.get(end).startsWith(" ")) {
          end++;
        }
        table.put(rows.get(i).trim(), rows.subList(i + 1, end));
      }
    }
    return table;
  }

  /**
   * The new parts, under the part manager sent (else the target manager's): one answered under the DisplayName sent,
   * built from the construction body sent ("ConstructionObject") if any; for the custom forms one per body sent
   * ("ConstructionObjects"), named as the body when "UseConstructionGeometryName", with a surface per body face when
   * "CreateQPSForNamedFaces", the part of a single body answered as "QuickPart".
   */
  private static void createParts(ClientServerObject target, NeoProperty args, List<String> tree, NeoProperty response)
  {
    ClientServerObject manager = args.containsKey("QuickPartManager") ? (ClientServerObject) args.get("QuickPartManager")
        : ((QuickManager) target).getQuickPartManager();
    String displayName = args.getString("DisplayName");
    if (!args.containsKey("ConstructionObjects")) {
      response.put(displayName, createPart(manager, displayName, (ClientServerObject) args.get("ConstructionObject"),
          args, tree));
      return;
    }
    List<ClientServerObject> bodies = args.getObjectVector("ConstructionObjects", target.getObjectRegistry());
    for (ClientServerObject body : bodies) {
      ClientServerObject part = createPart(manager,
          args.getBoolean("UseConstructionGeometryName") ? body.getPresentationName() : displayName, body, args, tree);
      if (bodies.size() == 1) {
        response.put("QuickPart", part);
      }
    }
  }

  /**
   * A new part under the manager, named as given, with the table's children; a property "<body>" there is the
   * construction body the part is built from (null: none), "<bodies>" a vector holding it.
   */
  private static ClientServerObject createPart(ClientServerObject manager, String displayName, ClientServerObject body,
                                               NeoProperty args, List<String> tree)
  {
    String name = uniqueName(manager, displayName);
    ClientServerObject part = create(manager, name, "star.quickobjects.QuickPartInstance");
    part.setPresentationName(name);
    // the part's local origin (lab, m): the point picked on a face, else the lab origin
    part.setSilently("Origin", args.containsKey("SelectionPoint") ? args.get("SelectionPoint") : new DoubleVector(new double[3]));
    buildTree(part, tree);
    ConstructionBodies.placeBody(part, body);
    if (args.getBoolean("CreateQPSForNamedFaces")) {
      ConstructionBodies.createSurfaces(part, body);
    }
    ConstructionBodies.adopt(part, body);
    return part;
  }

  /**
   * The children the table rows give below the root, each indented under its parent; "@name value" sets a property of
   * the object above, a value "/a/b" being the object at that path of names from the simulation, "./a/b" from that
   * object, "units <name>" the simulation's units of the name, "[a, b, ...]" a DoubleVector.
   */
  static void buildTree(ClientServerObject root, List<String> tree)
  {
    Deque<ClientServerObject> parents = new ArrayDeque<>();
    Deque<Integer> indents = new ArrayDeque<>();
    parents.push(root);
    indents.push(0);
    for (String row : tree) {
      int indent = row.length() - row.stripLeading().length();
      while (indent <= indents.peek()) {
        parents.pop();
        indents.pop();
      }
      String[] words = row.trim().split("\\s+(?=([^\"]*\"[^\"]*\")*[^\"]*$)"); // a quoted name may hold spaces
      words[0] = words[0].replace("\"", "");
      if (words[0].startsWith("@")) {
        String text = String.join(" ", Arrays.copyOfRange(words, 1, words.length));
        ClientServerObject owner = parents.peek();
        owner.setSilently(words[0].substring(1), text.startsWith("/") ? path(owner.getSimulation(), text.substring(1))
            : text.startsWith("./") ? path(owner, text.substring(2))
            : text.startsWith("units ") ? root.getSimulation().getUnitsManager().getUnits(text.substring(6)) : value(text));
        continue;
      }
      ClientServerObject child = create(parents.peek(), words[0], words[1]);
      if (words.length > 2) {
        child.setSilently("Value", Double.valueOf(words[2]));
        if (words.length > 3) {
          child.setSilently("Units", root.getSimulation().getUnitsManager().getUnits(words[3]));
        }
      }
      parents.push(child);
      indents.push(indent);
    }
  }

  /** The object at the path of names ("a/b/c") below o: children, links or properties holding objects. */
  private static ClientServerObject path(ClientServerObject o, String names)
  {
    for (String name : names.split("/")) {
      ClientServerObject next = o.getClientServerObject(name);
      if (next == null) {
        throw new NeoException("No " + name + " in " + o.getPresentationName() + " (path " + names + ")");
      }
      o = next;
    }
    return o;
  }

  /** The first object of the name below o (depth first), or null. */
  static ClientServerObject descendant(ClientServerObject o, String name)
  {
    ClientServerObject found = o.getClientServerObject(name);
    for (Object child : o.getChildren()) {
      if (found == null && child instanceof ClientServerObject) {
        found = descendant((ClientServerObject) child, name);
      }
    }
    return found;
  }

  /** A property value as the table writes it: a boolean, an int, a double or a string. */
  private static Object value(String text)
  {
    if (text.startsWith("[") && text.endsWith("]")) {
      DoubleVector v = new DoubleVector();
      for (String number : text.substring(1, text.length() - 1).split("\\s*,\\s*")) {
        v.add(Double.valueOf(number.trim()));
      }
      return v;
    }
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

  // physics setup: the default continua, and the region data manager's flags turned into their models

  /** The default gas, solid and liquid continua (under the simulation's "Continua") and the first flags. */
  private static void loadPhysics(ClientServerObject simulation, ClientServerObject physics)
  {
    ClientServerObject continua = create(simulation, "Continua", ClientServerObject.class.getName());
    continua.setPresentationName("Continua");
    for (String phase : new String[] {"Gas", "Solid", "Liquid"}) {
      ClientServerObject continuum = create(continua, phase, "star.common.PhysicsContinuum");
      create(continuum, "Models", "star.common.ModelManager");
      ClientServerObject values = create(continuum, "ReferenceValues", ClientServerObject.class.getName());
      if (!phase.equals("Solid")) {
        quantity(values, "ReferencePressure", "star.flow.ReferencePressure", 101325.0, "Pa");
      }
      if (phase.equals("Gas")) {
        ClientServerObject gravity = create(values, "Gravity", "star.flow.Gravity");
        gravity.setSilently("Vector", new DoubleVector(new double[] {0.0, 0.0, -9.81}));
        gravity.setSilently("Units", ((Simulation) simulation).getUnitsManager().getUnits("m/s^2"));
      }
      physics.setSilently("Default" + phase + "Continuum", continuum);
    }
    ClientServerObject flags = physics.getClientServerObject("RegionDataManager");
    flags.setSilently("SimulateFlow", true);
    flags.setSilently("SimulateEnergy", true);
    flags.setSilently("UseLaminarFlowForGases", false);
    flags.setSilently("UseLaminarFlowForLiquids", false);
    flags.setSilently("GasModel", "IDEAL_GAS");
    flags.setSilently("IsGravityOn", false);
    flags.setSilently("HasRadiation", false);
  }

  /** A new quantity with its value and units (null: none). */
  private static ClientServerObject quantity(ClientServerObject parent, String name, String className, double value,
                                             String units)
  {
    ClientServerObject q = create(parent, name, className);
    q.setSilently("Value", value);
    if (units != null) {
      q.setSilently("Units", parent.getSimulation().getUnitsManager().getUnits(units));
    }
    return q;
  }

  /** Stores the flags sent on the region data manager they were sent to. */
  private static void storeFlags(ClientServerObject flags, NeoProperty args)
  {
    for (String key : args.getKeys()) {
      flags.getProperties().put(key, args.get(key));
    }
  }

  /** The default continuum of the phase, of the physics manager that holds the region data manager. */
  private static ClientServerObject continuum(ClientServerObject flags, String phase)
  {
    return (ClientServerObject) flags.<ClientServerObject>getParent().get("Default" + phase + "Continuum");
  }

  /** Adds the model of the class to the continuum's models or removes it; the model when on, else null. */
  private static ClientServerObject model(ClientServerObject continuum, String className, boolean on)
  {
    ClientServerObject models = continuum.getClientServerObject("Models");
    String name = className.substring(className.lastIndexOf('.') + 1);
    ClientServerObject model = models.getClientServerObject(name);
    if (on && model == null) {
      model = create(models, name, className);
    } else if (!on && model != null) {
      models.removeChild(model);
      model = null;
    }
    return model;
  }

  /** The gas model: ideal gas, or constant density (CONSTANT_DENSITY, and BOUSSINESQ: constant density under gravity). */
  private static void setGasModel(ClientServerObject flags, NeoProperty args)
  {
    String gasModel = args.getString("GasModel");
    if (!Arrays.asList("IDEAL_GAS", "CONSTANT_DENSITY", "BOUSSINESQ").contains(gasModel)) {
      throw new NeoException("Unknown gas model " + gasModel);
    }
    storeFlags(flags, args);
    ClientServerObject gas = continuum(flags, "Gas");
    model(gas, "star.flow.IdealGasModel", gasModel.equals("IDEAL_GAS"));
    model(gas, "star.flow.ConstantDensityModel", !gasModel.equals("IDEAL_GAS"));
  }

  /** Radiation and gray thermal radiation (with a radiation temperature) on the gas and solid continua. */
  private static void setHasRadiation(ClientServerObject flags, NeoProperty args)
  {
    storeFlags(flags, args);
    boolean on = args.getBoolean("HasRadiation");
    for (String phase : new String[] {"Gas", "Solid"}) {
      ClientServerObject continuum = continuum(flags, phase);
      model(continuum, "star.radiation.common.RadiationModel", on);
      ClientServerObject gray = model(continuum, "star.radiation.common.GrayThermalRadiationModel", on);
      if (gray != null && gray.getClientServerObject("ThermalEnvironmentManager") == null) {
        ClientServerObject temperature = create(create(gray, "ThermalEnvironmentManager",
            "star.radiation.common.ThermalEnvironmentManager"), "RadiationTemperature",
            "star.radiation.common.RadiationTemperature");
        quantity(temperature, "EnvRadTemp", "star.common.ScalarPhysicalQuantity", 300.0, "K");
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

  /** Simulation.loadElectronics: the module's manager and the children it looks up, made once per simulation. */
  public static void loadElectronics(ClientServerObject simulation, String sceneName)
  {
    if (simulation.getClientServerObject("Electronics") != null) {
      return;
    }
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
    quantity(references, "AmbientTemperature", "star.quickobjects.AmbientTemperature", 300.0, "K");
    quantity(references, "DefaultSurfaceEmissivity", "star.quickobjects.DefaultSurfaceEmissivity", 1.0, null);
    loadPhysics(simulation, physics);
    ClientServerObject materials = create(physics, "StandardMaterialDataBase", "star.material.MaterialDataBase");
    PartPhysics.loadMaterials(physics, materials);
    ClientServerObject scene = create(((Simulation) simulation).getSceneManager(), sceneName, "star.vis.Scene");
    manager.set("Scene", scene);
    ClientServerObject scenes = manager.getClientServerObject("ECoolSceneManager");
    scenes.getKey().link("ECoolDefaultScene", createECoolScene(scenes, scene));
    manager.set("SceneName", sceneName);
    loadElectronicsIDF(simulation);
    ConstructionBodies.adoptCadBodies((Simulation) simulation);
  }

  /** A new ECoolScene under the manager, named as the scene it wraps; the server links the scene before the client object is built. */
  private static ClientServerObject createECoolScene(ClientServerObject manager, ClientServerObject scene)
  {
    ClientServerObjectKey key = manager.getObjectRegistry().newKey("star.electroniccooling.ECoolScene");
    key.link("WrappedScene", scene);
    String name = uniqueName(manager, scene.getPresentationName());
    ClientServerObject ecs = key.getObject();
    ecs.setSilently("ECoolSceneName", name);
    // the scene takes the ECoolScene's new name, and closes once the ECoolScene has left the manager
    ecs.addPropertyChangeListener(e -> {
      if ("ECoolSceneName".equals(e.getPropertyName())) {
        scene.setPresentationName(ecs.getString("ECoolSceneName"));
      }
    });
    manager.addPropertyChangeListener(e -> {
      if (ecs.getParent() == null && ((Scene) scene).isOpen()) {
        ((Scene) scene).close(true);
      }
    });
    return manager.addChild(name, ecs);
  }

  /** A new displayer of the scene, linked to it: named as sent, or for a copy as the original, whose values it takes. */
  private static ClientServerObject createDisplayer(ClientServerObject scene, String name, ClientServerObject original)
  {
    ClientServerObjectKey key = scene.getObjectRegistry().newKey("star.electroniccooling.ECoolSceneDisplayer");
    key.link("ECoolScene", scene);
    ClientServerObject displayer = key.getObject();
    if (original != null) {
      name = original.getPresentationName();
      for (String k : original.getProperties().getKeys()) {
        displayer.setSilently(k, original.get(k));
      }
    }
    return scene.addChild(uniqueName(scene, name), displayer);
  }

  /** The name, or "name 2", "name 3", ... when the parent has a child of that name. */
  static String uniqueName(ClientServerObject parent, String name)
  {
    String unique = name;
    for (int n = 2; parent.getClientServerObject(unique) != null; n++) {
      unique = name + " " + n;
    }
    return unique;
  }

  /** Simulation.loadElectronicsIDF: the simulation's ECadImportManager with its filters, made once. */
  public static void loadElectronicsIDF(ClientServerObject sim)
  {
    if (sim.getClientServerObject("ECadImportManager") == null) {
      IdfBoard.createImportManager(sim);
    }
  }
}
