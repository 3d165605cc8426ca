// Stand-in for the host server's measuring of parts: the box around the parts that GetQuickPartsBoundingBox is sent.
package star.base.neo;

import java.util.ArrayList;
import java.util.List;

import star.cadmodeler.CadModelScalarQuantity;
import star.common.ScalarPhysicalQuantity;
import star.quickobjects.QuickPartDefinition;
import star.quickobjects.vis.QuickPartCadFace;

/**
 * A part built from construction bodies is measured by the boxes its bodies hold ("BoundingBox", as the CAD import made
 * them); any other stands on its origin, centred in x and y, as long, wide and high as its geometry feature's
 * dimensions give (see size).
 */
final class PartBounds
{
  private PartBounds()
  {
  }

  /** The lab box (xmin, ymin, zmin, xmax, ymax, zmax; m) around the parts. */
  static DoubleVector box(List<ClientServerObject> parts)
  {
    double[] box = {Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE,
                    -Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE};
    for (ClientServerObject part : parts) {
      for (double[] b : boxes(part)) {
        for (int i = 0; i < 3; i++) {
          box[i] = Math.min(box[i], b[i]);
          box[i + 3] = Math.max(box[i + 3], b[i + 3]);
        }
      }
    }
    return new DoubleVector(box);
  }

  /** The boxes of the bodies the part's faces were made from, else the box of its size on its origin. */
  private static List<double[]> boxes(ClientServerObject part)
  {
    List<double[]> boxes = new ArrayList<>();
    for (Object child : part.getChildren()) {
      Object face = child instanceof QuickPartCadFace ? ((QuickPartCadFace) child).get("ConstructionObjectCadFace") : null;
      Object box = face != null ? ((ClientServerObject) face).getParent().get("BoundingBox") : null;
      if (box != null) {
        boxes.add(((DoubleVector) box).toDoubleArray());
      }
    }
    double[] size = boxes.isEmpty() ? size(part.getClientServerObject("Definition")) : null;
    if (size != null) {
      DoubleVector o = part.get("Origin") != null ? part.getDoubleVector("Origin") : new DoubleVector(new double[3]);
      boxes.add(new double[] {o.get(0) - size[0] / 2, o.get(1) - size[1] / 2, o.get(2),
                              o.get(0) + size[0] / 2, o.get(1) + size[1] / 2, o.get(2) + size[2]});
    }
    if (boxes.isEmpty()) {
      throw new NeoException("GetQuickPartsBoundingBox: nothing to measure in " + part.getPresentationName());
    }
    return boxes;
  }

  /**
   * The size (x, y, z; m) of a part from its definition's geometry feature, as the part table builds it: a block, a
   * cylinder (x and y its diameter), a heatsink's base outline up to its Height, a fan's housing (square) or fan
   * diameter and depth (a volute adding its length), a detailed PCB's outline and layer stack, an IDF part's outline
   * (none for one from a library entry, which keeps no outline) and extrusion; null for a feature of none of these.
   */
  private static double[] size(ClientServerObject definition)
  {
    ClientServerObject f = definition instanceof QuickPartDefinition
        ? ((QuickPartDefinition) definition).getGeometryFeature() : null;
    switch (f == null ? "" : f.getClass().getSimpleName()) {
      case "BlockCadFeature", "EnclosureFeature":
        return new double[] {si(f, "BlockPrimitive/Length"), si(f, "BlockPrimitive/Width"), si(f, "BlockPrimitive/Height")};
      case "CylinderCadFeature":
        return round(si(f, "CylPrimitive/Radius"), si(f, "CylPrimitive/Height"));
      case "PlateFinHeatsinkFeature":
        return new double[] {si(f, "Length/Length"), si(f, "Width/Length"), si(f, "Height")};
      case "PinFinHeatsinkFeature", "CrossCutHeatsinkFeature":
        return new double[] {si(f, "BlockPrimitive/Length"), si(f, "BlockPrimitive/Width"), si(f, "Height")};
      case "CompactHeatsinkFeature":
        return new double[] {si(f, "PorousPrimitive/Length"), si(f, "PorousPrimitive/Width"), si(f, "Height")};
      case "AxialFanFeature":
        return new double[] {si(f, "Length/Length"), si(f, "Length/Length"), si(f, "HousingFeature/Distance")};
      case "RadialFanFeature", "RadialFanWithVoluteFeature":
        double[] fan = round(si(f, "FanRadius/Radius"), si(f, "HousingFeature/Distance"));
        fan[0] += si(f, "Volute Length/Length");
        return fan;
      case "RectangularDetailedPcbFeature":
        return new double[] {si(f, "Width"), si(f, "Height"), stack(definition)};
      case "CircularDetailedPcbFeature":
        return round(si(f, "Radius"), stack(definition));
      case "IDFExtrudedPartFeature":
        double[] xy = {0, 0};
        DoubleVector outline = f.get("Outline") != null ? f.getDoubleVector("Outline") : new DoubleVector();
        for (int i = 0; i < outline.size(); i++) {
          xy[i % 2] = Math.max(xy[i % 2], 2 * Math.abs(outline.get(i)));
        }
        return new double[] {xy[0], xy[1], si(f, "Extrusion/Distance")};
      default:
        return null;
    }
  }

  private static double[] round(double radius, double height)
  {
    return new double[] {2 * radius, 2 * radius, height};
  }

  /** The detailed PCB's stack: its layers' thicknesses added up. */
  private static double stack(ClientServerObject definition)
  {
    double sum = 0;
    for (Object layer : definition.getClientServerObject("DetailedPcbInfo").getChildren()) {
      sum += si((ClientServerObject) layer, "Thickness");
    }
    return sum;
  }

  /** The SI value of the quantity at the path of names below o; 0 when there is none. */
  private static double si(ClientServerObject o, String path)
  {
    for (String name : path.split("/")) {
      o = o != null ? o.getClientServerObject(name) : null;
    }
    return o instanceof CadModelScalarQuantity ? ((CadModelScalarQuantity) o).getSIValue()
        : o instanceof ScalarPhysicalQuantity ? ((ScalarPhysicalQuantity) o).getSIValue() : 0;
  }
}
