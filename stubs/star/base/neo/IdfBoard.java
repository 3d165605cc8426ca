// Stand-in for the host server's IDF 3.0 reader: a board file (.emn) with its library (.emp), and the ECAD import commands.
package star.base.neo;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import star.common.Dimensions;
import star.common.ScalarPhysicalQuantity;
import star.common.Units;

/**
 * The sections the import needs: .BOARD_OUTLINE (thickness, outline loop 0, other loops as openings), .DRILLED_HOLES
 * and .PLACEMENT of the board; the .ELECTRICAL/.MECHANICAL package outlines and heights of the library. Lengths are
 * kept in mm (THOU files are converted).
 */
final class IdfBoard
{
  private static final String IDF = "star.electroniccooling.idf.";
  /** The sketch "Context" of a mechanical package (the preview draws it brown); electrical ones have 0. */
  private static final int MECHANICAL = 13;

  private record Section(String name, List<List<String>> lines)
  {
  }

  private record Placement(String pkg, String refDes, double x, double y, double rotation, boolean bottom)
  {
  }

  private record Package(boolean mechanical, double height, List<double[]> outline)
  {
  }

  private String _name = "Board";
  private double _thickness;
  private final List<double[]> _outline = new ArrayList<>();
  private final Map<String, List<double[]>> _openings = new LinkedHashMap<>();
  private final List<double[]> _holes = new ArrayList<>();
  private final List<Placement> _placements = new ArrayList<>();
  private final Map<String, Package> _packages = new HashMap<>();

  /** Reads the board, and the library when it names a file. */
  private IdfBoard(String boardFile, String libraryFile)
  {
    double mm = 1;
    for (Section s : sections(boardFile)) {
      List<List<String>> l = s.lines();
      if (s.name().equals("HEADER") && l.size() > 1) {
        _name = l.get(1).get(0);
        mm = mm(l.get(1).get(1));
      } else if (s.name().equals("BOARD_OUTLINE")) {
        _thickness = num(l.get(0), 0) * mm;
        for (List<String> p : l.subList(1, l.size())) {
          (p.get(0).equals("0") ? _outline : _openings.computeIfAbsent(p.get(0), k -> new ArrayList<>()))
              .add(new double[] {num(p, 1) * mm, num(p, 2) * mm, num(p, 3)});
        }
      } else if (s.name().equals("DRILLED_HOLES")) {
        for (List<String> h : l) {
          _holes.add(new double[] {num(h, 0) * mm, num(h, 1) * mm, num(h, 2) * mm});
        }
      } else if (s.name().equals("PLACEMENT")) {
        for (int i = 0; i + 1 < l.size(); i += 2) {
          List<String> at = l.get(i + 1);
          _placements.add(new Placement(l.get(i).get(0), l.get(i).get(2), num(at, 0) * mm, num(at, 1) * mm, num(at, 3),
                                        at.get(4).equalsIgnoreCase("BOTTOM")));
        }
      }
    }
    if (libraryFile == null || !new File(libraryFile).isFile()) {
      return;
    }
    for (Section s : sections(libraryFile)) {
      if (s.name().equals("ELECTRICAL") || s.name().equals("MECHANICAL")) {
        List<String> head = s.lines().get(0);
        double scale = mm(head.get(2));
        List<double[]> outline = new ArrayList<>();
        for (List<String> p : s.lines().subList(1, s.lines().size())) {
          if (p.get(0).matches("\\d+")) {
            outline.add(new double[] {num(p, 1) * scale, num(p, 2) * scale, num(p, 3)});
          }
        }
        _packages.put(head.get(0), new Package(s.name().equals("MECHANICAL"), num(head, 3) * scale, outline));
      }
    }
  }

  private static double mm(String units)
  {
    return units.equalsIgnoreCase("THOU") ? 0.0254 : 1;
  }

  private static double num(List<String> tokens, int i)
  {
    return Double.parseDouble(tokens.get(i));
  }

  /** The file's sections in order, each with the tokens (quoted strings kept whole) of its lines. */
  private static List<Section> sections(String file)
  {
    List<Section> sections = new ArrayList<>();
    Section current = null;
    Pattern token = Pattern.compile("\"([^\"]*)\"|(\\S+)");
    try {
      for (String line : Files.readAllLines(Path.of(file))) {
        line = line.trim();
        if (line.isEmpty() || line.startsWith("#")) {
          continue;
        }
        if (line.startsWith(".END_")) {
          current = null;
        } else if (line.startsWith(".")) {
          sections.add(current = new Section(line.substring(1).split("\\s+")[0].toUpperCase(), new ArrayList<>()));
        } else if (current != null) {
          List<String> tokens = new ArrayList<>();
          for (Matcher m = token.matcher(line); m.find(); ) {
            tokens.add(m.group(1) != null ? m.group(1) : m.group(2));
          }
          current.lines().add(tokens);
        }
      }
    } catch (IOException ex) {
      throw new NeoException("Cannot read the IDF file " + file + ": " + ex);
    }
    return sections;
  }

  // The import manager's filters

  /** What the filters drop: excluded reference designators, parts below a size, holes below a radius (mm). */
  private static final class Filters
  {
    final Set<String> _excluded = new HashSet<>();
    double _minSize;
    double _minHoleRadius;

    Filters(ClientServerObject importManager)
    {
      for (Object o : filterManager(importManager).getChildren()) {
        ClientServerObject f = (ClientServerObject) o;
        ClientServerObject type = f.getClientServerObject("FilterType");
        if (!isFilter(f) || type == null) {
          continue;
        }
        String kind = type.getClass().getSimpleName();
        if (kind.startsWith("ECadRefDes")) {
          ClientServerObject child = f.getClientServerObject("FilterChildObject");
          ClientServerObject object = f.getClientServerObject("FilterObject");
          Collection<Object> keys = child != null ? List.of(child) : object != null ? object.getChildren() : List.of();
          keys.forEach(k -> _excluded.add(((ClientServerObject) k).getString("FilterKey")));
        } else {
          double mm = ((ScalarPhysicalQuantity) f.getClientServerObject("FilterValue")).getSIValue() * 1000;
          if (kind.startsWith("ECadProperty")) {
            _minSize = Math.max(_minSize, mm);
          } else {
            _minHoleRadius = Math.max(_minHoleRadius, mm);
          }
        }
      }
    }
  }

  private static boolean isFilter(Object o)
  {
    return o.getClass().getSimpleName().endsWith("Filter");
  }

  private static ClientServerObject filterManager(ClientServerObject importManager)
  {
    return importManager.getClientServerObject("ECadFilterManager");
  }

  /** The placements the filters keep whose package the library holds. */
  private List<Placement> kept(Filters f)
  {
    List<Placement> kept = new ArrayList<>();
    for (Placement p : _placements) {
      if (_packages.containsKey(p.pkg()) && !f._excluded.contains(p.refDes()) && size(footprint(p)) >= f._minSize) {
        kept.add(p);
      }
    }
    return kept;
  }

  /** The package outline placed on the board: mirrored for the bottom side, rotated, moved to the position. */
  private List<double[]> footprint(Placement p)
  {
    double c = Math.cos(Math.toRadians(p.rotation()));
    double s = Math.sin(Math.toRadians(p.rotation()));
    List<double[]> points = new ArrayList<>();
    for (double[] q : _packages.get(p.pkg()).outline()) {
      double x = p.bottom() ? -q[0] : q[0];
      points.add(new double[] {p.x() + x * c - q[1] * s, p.y() + x * s + q[1] * c, p.bottom() ? -q[2] : q[2]});
    }
    return points;
  }

  /** The larger side of the outline's bounding box. */
  private static double size(List<double[]> points)
  {
    double[] e = extent(points);
    return points.isEmpty() ? 0 : Math.max(e[2] - e[0], e[3] - e[1]);
  }

  /** The outline's bounding box: xmin, ymin, xmax, ymax. */
  static double[] extent(List<double[]> points)
  {
    double[] e = {Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE};
    for (double[] p : points) {
      for (int i = 0; i < 2; i++) {
        e[i] = Math.min(e[i], p[i]);
        e[i + 2] = Math.max(e[i + 2], p[i]);
      }
    }
    return e;
  }

  private static NeoProperty points(List<double[]> points)
  {
    NeoProperty out = new NeoProperty();
    for (int i = 0; i < points.size(); i++) {
      NeoProperty p = new NeoProperty();
      p.put("X", points.get(i)[0]);
      p.put("Y", points.get(i)[1]);
      p.put("Angle", points.get(i)[2]);
      out.put("Point" + i, p);
    }
    return out;
  }

  // The commands

  /** Simulation.loadElectronicsIDF: the import manager, its filter manager with one filter type of each kind. */
  static void createImportManager(ClientServerObject sim)
  {
    ClientServerObject efm = NeoServer.create(NeoServer.create(sim, "ECadImportManager", IDF + "ECadImportManager"),
                                              "ECadFilterManager", IDF + "ECadFilterManager");
    ClientServerObject types = NeoServer.create(efm, "FilterTypes", IDF + "ECadFilterTypes");
    for (String[] kind : new String[][] {{"ECadRefDesFilterTypeManager", "ECadRefDesNoneOfFilterType"},
        {"ECadPropertyFilterTypeManager", "ECadPropertySizeFilterType"},
        {"ECadGeometryFilterTypeManager", "ECadGeometryHoleFilterType"}}) {
      NeoServer.create(NeoServer.create(types, kind[0], IDF + kind[0]), kind[1], IDF + kind[1]);
    }
    NeoServer.create(efm, "FilterObjectManager", IDF + "ECadFilterObjectManager");
  }

  /** GetECadFilterObjects: the filter objects of the board sent. */
  static void filterObjects(ClientServerObject importManager, NeoProperty args, NeoProperty response)
  {
    response.put("ECadFilterObjects", load(importManager, args.getString("BoardFile")));
  }

  /**
   * The filter object manager, refilled when another board is asked for: one filter object per package placed,
   * holding one child per reference designator placed with it.
   */
  private static ClientServerObject load(ClientServerObject importManager, String boardFile)
  {
    ClientServerObject objects = filterManager(importManager).getClientServerObject("FilterObjectManager");
    if (!boardFile.equals(objects.getString("BoardFile"))) {
      objects.getChildren().forEach(o -> objects.removeChild((ClientServerObject) o));
      for (Placement p : new IdfBoard(boardFile, null)._placements) {
        ClientServerObject o = objects.getClientServerObject(p.pkg());
        if (o == null) {
          o = NeoServer.create(objects, p.pkg(), IDF + "ECadFilterObject");
          o.setSilently("FilterKey", p.pkg());
        }
        NeoServer.create(o, p.refDes(), IDF + "ECadFilterChildObject").setSilently("FilterKey", p.refDes());
      }
      objects.setSilently("BoardFile", boardFile);
    }
    return objects;
  }

  /**
   * GetFilterModelObjects of the ECad filter model: with the context ("ECadRefDesFilters", board) the reference
   * designators of the board, else the filter objects loaded.
   */
  static void filterModelObjects(ClientServerObject sim, NeoProperty args, NeoProperty response)
  {
    List<?> context = (List<?>) args.get("Context");
    ClientServerObject importManager = sim.getClientServerObject("ECadImportManager");
    Vector<Object> objects = new Vector<>();
    if (context.size() == 2 && "ECadRefDesFilters".equals(context.get(0))) {
      load(importManager, (String) context.get(1)).getChildren()
          .forEach(o -> objects.addAll(((ClientServerObject) o).getChildren()));
    } else {
      objects.addAll(filterManager(importManager).getClientServerObject("FilterObjectManager").getChildren());
    }
    response.put("Objects", objects);
  }

  /**
   * CreateECad...Filter (sent to the type) and AddECadFilter (sent to the manager): a new filter of the type under
   * the manager, answered under the key given. Its class is the type's name without "Type" (ECadPropertySizeFilterType
   * makes an ECadPropertySizeFilter), else that of the type's superclass; it is linked to its type and to the
   * objects sent, and a filter with a value gets its FilterValue (the value sent, else 0 in preferred length units).
   */
  static NeoServer.Command createFilter(String responseKey)
  {
    return (target, args, response) -> {
      ClientServerObject efm = (ClientServerObject) (args.containsKey("FilterType") ? target : args.get("ECadFilterManager"));
      ClientServerObject type = (ClientServerObject) (args.containsKey("FilterType") ? args.get("FilterType") : target);
      Class<?> c = type.getClass();
      String filterClass = null;
      for (; filterClass == null; c = c.getSuperclass()) {
        try {
          filterClass = Class.forName(c.getName().replaceAll("Type$", "")).getName();
        } catch (ClassNotFoundException notThisOne) {
          // try the superclass
        }
      }
      String name = "Filter";
      for (int n = 2; efm.getClientServerObject(name) != null; n++) {
        name = "Filter " + n;
      }
      ClientServerObject filter = NeoServer.create(efm, name, filterClass);
      filter.getKey().link("FilterType", type);
      for (String ref : new String[] {"FilterObject", "FilterChildObject"}) {
        if (args.get(ref) != null) {
          filter.getKey().link(ref, (ClientServerObject) args.get(ref));
        }
      }
      if (Arrays.stream(filter.getClass().getMethods()).anyMatch(m -> m.getName().equals("getFilterValue"))) {
        ScalarPhysicalQuantity value = NeoServer.create(filter, "FilterValue", ScalarPhysicalQuantity.class.getName());
        Dimensions length = new Dimensions();
        length.setLength(1);
        value.setValueSilently(args.getDouble("Value"));
        value.setUnitsSilently(args.containsKey("Units") ? (Units) args.get("Units")
            : filter.getSimulation().getUnitsManager().getPreferredUnits(length));
      }
      response.put(responseKey, filter);
    };
  }

  /** CleanUpECadImport: the filters and the filter objects go. */
  static void cleanUp(ClientServerObject importManager, NeoProperty args, NeoProperty response)
  {
    ClientServerObject efm = filterManager(importManager);
    efm.getChildren().stream().filter(IdfBoard::isFilter).forEach(f -> efm.removeChild((ClientServerObject) f));
    ClientServerObject objects = efm.getClientServerObject("FilterObjectManager");
    objects.getChildren().forEach(o -> objects.removeChild((ClientServerObject) o));
    objects.setSilently("BoardFile", null);
  }

  /**
   * GetIDF2DFilteredSketches: the board outline, the holes the filters keep and the openings under "BoardSketch"; each
   * part the filters keep under its reference designator, with its placed outline, side and context.
   */
  static void sketches(ClientServerObject importManager, NeoProperty args, NeoProperty response)
  {
    IdfBoard idf = new IdfBoard(args.getString("BoardFile"), args.getString("LibraryFile"));
    Filters filters = new Filters(importManager);
    NeoProperty sketch = new NeoProperty();
    NeoProperty board = new NeoProperty();
    board.put("BoardPoints", points(idf._outline));
    NeoProperty holes = new NeoProperty();
    for (double[] h : idf._holes) {
      if (h[0] / 2 >= filters._minHoleRadius) {
        NeoProperty hole = new NeoProperty();
        hole.put("Diameter", h[0]);
        hole.put("HoleCenterX", h[1]);
        hole.put("HoleCenterY", h[2]);
        holes.put("Hole" + holes.getKeys().size(), hole);
      }
    }
    board.put("BoardHoles", holes);
    NeoProperty openings = new NeoProperty();
    idf._openings.forEach((loop, points) -> openings.put("Opening" + loop, points(points)));
    board.put("OpeningProfiles", openings);
    sketch.put("BoardSketch", board);
    for (Placement p : idf.kept(filters)) {
      NeoProperty part = points(idf.footprint(p));
      part.put("NumberPoints", part.getKeys().size());
      part.put("BoardSide", p.bottom() ? 1 : 0);
      part.put("Context", idf._packages.get(p.pkg()).mechanical() ? MECHANICAL : 0);
      sketch.put(p.refDes(), part);
    }
    response.put("IDF2DFilteredSketches", sketch);
  }

  /**
   * ImportECad: in the app's part manager, an IDF PCB named as the board (its thickness), and per placement the
   * filters keep an IDF chip (electrical package) or IDF part (mechanical package) named by its reference designator
   * with the package height; CAD only, the host's CAD import, solid bodies of the same names instead (see cadBodies);
   * then the import manager hears importECadFinished.
   */
  static void importECad(ClientServerObject importManager, NeoProperty args, NeoProperty response)
  {
    IdfBoard idf = new IdfBoard(args.getString("boardFile"), args.getString("libraryFile"));
    if (args.getBoolean("CadOnly")) {
      idf.cadBodies(importManager);
    } else {
      idf.quickParts(importManager);
    }
    try {
      importManager.getClass().getMethod("importECadFinished", NeoProperty.class).invoke(importManager, new NeoProperty());
    } catch (ReflectiveOperationException ex) {
      throw new NeoException("importECadFinished: " + ex);
    }
  }

  private void quickParts(ClientServerObject importManager)
  {
    ClientServerObject parts = importManager.getSimulation().getChildren().stream()
        .map(o -> ((ClientServerObject) o).<ClientServerObject>getClientServerObject("QuickPartManager")).filter(m -> m != null)
        .findFirst().orElseThrow(() -> new NeoException("ImportECad: no app with a part manager is loaded"));
    part(parts, "CreateIDFExtrudedPCB", _name, _outline, 0, _thickness);
    for (Placement p : kept(new Filters(importManager))) {
      Package pkg = _packages.get(p.pkg());
      part(parts, pkg.mechanical() ? "CreateIDFExtrudedPart" : "CreateIDFExtrudedChip", p.refDes(), footprint(p),
           p.bottom() ? -pkg.height() : _thickness, pkg.height());
    }
  }

  /**
   * The CAD bodies: the board's outline extruded through its thickness, and each placement the filters keep, its placed
   * outline extruded by the package height up from the board's top (down from its bottom for the bottom side).
   */
  private void cadBodies(ClientServerObject importManager)
  {
    ClientServerObject bodies = ConstructionBodies.cadBodies(importManager.getSimulation());
    ConstructionBodies.extrusion(bodies, _name, _outline, 0, _thickness);
    for (Placement p : kept(new Filters(importManager))) {
      double h = _packages.get(p.pkg()).height();
      ConstructionBodies.extrusion(bodies, p.refDes(), footprint(p), p.bottom() ? -h : _thickness,
                                   p.bottom() ? 0 : _thickness + h);
    }
  }

  /**
   * A part of the part table's row, where the import places it: its origin at the centre of its outline (mm, on the
   * board) at the height z0 (mm), its feature's "Outline" (x, y in turn; m from the origin), its extrusion as high as
   * given (mm).
   */
  private static void part(ClientServerObject parts, String row, String name, List<double[]> outline, double z0,
                           double height)
  {
    NeoProperty args = new NeoProperty();
    args.put("QuickPartManager", parts);
    args.put("DisplayName", name);
    double[] e = extent(outline);
    double[] centre = {(e[0] + e[2]) / 2, (e[1] + e[3]) / 2};
    args.put("SelectionPoint", new DoubleVector(new double[] {centre[0] / 1000, centre[1] / 1000, z0 / 1000}));
    ClientServerObject part = (ClientServerObject) NeoServer.execute(parts, row, args).get(name);
    ClientServerObject feature = part.getClientServerObject("Definition").getClientServerObject("IDFExtrudedPart");
    DoubleVector points = new DoubleVector();
    outline.forEach(q -> points.addAll(List.of((q[0] - centre[0]) / 1000, (q[1] - centre[1]) / 1000)));
    feature.setSilently("Outline", points);
    ClientServerObject distance = feature.getClientServerObject("Extrusion").getClientServerObject("Distance");
    distance.setSilently("Value", height);
    distance.setSilently("Units", part.getSimulation().getUnitsManager().getUnits("mm"));
  }

  /**
   * ExtractIDFFilesFromODBDirectory: runs the ODB++ importer program at the install path (the program, or the first
   * executable file in that folder) as "program <ODB directory> <output folder>" and answers the .emn and .emp it
   * wrote there, which the import manager keeps for the directory; with no program, or no files written, the answers
   * are empty.
   */
  static void extractOdb(ClientServerObject target, NeoProperty args, NeoProperty response)
  {
    File path = new File(args.getString("OdbImporterInstallPath"));
    File[] programs = path.isDirectory() ? path.listFiles(f -> f.isFile() && f.canExecute()) : new File[] {path};
    Arrays.sort(programs, Comparator.naturalOrder());
    String[] found = {"", ""};
    if (programs.length > 0 && programs[0].isFile() && programs[0].canExecute()) {
      try {
        File out = Files.createTempDirectory("odb").toFile();
        new ProcessBuilder(programs[0].getPath(), args.getString("ODBDirectory"), out.getPath()).inheritIO().start()
            .waitFor();
        for (File f : out.listFiles()) {
          int i = f.getName().toLowerCase().endsWith(".emn") ? 0 : f.getName().toLowerCase().endsWith(".emp") ? 1 : -1;
          if (i >= 0) {
            found[i] = f.getPath();
          }
        }
      } catch (IOException | InterruptedException ex) {
        target.getSimulation().println("ODB++ importer failed: " + ex);
      }
    }
    response.put("EMNFile", found[0]);
    response.put("EMPFile", found[1]);
    target.getSimulation().getClientServerObject("ECadImportManager").setSilently("ODB " + args.getString("ODBDirectory"), found);
  }

  /** ImportODB: as ImportECad, of the board and library extracted from the directory sent. */
  static void importOdb(ClientServerObject importManager, NeoProperty args, NeoProperty response)
  {
    String[] found = (String[]) importManager.get("ODB " + args.getString("ODBDirectory"));
    if (found == null || found[0].isEmpty()) {
      throw new NeoException("ImportODB: no IDF board was extracted from " + args.getString("ODBDirectory"));
    }
    NeoProperty files = new NeoProperty();
    files.put("boardFile", found[0]);
    files.put("libraryFile", found[1]);
    importECad(importManager, files, response);
  }
}
