// Stand-in for the host server's construction bodies: the parts built from them, their faces, and the lists a
// selector's context allows.
package star.base.neo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import star.cadmodeler.SolidModelManager;
import star.common.Simulation;
import star.quickobjects.ConstructionObject;
import star.quickobjects.ConstructionObjectManager;
import star.quickobjects.QuickManager;
import star.quickobjects.QuickPartDefinition;
import star.quickobjects.QuickPartInstance;
import star.quickobjects.SheetBodyConstructionObject;
import star.quickobjects.SheetBodyConstructionObjectPatternDefinition;
import star.quickobjects.SolidBodyConstructionObject;
import star.quickobjects.SolidBodyConstructionObjectPatternDefinition;
import star.quickobjects.vis.ConstructionObjectCadFace;
import star.quickobjects.vis.QuickGeometryObjectCadFace;
import star.quickobjects.vis.QuickPartCadFace;

/**
 * A part built from a body uses it (the body's "IsUsed") and has the body's faces: a QuickPartCadFace child per face,
 * holding the face it was made from in "ConstructionObjectCadFace".
 */
final class ConstructionBodies
{
  private ConstructionBodies()
  {
  }

  /** The part uses the body (null: none) and gets its faces. */
  static void adopt(ClientServerObject part, Object body)
  {
    if (body == null) {
      return;
    }
    ConstructionObject co = (ConstructionObject) body;
    co.setIsUsed(true);
    for (QuickGeometryObjectCadFace face : faces(co)) {
      QuickPartCadFace partFace = NeoServer.create(part, NeoServer.uniqueName(part, face.getPresentationName()),
          QuickPartCadFace.class.getName());
      for (String key : face.getProperties().getKeys()) {
        partFace.setSilently(key, face.get(key));
      }
      partFace.setSilently("ConstructionObjectCadFace", face);
    }
  }

  /** The table's "<body>" properties below o become the body, its "<bodies>" a vector holding it. */
  static void placeBody(ClientServerObject o, ClientServerObject body)
  {
    for (String key : new ArrayList<>(o.getProperties().getKeys())) {
      if ("<body>".equals(o.get(key))) {
        o.setSilently(key, body);
      } else if ("<bodies>".equals(o.get(key))) {
        o.setSilently(key, new Vector<Object>(one(body)));
      }
    }
    for (Object child : o.getChildren()) {
      placeBody((ClientServerObject) child, body);
    }
  }

  /** The part no longer uses the body (null: none), nor has its faces. */
  static void release(ClientServerObject part, Object body)
  {
    if (body == null) {
      return;
    }
    ((ConstructionObject) body).setIsUsed(false);
    for (Object child : part.getChildren()) {
      Object made = child instanceof QuickPartCadFace ? ((QuickPartCadFace) child).get("ConstructionObjectCadFace") : null;
      if (made != null && ((ClientServerObject) made).getParent() == body) {
        part.removeChild((ClientServerObject) child);
      }
    }
  }

  /** The part is built from the new bodies instead of the old ones. */
  static void swap(ClientServerObject part, Collection<?> old, Collection<?> now)
  {
    for (Object body : old) {
      if (!now.contains(body)) {
        release(part, body);
      }
    }
    for (Object body : now) {
      if (!old.contains(body)) {
        adopt(part, body);
      }
    }
  }

  private static List<Object> one(Object body)
  {
    List<Object> list = new ArrayList<>();
    if (body != null) {
      list.add(body);
    }
    return list;
  }

  private static Vector<QuickGeometryObjectCadFace> faces(ClientServerObject body)
  {
    Vector<QuickGeometryObjectCadFace> faces = new Vector<>();
    for (Object child : body.getChildren()) {
      if (child instanceof ConstructionObjectCadFace) {
        faces.add((QuickGeometryObjectCadFace) child);
      }
    }
    return faces;
  }

  /** CreateQPSForNamedFaces: a QuickPartSurface of the part for each face of the body, named as the face. */
  static void createSurfaces(ClientServerObject part, ClientServerObject body)
  {
    for (QuickGeometryObjectCadFace face : faces(body)) {
      NeoServer.create(part, NeoServer.uniqueName(part, face.getPresentationName()), "star.quickobjects.QuickPartSurface");
    }
  }

  /**
   * Where the host's CAD import puts its bodies: the app's construction-object manager, which lists them; before the
   * app is loaded the simulation's solid model manager, which hands them on when it is (see adoptCadBodies).
   */
  static ClientServerObject cadBodies(Simulation simulation)
  {
    QuickManager app = simulation.get(QuickManager.class);
    return app != null ? app.getConstructionObjectManager() : simulation.get(SolidModelManager.class);
  }

  /** The app's construction-object manager takes the bodies the solid model manager holds. */
  static void adoptCadBodies(Simulation simulation)
  {
    ClientServerObject cad = simulation.get(SolidModelManager.class);
    ClientServerObject manager = cadBodies(simulation);
    for (Object body : cad.getChildren()) {
      cad.removeChild((ClientServerObject) body);
      manager.addChild(NeoServer.uniqueName(manager, ((ClientServerObject) body).getPresentationName()),
                       (ClientServerObject) body);
    }
  }

  /**
   * A solid body under the parent, named as given: the outline (x, y in mm, and the arc angle of the edge that ends
   * at the point) extruded from z0 to z1 (mm). Its faces Top, Bottom and "Side i" per edge (planar unless the edge is
   * an arc) hold their centre, outward normal and periphery (m); its "BoundingBox" is the outline's box from z0 to z1
   * (xmin, ymin, zmin, xmax, ymax, zmax; m).
   */
  static void extrusion(ClientServerObject parent, String name, List<double[]> outline, double z0, double z1)
  {
    ClientServerObject body = NeoServer.create(parent, NeoServer.uniqueName(parent, name),
                                               SolidBodyConstructionObject.class.getName());
    double[] e = IdfBoard.extent(outline);
    body.setSilently("BoundingBox", new DoubleVector(new double[] {e[0] / 1000, e[1] / 1000, z0 / 1000, e[2] / 1000,
                                                                   e[3] / 1000, z1 / 1000}));
    List<double[]> points = new ArrayList<>(outline);
    if (!points.isEmpty() && !Arrays.equals(points.get(0), 0, 2, points.get(points.size() - 1), 0, 2)) {
      points.add(new double[] {points.get(0)[0], points.get(0)[1], 0});   // a loop ends where it starts
    }
    int n = points.size() - 1;
    double area = 0;
    double periphery = 0;
    double[] centre = {0, 0};
    for (int i = 0; i < n; i++) {
      double[] a = points.get(i);
      double[] b = points.get(i + 1);
      area += a[0] * b[1] - b[0] * a[1];
      periphery += Math.hypot(b[0] - a[0], b[1] - a[1]);
      centre[0] += a[0] / n;
      centre[1] += a[1] / n;
    }
    face(body, "Top", true, new double[] {centre[0], centre[1], z1, 0, 0, 1}, periphery);
    face(body, "Bottom", true, new double[] {centre[0], centre[1], z0, 0, 0, -1}, periphery);
    for (int i = 0; i < n; i++) {
      double[] a = points.get(i);
      double[] b = points.get(i + 1);
      double length = Math.hypot(b[0] - a[0], b[1] - a[1]);
      double out = Math.signum(area) / length;
      face(body, "Side " + (i + 1), b[2] == 0, new double[] {(a[0] + b[0]) / 2, (a[1] + b[1]) / 2, (z0 + z1) / 2,
          (b[1] - a[1]) * out, (a[0] - b[0]) * out, 0}, 2 * (length + z1 - z0));
    }
  }

  /** A face of the body: centre (mm) and normal in six numbers, periphery (mm). */
  private static void face(ClientServerObject body, String name, boolean planar, double[] at, double periphery)
  {
    ClientServerObject face = NeoServer.create(body, name, ConstructionObjectCadFace.class.getName());
    face.setSilently("Planar", planar);
    face.setSilently("FaceCenter", new DoubleVector(new double[] {at[0] / 1000, at[1] / 1000, at[2] / 1000}));
    face.setSilently("FaceNormal", new DoubleVector(new double[] {at[3], at[4], at[5]}));
    NeoProperty statistics = new NeoProperty();
    statistics.put("Periphery", periphery / 1000);
    face.setSilently("Statistics", statistics);
  }

  /** ReplaceConstructionObject: the definition's part is built from the body sent instead. */
  static void replaceConstructionObject(ClientServerObject definition, NeoProperty args, NeoProperty response)
  {
    slot("ConstructionObject").run(definition, args, response);
  }

  /** Set/Replace a body of the definition: the one sent (none: removed) under the name on its geometry feature. */
  static NeoServer.Command feature(String name)
  {
    return (definition, args, response) ->
        slot(name).run(((QuickPartDefinition) definition).getGeometryFeature(), args, response);
  }

  /** The body sent (none: removed) under the name on the target, which belongs to the part. */
  private static NeoServer.Command slot(String name)
  {
    return (target, args, response) -> {
      Object now = args.get("ConstructionObject");
      swap(part(target), one(target.get(name)), one(now));
      target.set(name, now);
    };
  }

  /** Set a body group of the definition (its child of that name) to the set sent under the argument name. */
  static NeoServer.Command group(String groupName, String argName)
  {
    return (definition, args, response) -> {
      ClientServerObject group = definition.getClientServerObject(groupName);
      Vector<Object> now = args.getObjectVector(argName, definition.getObjectRegistry());
      swap(part(definition), group.getProperties().getObjectVector("Objects", definition.getObjectRegistry()), now);
      group.set("Objects", now);
    };
  }

  /** The part instance above the object. */
  private static ClientServerObject part(ClientServerObject o)
  {
    while (!(o instanceof QuickPartInstance)) {
      o = o.getParent();
    }
    return o;
  }

  /** Keeps the faces sent under the argument name as the target's faces of that key, or adds them to those kept. */
  static void keepFaces(ClientServerObject target, NeoProperty args, String argName, String key, boolean add)
  {
    Vector<Object> faces = add ? target.getProperties().getObjectVector(key, null) : new Vector<>();
    faces.addAll(args.getObjectVector(argName, null));
    target.set(key, faces);
  }

  /**
   * The fan's front or back faces: those sent under the argument name, kept by the definition as "<side>CadFaces"; the
   * part's surface "<side>Face" is made of them (it is there while they are).
   */
  static void fanFaces(ClientServerObject definition, NeoProperty args, String argName, String side)
  {
    keepFaces(definition, args, argName, side + "CadFaces", false);
    ClientServerObject part = part(definition);
    ClientServerObject surface = part.getClientServerObject(side + "Face");
    Vector<Object> faces = definition.getProperties().getObjectVector(side + "CadFaces", null);
    if (surface != null && faces.isEmpty()) {
      part.removeChild(surface);
    } else if (surface == null && !faces.isEmpty()) {
      NeoServer.create(part, side + "Face", "star.quickobjects.QuickPartSurface");
    }
  }

  /** GetQuickPartSurfaces: the fan part's surfaces FrontFace and BackFace, those there are. */
  static void fanSurfaces(ClientServerObject definition, NeoProperty args, NeoProperty response)
  {
    for (String name : new String[] {"FrontFace", "BackFace"}) {
      if (part(definition).getClientServerObject(name) != null) {
        response.put(name, part(definition).getClientServerObject(name));
      }
    }
  }

  /** Answers the faces kept under the key as "CadFaces". */
  static NeoServer.Command faces(String key)
  {
    return (target, args, response) -> response.put("CadFaces", target.getProperties().getObjectVector(key, null));
  }

  /** GetMatchingQuickPartCadFace: the face of the part sent that was made from this body face, if any. */
  static void matchingQuickPartFace(ClientServerObject face, NeoProperty args, NeoProperty response)
  {
    for (Object child : ((ClientServerObject) args.get("QuickPartInstance")).getChildren()) {
      if (child instanceof QuickPartCadFace && ((QuickPartCadFace) child).get("ConstructionObjectCadFace") == face) {
        response.put("QuickPartCadFace", child);
      }
    }
  }

  /** GetMatchingConstructionObjectCadFace: the body face this face of the part sent was made from, if any. */
  static void matchingConstructionObjectFace(ClientServerObject face, NeoProperty args, NeoProperty response)
  {
    if (face.getParent() == args.get("QuickPartInstance") && face.get("ConstructionObjectCadFace") != null) {
      response.put("ConstructionObjectCadFace", face.get("ConstructionObjectCadFace"));
    }
  }

  /**
   * GetFilterModelObjects for the construction-object filter models: the bodies of the construction-object manager
   * that are neither used nor hidden, and those the definitions in the context use; of the kind the context names
   * ("SheetBodies", "SolidBodiesWithPlanarFace", else solid bodies), without the bodies the context names (chosen
   * elsewhere) and, for ConstructionObjectQPFilterModel, without free pattern copies. Context entries are words or
   * object keys.
   */
  static void filterModelObjects(ClientServerObject simulation, NeoProperty args, NeoProperty response)
  {
    ObjectRegistry registry = simulation.getObjectRegistry();
    ConstructionObjectManager manager = ((Simulation) simulation).get(QuickManager.class).getConstructionObjectManager();
    List<Object> excluded = new ArrayList<>();
    List<ClientServerObject> definitions = new ArrayList<>();
    String kind = "SolidBodies";
    for (Object entry : args.getObjectVector("Context", registry)) {
      Object o = entry instanceof String && ((String) entry).matches("\\d+")
          ? registry.getKey(Integer.parseInt((String) entry)).getObject() : entry;
      if (o instanceof ConstructionObjectManager) {
        manager = (ConstructionObjectManager) o;
      } else if (o instanceof ConstructionObject) {
        excluded.add(o);
      } else if (o instanceof ClientServerObject) {
        definitions.add((ClientServerObject) o);
      } else {
        kind = String.valueOf(o);
      }
    }
    boolean patterns = !args.getString("FilterModel").equals("ConstructionObjectQPFilterModel");
    Vector<Object> objects = new Vector<>();
    for (ConstructionObject body : manager.getConstructionObjects()) {
      boolean own = definitions.stream().anyMatch(d -> uses(d, body));
      Object definition = body.getConstructionObjectDefinition();
      boolean pattern = definition instanceof SolidBodyConstructionObjectPatternDefinition
          || definition instanceof SheetBodyConstructionObjectPatternDefinition;
      if (!excluded.contains(body) && (own || !body.isUsed() && !body.isHidden() && (patterns || !pattern))
          && isKind(body, kind)) {
        objects.add(body);
      }
    }
    response.put("Objects", objects);
  }

  private static boolean isKind(ConstructionObject body, String kind)
  {
    switch (kind) {
      case "SheetBodies":
        return body instanceof SheetBodyConstructionObject;
      case "SolidBodiesWithPlanarFace":
        return body instanceof SolidBodyConstructionObject && faces(body).stream().anyMatch(f -> f.isPlanar());
      default:
        return body instanceof SolidBodyConstructionObject;
    }
  }

  /** Whether the object or one below it holds the body in a property (alone or in a collection). */
  private static boolean uses(ClientServerObject o, Object body)
  {
    for (String key : o.getProperties().getKeys()) {
      Object v = o.get(key);
      if (v == body || v instanceof Collection && ((Collection<?>) v).contains(body)) {
        return true;
      }
    }
    return o.getChildren().stream().anyMatch(c -> c instanceof ClientServerObject && uses((ClientServerObject) c, body));
  }
}
