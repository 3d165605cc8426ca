// Stand-in for the host server's part physics: the material database, the buckets of a part's physics values, the commands that set them, and the material selectors' lists.
package star.base.neo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import star.common.Polynomial;
import star.common.PrincipalTensorProfileMethod;
import star.common.ScalarPhysicalQuantity;
import star.energy.FullTensorLegacyThermalConductivityMethod;
import star.energy.ThermalConductivityProperty;
import star.material.DataBaseMaterialPhase;
import star.material.MaterialPropertiesHolder;
import star.material.MaterialProperty;

/**
 * A part's physics values are its children that carry "PartIdentifier" (the bucket, i.e. the region or boundary of
 * the part, they belong to) and "RegionType" (0 solid, 1 gas, 2 liquid, 3 porous: the index in REGION_TYPES). A value
 * sent for a class (PhysicsToProperties: under the class's simple name) is written on the objects of that class below
 * the physics values; the value "Material" replaces the material the physics values hold. Physics values may also hold
 * the values of other parts of the part (a fan's values: its housing's and hub's): a value pushed to such a part id X
 * goes to the physics values holding a material "XMaterial" (the material replacing that one only) or a by-part
 * profile's proxy of X (named X; a heatsink's values: its fin's and its base-fin contact's).
 */
final class PartPhysics
{
  /** The region types by the index the physics values hold in "RegionType". */
  private static final List<String> REGION_TYPES =
      Arrays.asList("SOLID_REGION", "GAS_REGION", "LIQUID_REGION", "POROUS_REGION");
  /** The fan curve types by the index the physics values hold in "FanCurveType" once a curve of the class is set. */
  private static final List<String> FAN_CURVE_TYPES = Arrays.asList("FanCurvePolynomial", "FanCurveTable");

  private PartPhysics()
  {
  }

  /**
   * The folders of the standard material database from Materials.txt; a folder's "@DefaultMaterial" becomes the
   * physics manager's default material of the phase (folder "Solids": "DefaultSolidMaterial").
   */
  static void loadMaterials(ClientServerObject physics, ClientServerObject database)
  {
    NeoServer.readTable("Materials.txt").forEach((folderName, rows) -> {
      ClientServerObject folder = NeoServer.create(database, folderName, "star.material.DataBaseMaterialManager");
      NeoServer.buildTree(folder, rows);
      physics.setSilently("Default" + folderName.substring(0, folderName.length() - 1) + "Material",
                          folder.get("DefaultMaterial"));
    });
  }

  /** GetQuickPartPhysics: per part identifier, the bucket of the part's physics values with its region type. */
  static void buckets(ClientServerObject target, NeoProperty args, NeoProperty response)
  {
    Map<String, NeoProperty> buckets = new LinkedHashMap<>();
    for (ClientServerObject values : physicsValues(part(args))) {
      NeoProperty bucket = buckets.computeIfAbsent(values.getString("PartIdentifier"), id -> {
        NeoProperty b = new NeoProperty();
        b.put("PartIdentifier", id);
        b.put("RegionType", regionType(values));
        b.put("Values", new Vector<ClientServerObject>());
        return b;
      });
      @SuppressWarnings("unchecked")
      Vector<ClientServerObject> bucketValues = (Vector<ClientServerObject>) bucket.get("Values");
      bucketValues.add(values);
    }
    response.put("Buckets", new Vector<NeoProperty>(buckets.values()));
  }

  /** SetQuickPartRegionType: the part's physics values change to the region type named. */
  static void setRegionType(ClientServerObject target, NeoProperty args, NeoProperty response)
  {
    int index = REGION_TYPES.indexOf(args.getString("RegionType"));
    if (index < 0) {
      throw new NeoException("Unknown region type " + args.getString("RegionType"));
    }
    for (ClientServerObject values : physicsValues(part(args))) {
      values.set("RegionType", index);
    }
  }

  /** SetQuickPartPhysicsValue: the values sent, on all the part's physics values. */
  static void setValues(ClientServerObject target, NeoProperty args, NeoProperty response)
  {
    write(physicsValues(part(args)), args.getNeoProperty("Values"), null);
  }

  /**
   * PushQuickPart{Region,Boundary,Interface}Value: the values sent, on the physics values of the bucket sent, else on
   * those holding the material or a proxy of the part id sent (see the class comment).
   */
  static void pushValues(ClientServerObject target, NeoProperty args, NeoProperty response)
  {
    String partId = args.getString("PartId");
    List<ClientServerObject> bucket = new ArrayList<>();
    List<ClientServerObject> holders = new ArrayList<>();
    for (ClientServerObject values : physicsValues(part(args))) {
      (values.getString("PartIdentifier").equals(partId) ? bucket : holders).add(values);
    }
    if (bucket.isEmpty()) {
      holders.removeIf(values -> !(values.get(partId + "Material") instanceof MaterialPropertiesHolder)
          && NeoServer.descendant(values, partId) == null);
      bucket = holders;
    }
    if (bucket.isEmpty()) {
      throw new NeoException("No physics values of " + partId + " in " + part(args));
    }
    write(bucket, args.getNeoProperty("Values"), partId);
  }

  /**
   * SetQuickPartAnisotropicMaterialValues: the material, and the principal values of its anisotropic property (e.g.
   * ThermalConductivityProperty) in the part's "Anisotropic..." object (AnisotropicThermalConductivity).
   */
  static void setAnisotropicMaterialValues(ClientServerObject target, NeoProperty args, NeoProperty response)
  {
    NeoProperty tensor = new NeoProperty();
    tensor.put("Values", args.get("Values"));
    tensor.put("Units", args.get("Units"));
    NeoProperty values = new NeoProperty();
    values.put("Material", args.get("Material"));
    values.put("Anisotropic" + args.getString("MaterialProperty").replace("Property", ""), tensor);
    write(physicsValues(part(args)), values, null);
  }

  /**
   * GetFilterModelObjects QuickSimulationMaterialFilterModel, context [phase ordinal, ..., "IncludeNonUsedAnisotropic"]:
   * the materials of the phase; an anisotropic one only when the context includes unused ones or a part uses it.
   */
  static void simulationMaterials(ClientServerObject simulation, NeoProperty args, NeoProperty response)
  {
    List<?> context = args.getObjectVector("Context", null);
    boolean allAnisotropic = context.contains("IncludeNonUsedAnisotropic");
    ClientServerObject parts = NeoServer.descendant(simulation, "QuickPartManager");
    Vector<ClientServerObject> objects = new Vector<>();
    for (ClientServerObject material : materials(simulation, context)) {
      if (allAnisotropic || !isAnisotropic(material) || holds(parts, material)) {
        objects.add(material);
      }
    }
    response.put("Objects", objects);
  }

  /** GetFilterModelObjects MaterialDataBasePhaseFilterModel, context [phase ordinal]: the database's materials of the phase. */
  static void databaseMaterials(ClientServerObject simulation, NeoProperty args, NeoProperty response)
  {
    response.put("Objects", materials(simulation, args.getObjectVector("Context", null)));
  }

  /** The materials of the database folder of the phase whose ordinal the context starts with (SOLID: "Solids"). */
  private static Vector<ClientServerObject> materials(ClientServerObject simulation, List<?> context)
  {
    String phase = DataBaseMaterialPhase.Type.values()[Integer.parseInt(String.valueOf(context.get(0)))].name();
    String folderName = phase.charAt(0) + phase.substring(1).toLowerCase() + "s";
    ClientServerObject folder = NeoServer.descendant(NeoServer.descendant(simulation, "StandardMaterialDataBase"), folderName);
    Vector<ClientServerObject> materials = new Vector<>();
    for (Object child : folder.getChildren()) {
      if (child instanceof MaterialPropertiesHolder) {
        materials.add((ClientServerObject) child);
      }
    }
    return materials;
  }

  private static boolean isAnisotropic(ClientServerObject material)
  {
    for (MaterialProperty p : ((MaterialPropertiesHolder) material).getMaterialProperties().getObjects()) {
      if (p instanceof ThermalConductivityProperty && p.getMethod() instanceof FullTensorLegacyThermalConductivityMethod) {
        return true;
      }
    }
    return false;
  }

  /** Whether o or an object below it holds the value in a property. */
  private static boolean holds(ClientServerObject o, Object value)
  {
    if (o.getProperties().getKeys().stream().anyMatch(k -> o.get(k) == value)) {
      return true;
    }
    return o.getChildren().stream().anyMatch(c -> c instanceof ClientServerObject && holds((ClientServerObject) c, value));
  }

  private static ClientServerObject part(NeoProperty args)
  {
    return (ClientServerObject) args.get("QuickPart");
  }

  /** The part's physics values: its children that carry a part identifier. */
  private static List<ClientServerObject> physicsValues(ClientServerObject part)
  {
    List<ClientServerObject> values = new ArrayList<>();
    for (Object child : part.getChildren()) {
      if (child instanceof ClientServerObject && ((ClientServerObject) child).get("PartIdentifier") != null) {
        values.add((ClientServerObject) child);
      }
    }
    return values;
  }

  private static String regionType(ClientServerObject values)
  {
    if (values.get("RegionType") == null) {
      throw new NeoException("No region type in " + values.getPresentationName());
    }
    return REGION_TYPES.get(values.getInt("RegionType"));
  }

  /** Writes each value sent on the physics values (pushed to the part id, null: none): see the class comment. */
  private static void write(Collection<ClientServerObject> physicsValues, NeoProperty values, String partId)
  {
    for (String key : values.getKeys()) {
      boolean written = false;
      for (ClientServerObject holder : physicsValues) {
        if (key.equals("Material")) {
          for (String property : new ArrayList<>(holder.getProperties().getKeys())) {
            if (holder.get(property) instanceof MaterialPropertiesHolder
                && (holder.get(partId + "Material") == null || property.equals(partId + "Material"))) {
              holder.set(property, values.get(key));
              written = true;
            }
          }
        } else {
          boolean here = false;
          for (ClientServerObject target : ofClass(holder, key, new ArrayList<>())) {
            here |= writeValue(target, values.getNeoProperty(key));
          }
          if (here && FAN_CURVE_TYPES.contains(key) && !values.getNeoProperty(key).containsKey("FanCurve")) {
            holder.set("FanCurveType", FAN_CURVE_TYPES.indexOf(key));
          }
          written |= here;
        }
      }
      if (!written) {
        throw new NeoException("No " + key + " in the physics values " + physicsValues);
      }
    }
  }

  /** The objects below o whose class has the simple name. */
  private static List<ClientServerObject> ofClass(ClientServerObject o, String simpleName, List<ClientServerObject> found)
  {
    for (Object child : o.getChildren()) {
      if (child.getClass().getSimpleName().equals(simpleName)) {
        found.add((ClientServerObject) child);
      } else if (child instanceof ClientServerObject) {
        ofClass((ClientServerObject) child, simpleName, found);
      }
    }
    return found;
  }

  /**
   * A scalar ("Value" and "Units", or "Definition") goes to the quantity of the target, principal values ("Values",
   * "Units") to the quantities of its principal tensor's profiles. A fan curve's (the target's) value: a polynomial
   * ("Coefficients", ...) becomes the properties of its Polynomial, a table ("Table", "UnitsX", ...) the "Active..."
   * properties of its model part value, a rotation rate ("FanCurve" and e.g. "OperatingRotationRate") the quantity of
   * that name below the curve sent (another curve is left as it is). Anything else is stored as the target's
   * properties. False when the value is not for the target.
   */
  private static boolean writeValue(ClientServerObject target, NeoProperty value)
  {
    if (value.containsKey("FanCurve")) {
      if (value.get("FanCurve") != target) {
        return false;
      }
      for (String rate : value.getKeys()) {
        if (!rate.equals("FanCurve")) {
          NeoProperty v = value.getNeoProperty(rate);
          setQuantity(quantity(NeoServer.descendant(target, rate)), v.getDouble("Value"), v.get("Units"));
        }
      }
    } else if (value.containsKey("Coefficients")) {
      ClientServerObject polynomial = first(target, Polynomial.class);
      for (String key : value.getKeys()) {
        polynomial.set(key, value.get(key));
      }
    } else if (value.containsKey("Table")) {
      ClientServerObject leaf = target.getClientServerObject("ModelPartValue");
      for (String key : value.getKeys()) {
        leaf.set("Active" + key, value.get(key));
      }
    } else if (value.containsKey("Definition")) {
      quantity(target).set("Definition", value.getString("Definition"));
    } else if (value.containsKey("Value")) {
      setQuantity(quantity(target), value.getDouble("Value"), value.get("Units"));
    } else if (value.containsKey("Values")) {
      PrincipalTensorProfileMethod tensor = first(target, PrincipalTensorProfileMethod.class);
      List<?> units = value.getObjectVector("Units", null);
      DoubleVector principal = value.getDoubleVector("Values");
      for (int i = 0; i < principal.size(); i++) {
        setQuantity(quantity(tensor.getProfile(i)), principal.get(i), units.get(i));
      }
    } else {
      for (String key : value.getKeys()) {
        target.set(key, value.get(key));
      }
    }
    return true;
  }

  private static void setQuantity(ClientServerObject quantity, double value, Object units)
  {
    quantity.set("Value", value);
    quantity.set("Units", units);
    quantity.set("Definition", null);
  }

  private static ClientServerObject quantity(ClientServerObject o)
  {
    return o instanceof ScalarPhysicalQuantity ? o : first(o, ScalarPhysicalQuantity.class);
  }

  /** The first object of the class below o (depth first). */
  private static <T> T first(ClientServerObject o, Class<T> type)
  {
    T found = below(o, type);
    if (found == null) {
      throw new NeoException("No " + type.getSimpleName() + " below " + o.getPresentationName());
    }
    return found;
  }

  private static <T> T below(ClientServerObject o, Class<T> type)
  {
    for (Object child : o.getChildren()) {
      T found = type.isInstance(child) ? type.cast(child)
          : child instanceof ClientServerObject ? below((ClientServerObject) child, type) : null;
      if (found != null) {
        return found;
      }
    }
    return null;
  }
}
