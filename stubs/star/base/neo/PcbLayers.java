// Stand-in for the host server's detailed PCB stack-up: the commands on a DetailedPcbInfo and its layers.
package star.base.neo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import javax.imageio.ImageIO;

import star.common.ScalarPhysicalQuantity;
import star.common.Units;
import star.quickobjects.QuickPartDefinition;
import star.vis.AnnotationProp;

/**
 * A DetailedPcbInfo's children are its layers ("Layer <n>", n its "LayerNumber" from 1), metal and dielectric in turn:
 * n metal layers make 2n - 1 layers (one metal layer: a metal and a dielectric layer). A layer is given by its metal
 * fraction (a MetalFractionInfo) or by a trace image (an ImageInfo, its fraction sent as a number above 1). An image
 * chosen for a layer replaces the layer at once, uncommitted, until the fractions sent take it (or it is deleted and
 * the layer it replaced comes back).
 */
final class PcbLayers
{
  private static final String METAL_FRACTION_INFO = "star.electroniccooling.MetalFractionInfo";
  private static final String IMAGE_INFO = "star.electroniccooling.ImageInfo";
  /** The defaults of a new layer: a metal layer's thickness (m) and fraction, the board a new stack makes (m). */
  private static final double METAL_THICKNESS = 3.5e-5;
  private static final double METAL_FRACTION = 0.5;
  private static final double BOARD_THICKNESS = 1.6e-3;

  private PcbLayers()
  {
  }

  /** SetDetailedPcbMetalLayerCount: the stack gets the layers of the count, new ones with the defaults. */
  static void setMetalLayerCount(ClientServerObject info, NeoProperty args, NeoProperty response)
  {
    int metalLayers = args.getInt("MetalLayerCount");
    int count = metalLayers == 1 ? 2 : 2 * metalLayers - 1;
    List<ClientServerObject> layers = layers(info);
    for (int i = count; i < layers.size(); i++) {
      info.removeChild(layers.get(i));
    }
    for (int i = layers.size(); i < count; i++) {
      ClientServerObject layer = NeoServer.create(info, "Layer " + (i + 1), METAL_FRACTION_INFO);
      layer.setSilently("LayerNumber", i + 1);
      layer.setSilently("LayerName", defaultName(i));
      layer.setSilently("MetalFraction", defaultFraction(i));
      setQuantity(NeoServer.create(layer, "Thickness", ScalarPhysicalQuantity.class.getName()),
                  defaultThickness(info, i, count), info.getSimulation().getUnitsManager().getUnits("m"));
    }
    info.set("MetalLayerCount", metalLayers);
    storeFractions(info);
  }

  static void layerNames(ClientServerObject info, NeoProperty args, NeoProperty response)
  {
    StringVector names = new StringVector();
    layers(info).forEach(layer -> names.add(layer.getString("LayerName")));
    response.put("LayerNames", names);
  }

  static void setLayerNames(ClientServerObject info, NeoProperty args, NeoProperty response)
  {
    List<ClientServerObject> layers = layers(info, args.getStringVector("LayerNames").size());
    for (int i = 0; i < layers.size(); i++) {
      layers.get(i).set("LayerName", args.getStringVector("LayerNames").get(i));
    }
  }

  /** The layers' Thickness quantities take the values sent, each in the units of the same index. */
  static void setLayerThicknesses(ClientServerObject info, NeoProperty args, NeoProperty response)
  {
    DoubleVector values = args.getDoubleVector("ThicknessValues");
    List<Units> units = args.getObjectVector("ThicknessUnits", info.getObjectRegistry());
    List<ClientServerObject> layers = layers(info, values.size());
    for (int i = 0; i < layers.size(); i++) {
      setQuantity(layers.get(i).getClientServerObject("Thickness"), values.get(i), units.get(i));
    }
  }

  static void layerThicknesses(ClientServerObject info, NeoProperty args, NeoProperty response)
  {
    Vector<ClientServerObject> thicknesses = new Vector<>();
    layers(info).forEach(layer -> thicknesses.add(layer.getClientServerObject("Thickness")));
    response.put("LayerThicknesses", thicknesses);
  }

  /**
   * SetDetailedPcbMetalFractions: sent as "MetalFractions", kept as "LayerMetalFractions" (the name it is read by) and
   * by each layer: a fraction up to 1 makes the layer a MetalFractionInfo of it, one above 1 commits the layer's image.
   */
  static void setMetalFractions(ClientServerObject info, NeoProperty args, NeoProperty response)
  {
    DoubleVector fractions = args.getDoubleVector("MetalFractions");
    List<ClientServerObject> layers = layers(info, fractions.size());
    for (int i = 0; i < layers.size(); i++) {
      ClientServerObject layer = layers.get(i);
      boolean image = layer.getClass().getName().equals(IMAGE_INFO);
      if (fractions.get(i) > 1.0) {
        if (!image) {
          throw new NeoException("No trace image for layer " + layer.getString("LayerName"));
        }
        layer.set("Committed", true);
      } else {
        if (image) {
          layer = replace(info, layer, METAL_FRACTION_INFO);
        }
        layer.set("MetalFraction", fractions.get(i));
      }
    }
    info.set("LayerMetalFractions", fractions);
  }

  /** GetDetailedPcbResolutionScaleFactors: per layer, its image's resolution scale factor, -1 for a layer without. */
  static void resolutionScaleFactors(ClientServerObject target, NeoProperty args, NeoProperty response)
  {
    DoubleVector factors = new DoubleVector();
    for (ClientServerObject layer : layers((ClientServerObject) args.get("DetailedPcbInfo"))) {
      ScalarPhysicalQuantity factor = layer.getClientServerObject("ResolutionScaleFactor");
      factors.add(factor != null ? factor.getRawValue() : -1.0);
    }
    response.put("ResolutionScaleFactors", factors);
  }

  static void defaultLayerName(ClientServerObject info, NeoProperty args, NeoProperty response)
  {
    response.put("DefaultLayerName", defaultName(args.getInt("LayerIndex")));
  }

  static void defaultLayerThickness(ClientServerObject info, NeoProperty args, NeoProperty response)
  {
    response.put("DefaultLayerThickness", defaultThickness(info, args.getInt("LayerIndex"), args.getInt("LayerCount")));
  }

  static void defaultMetalFraction(ClientServerObject info, NeoProperty args, NeoProperty response)
  {
    response.put("DefaultMetalFraction", defaultFraction(args.getInt("LayerIndex")));
  }

  /**
   * SetPcbImage: the layer of the index becomes an uncommitted ImageInfo of the image file (read to check it is one),
   * shown by a new annotation at full resolution; answers the annotation.
   */
  static void setImage(ClientServerObject target, NeoProperty args, NeoProperty response)
  {
    ClientServerObject info = (ClientServerObject) args.get("DetailedPcbInfo");
    File file = new File(args.getString("ImageFilepath"));
    try {
      if (ImageIO.read(file) == null) {
        throw new NeoException("Not an image: " + file);
      }
    } catch (IOException ex) {
      throw new NeoException("Cannot read the image " + file + ": " + ex.getMessage());
    }
    ClientServerObject image = replace(info, layers(info).get(args.getInt("LayerIndex")), IMAGE_INFO);
    image.setSilently("ImageName", file.getName());
    image.setSilently("ImageRotationAngle", 0);
    image.setSilently("IsFlipped", false);
    image.setSilently("IsHidden", false);
    image.setSilently("Committed", false);
    NeoServer.create(image, "ResolutionScaleFactor", ScalarPhysicalQuantity.class.getName()).setSilently("Value", 1.0);
    AnnotationProp prop = NeoServer.create(image, "AnnotationProp", AnnotationProp.class.getName());
    ClientServerObject annotation = NeoServer.create(prop, "ImageAnnotation", "star.vis.ImageAnnotationBase");
    annotation.setSilently("FilePath", file.getPath());
    annotation.setSilently("ImageResolutionScaleFactor", 1.0);
    prop.setSilently("Annotation", annotation);
    prop.setSilently("Visible", true);
    response.put("AnnotationProp", prop);
  }

  /** DeleteUncommittedImageInfo: an uncommitted image of the row gives way to the layer it replaced. */
  static void deleteUncommittedImage(ClientServerObject target, NeoProperty args, NeoProperty response)
  {
    ClientServerObject info = (ClientServerObject) args.get("DetailedPcbInfo");
    ClientServerObject layer = layers(info).get(args.getInt("RowIndex"));
    if (layer.getClass().getName().equals(IMAGE_INFO) && !layer.getBoolean("Committed")) {
      info.removeChild(layer);
      info.addChild("Layer " + layer.getInt("LayerNumber"), (ClientServerObject) layer.get("ReplacedLayer"));
    }
  }

  /** RotatePcbImage: sent as RotationAngle and IsFlipped, kept by the image's layer as ImageRotationAngle, IsFlipped. */
  static void rotateImage(ClientServerObject target, NeoProperty args, NeoProperty response)
  {
    for (ClientServerObject layer : layers((ClientServerObject) args.get("DetailedPcbInfo"))) {
      if (layer.getClientServerObject("AnnotationProp") == args.get("AnnotationProp")) {
        layer.set("ImageRotationAngle", args.getInt("RotationAngle"));
        layer.set("IsFlipped", args.getBoolean("IsFlipped"));
        return;
      }
    }
    throw new NeoException("No layer shows the image " + args.get("AnnotationProp"));
  }

  /** SetPcbResolutionScaleFactor: the image layer's ResolutionScaleFactor quantity takes the factor sent. */
  static void setResolutionScaleFactor(ClientServerObject target, NeoProperty args, NeoProperty response)
  {
    ((ClientServerObject) args.get("ImageInfo")).getClientServerObject("ResolutionScaleFactor")
        .set("Value", args.getDouble("ResolutionScaleFactor"));
  }

  /** The layers, by layer number. */
  private static List<ClientServerObject> layers(ClientServerObject info)
  {
    List<ClientServerObject> layers = new ArrayList<>();
    info.getChildren().forEach(child -> layers.add((ClientServerObject) child));
    layers.sort(Comparator.comparingInt(layer -> layer.getInt("LayerNumber")));
    return layers;
  }

  /** The layers, which a vector sent must give one value each. */
  private static List<ClientServerObject> layers(ClientServerObject info, int values)
  {
    List<ClientServerObject> layers = layers(info);
    if (layers.size() != values) {
      throw new NeoException(values + " values for the " + layers.size() + " layers of " + info.getPresentationName());
    }
    return layers;
  }

  /** A layer of the class in place of the layer: same number, name and thickness; it keeps the layer it replaced. */
  private static ClientServerObject replace(ClientServerObject info, ClientServerObject layer, String className)
  {
    info.removeChild(layer);
    ClientServerObject next = NeoServer.create(info, "Layer " + layer.getInt("LayerNumber"), className);
    next.setSilently("LayerNumber", layer.getInt("LayerNumber"));
    next.setSilently("LayerName", layer.getString("LayerName"));
    ScalarPhysicalQuantity thickness = layer.getClientServerObject("Thickness");
    setQuantity(NeoServer.create(next, "Thickness", ScalarPhysicalQuantity.class.getName()), thickness.getRawValue(),
                thickness.getUnits());
    next.setSilently("ReplacedLayer", layer);
    return next;
  }

  /** The layers' fractions, an image layer's as 2 (above any fraction). */
  private static void storeFractions(ClientServerObject info)
  {
    DoubleVector fractions = new DoubleVector();
    for (ClientServerObject layer : layers(info)) {
      fractions.add(layer.getClass().getName().equals(IMAGE_INFO) ? 2.0 : layer.getDouble("MetalFraction"));
    }
    info.set("LayerMetalFractions", fractions);
  }

  /** Metal layers are the even indexes: "Metal 1", "Dielectric 1", "Metal 2", ... */
  private static String defaultName(int index)
  {
    return (index % 2 == 0 ? "Metal " : "Dielectric ") + (index / 2 + 1);
  }

  private static double defaultFraction(int index)
  {
    return index % 2 == 0 ? METAL_FRACTION : 0.0;
  }

  /**
   * A metal layer's default thickness, or the dielectric layers' share of what the metal layers leave of the board: the
   * body of a custom detailed PCB (its feature's BodyThickness), else a board of the default thickness.
   */
  private static double defaultThickness(ClientServerObject info, int index, int count)
  {
    if (index % 2 == 0) {
      return METAL_THICKNESS;
    }
    ClientServerObject feature = ((QuickPartDefinition) info.getParent()).getGeometryFeature();
    Object body = feature != null ? feature.get("BodyThickness") : null;
    double board = body instanceof Number ? ((Number) body).doubleValue() : BOARD_THICKNESS;
    return (board - (count + 1) / 2 * METAL_THICKNESS) / (count / 2);
  }

  private static void setQuantity(ClientServerObject quantity, double value, Units units)
  {
    quantity.setSilently("Value", value);
    quantity.setSilently("Units", units);
    quantity.setSilently("Definition", null);
  }
}
