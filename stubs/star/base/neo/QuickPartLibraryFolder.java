// Stand-in for the host server's quick-part library: a folder with one text file (*.txt) per entry, and its commands.
package star.base.neo;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import star.common.Simulation;
import star.quickobjects.QuickManager;

/**
 * An entry file holds "Key: text" lines (Type: the library category index; Index; Name; Library: the library's name;
 * Tag, optional; Idf: true for parts of an ECAD import) and its parts: each begins with "Kind: &lt;kind&gt;" (made by the
 * Create&lt;Kind&gt; command) and "Part: &lt;name&gt;" (optional: the entry's name), then its "path = value [units]"
 * lines, its values: the quantity at the path of child names ("a/b", each the first of its name below the one before)
 * of the new part. An entry is known by its library's full name (the folder's path joined with the library's name),
 * type and index.
 */
final class QuickPartLibraryFolder
{
  private static final Pattern KEY = Pattern.compile("(\\w+):\\s*(.*)");
  private static final Pattern VALUE = Pattern.compile("(.+?)\\s*=\\s*(\\S+)(?:\\s+(\\S+))?\\s*");
  private static final List<String> KEYS = Arrays.asList("Type", "Index", "Name", "Library");
  /** The library's categories (an entry's Type), each by a word of the kinds of part in it; other kinds are generic. */
  private static final List<String> CATEGORIES = Arrays.asList("axialfan", "chip", "enclosure", "generic", "heatsink",
                                                               "pcb", "radialfan", "resistance");

  /** A part of an entry: its kind, its name (null: the entry's) and its values as {path, value, units or null}. */
  private record Part(String kind, String name, List<String[]> values)
  {
  }

  private QuickPartLibraryFolder()
  {
  }

  /** LoadEcoolQuickPartLibrary (sent to the manager): its library manager's entries, read anew from its LoadPath. */
  static void load(ClientServerObject manager, NeoProperty args, NeoProperty response)
  {
    ClientServerObject library = manager.getClientServerObject("QuickPartLibraryManager");
    for (Object old : library.getChildren()) {
      library.removeChild((ClientServerObject) old);
    }
    for (File file : entryFiles(new File(library.getString("LoadPath")))) {
      NeoProperty entry = read(file);
      ClientServerObject part = NeoServer.create(library, file.getName(), "star.quickobjects.LibraryQuickPart");
      part.setPresentationName(entry.getString("Name"));
      part.setSilently("Type", entry.getInt("Type"));
      part.setSilently("Index", entry.getInt("Index"));
      part.setSilently("LibraryName", entry.getString("Library"));
      part.setSilently("LibraryFullName", new File(file.getParentFile(), entry.getString("Library")).getPath());
      part.setSilently("Tag", entry.getString("Tag"));
      part.setSilently("IsIdfPart", Boolean.parseBoolean(entry.getString("Idf")));
    }
  }

  /** GetFilterModelObjects of the library filter model (sent to the simulation): the loaded entries of the categories in the context, all when it is empty. */
  static void filterModelObjects(ClientServerObject sim, NeoProperty args, NeoProperty response)
  {
    List<?> context = (List<?>) args.get("Context");
    Vector<Object> entries = new Vector<>();
    for (Object entry : ((Simulation) sim).get(QuickManager.class).getQuickPartLibraryManager().getChildren()) {
      if (context.isEmpty() || context.contains(String.valueOf(((ClientServerObject) entry).getInt("Type")))) {
        entries.add(entry);
      }
    }
    response.put("Objects", entries);
  }

  /**
   * ImportLibraryQuickParts and ImportIDFLibraryQuickParts: per entry sent, its parts made by their Create&lt;Kind&gt;
   * commands in the app's part manager (named as in the entry, at the selection point when one is sent), given their
   * values; each keeps the name of the entry's part it came from ("LibraryPart").
   */
  static void importParts(ClientServerObject target, NeoProperty args, NeoProperty response)
  {
    QuickManager manager = target.getSimulation().get(QuickManager.class);
    for (Object sent : (List<?>) args.get("LibraryQuickPartProperties")) {
      NeoProperty entry = read(entryFile((NeoProperty) sent));
      for (Part p : parts(entry)) {
        NeoProperty create = new NeoProperty();
        create.put("DisplayName", name(entry, p));
        create.put("QuickPartManager", manager.getQuickPartManager());
        if (args.containsKey("SelectionPoint")) {
          create.put("SelectionPoint", args.get("SelectionPoint"));
        }
        ClientServerObject part = (ClientServerObject) NeoServer.execute(manager, "Create" + p.kind(), create)
            .get(name(entry, p));
        part.setSilently("LibraryPart", name(entry, p));
        for (String[] value : p.values()) {
          ClientServerObject quantity = part;
          for (String name : value[0].split("/")) {
            quantity = quantity == null ? null : NeoServer.descendant(quantity, name.trim());
          }
          if (quantity == null) {
            throw new NeoException("No " + value[0] + " in a part of the kind " + p.kind());
          }
          quantity.setSilently("Value", Double.valueOf(value[1]));
          if (value[2] != null) {
            quantity.setSilently("Units", part.getSimulation().getUnitsManager().getUnits(value[2]));
          }
        }
      }
    }
  }

  /**
   * ExportIDFQuickPartToLibrary (idf) and the host's ExportQuickPartToLibrary: a new entry file in the folder sent
   * (Path) holding the parts sent (one takes the entry's name, several keep theirs), named and tagged as sent, in the
   * library sent; its category is that of the first part's kind, its index the next free one of the library.
   */
  static NeoServer.Command export(boolean idf)
  {
    return (target, args, response) -> {
      File folder = new File(args.getString("Path"));
      NeoProperty entry = new NeoProperty();
      List<Part> parts = new ArrayList<>();
      List<ClientServerObject> sent = args.getObjectVector("QuickParts", target.getObjectRegistry());
      for (ClientServerObject part : sent) {
        parts.add(new Part(kind(part), sent.size() > 1 ? part.getPresentationName() : null, values(part, "", new ArrayList<>())));
      }
      String kind = parts.get(0).kind().toLowerCase();
      int index = 0;
      for (File file : entryFiles(folder)) {
        NeoProperty other = read(file);
        if (other.getString("Library").equals(args.getString("LibraryName"))) {
          index = Math.max(index, other.getInt("Index") + 1);
        }
      }
      entry.put("Name", args.getString("PartName"));
      entry.put("Type", CATEGORIES.indexOf(CATEGORIES.stream().filter(kind::contains).findFirst().orElse("generic")));
      entry.put("Index", index);
      entry.put("Library", args.getString("LibraryName"));
      entry.put("Tag", args.getString("TagName"));
      entry.put("Idf", idf ? "true" : null);
      entry.put("Parts", parts);
      String name = args.getString("PartName").trim();
      String base = name.isEmpty() ? "entry" : name.toLowerCase().replaceAll("\\W+", "-");
      File file = new File(folder, base + ".txt");
      for (int n = 2; file.exists(); n++) {
        file = new File(folder, base + "-" + n + ".txt");
      }
      folder.mkdirs();
      write(file, entry);
    };
  }

  /**
   * UpdateIDFLibraryQuickPart and the host's UpdateLibraryQuickPart: the entry of the type and index sent in the
   * library sent (LibraryFullName) takes the name and tag sent, and the entry's part that the part sent was made from
   * takes that part's values.
   */
  static void update(ClientServerObject target, NeoProperty args, NeoProperty response)
  {
    File file = entryFile(args);
    NeoProperty entry = read(file);
    ClientServerObject part = (ClientServerObject) args.get("QuickPart");
    List<Part> parts = parts(entry);
    int i = parts.stream().map(p -> name(entry, p)).toList().indexOf(part.getString("LibraryPart"));
    if (i < 0) {
      throw new NeoException(part.getPresentationName() + " was not made from the library entry " + file);
    }
    parts.set(i, new Part(parts.get(i).kind(), parts.get(i).name(), values(part, "", new ArrayList<>())));
    entry.put("Name", args.getString("PartName"));
    entry.put("Tag", args.getString("TagName"));
    write(file, entry);
  }

  /** DeleteLibraryQuickParts: the files of the entries sent are deleted. */
  static void delete(ClientServerObject target, NeoProperty args, NeoProperty response)
  {
    for (Object sent : (List<?>) args.get("LibraryQuickPartProperties")) {
      File file = entryFile((NeoProperty) sent);
      if (!file.delete()) {
        throw new NeoException("Cannot delete the library entry " + file);
      }
    }
  }

  /** The file of the entry the properties name (Type, Index, LibraryFullName). */
  private static File entryFile(NeoProperty p)
  {
    File library = new File(p.getString("LibraryFullName"));
    for (File file : entryFiles(library.getParentFile())) {
      NeoProperty entry = read(file);
      if (library.getName().equals(entry.getString("Library")) && p.getInt("Type") == entry.getInt("Type")
          && p.getInt("Index") == entry.getInt("Index")) {
        return file;
      }
    }
    throw new NeoException("No entry of type " + p.getInt("Type") + " and index " + p.getInt("Index") + " in the library "
                           + library);
  }

  /** The entry files of the folder, by name (none when it does not exist). */
  private static List<File> entryFiles(File folder)
  {
    File[] files = folder == null ? null : folder.listFiles(f -> f.isFile() && f.getName().endsWith(".txt"));
    List<File> sorted = new ArrayList<>(files == null ? List.of() : Arrays.asList(files));
    sorted.sort(Comparator.comparing(File::getName));
    return sorted;
  }

  /** The entry's keys (Type and Index as ints) and, under "Parts", its parts. */
  private static NeoProperty read(File file)
  {
    NeoProperty entry = new NeoProperty();
    List<Part> parts = new ArrayList<>();
    try {
      for (String line : Files.readAllLines(file.toPath())) {
        Matcher key = KEY.matcher(line.trim());
        Matcher value = VALUE.matcher(line.trim());
        if (line.isBlank() || line.trim().startsWith("#")) {
          continue;
        } else if (key.matches() && key.group(1).equals("Kind")) {
          parts.add(new Part(key.group(2).trim(), null, new ArrayList<>()));
        } else if (key.matches() && key.group(1).equals("Part") && !parts.isEmpty()) {
          Part last = parts.remove(parts.size() - 1);
          parts.add(new Part(last.kind(), key.group(2).trim(), last.values()));
        } else if (key.matches()) {
          String text = key.group(2).trim();
          boolean number = key.group(1).equals("Type") || key.group(1).equals("Index");
          entry.put(key.group(1), number ? (Object) Integer.valueOf(text) : text);
        } else if (value.matches() && !parts.isEmpty()) {
          Double.parseDouble(value.group(2));
          parts.get(parts.size() - 1).values().add(new String[] {value.group(1), value.group(2), value.group(3)});
        } else {
          throw new NeoException("Cannot read the line \"" + line + "\" of the library entry " + file);
        }
      }
    } catch (IOException | NumberFormatException ex) {
      throw new NeoException("Cannot read the library entry " + file + ": " + ex.getMessage());
    }
    for (String key : KEYS) {
      if (!entry.containsKey(key)) {
        throw new NeoException("The library entry " + file + " has no " + key);
      }
    }
    if (parts.isEmpty()) {
      throw new NeoException("The library entry " + file + " has no Kind");
    }
    entry.put("Parts", parts);
    return entry;
  }

  /** Writes the entry (as read) to the file. */
  private static void write(File file, NeoProperty entry)
  {
    List<String> lines = new ArrayList<>();
    for (String key : Arrays.asList("Name", "Type", "Index", "Library", "Tag", "Idf")) {
      if (entry.get(key) != null && !entry.get(key).toString().isEmpty()) {
        lines.add(key + ": " + entry.get(key));
      }
    }
    for (Part p : parts(entry)) {
      lines.add("Kind: " + p.kind());
      if (p.name() != null) {
        lines.add("Part: " + p.name());
      }
      p.values().forEach(v -> lines.add(v[0] + " = " + v[1] + (v[2] == null ? "" : " " + v[2])));
    }
    try {
      Files.write(file.toPath(), lines);
    } catch (IOException ex) {
      throw new NeoException("Cannot write the library entry " + file + ": " + ex.getMessage());
    }
  }

  @SuppressWarnings("unchecked")
  private static List<Part> parts(NeoProperty entry)
  {
    return (List<Part>) entry.get("Parts");
  }

  private static String name(NeoProperty entry, Part part)
  {
    return part.name() != null ? part.name() : entry.getString("Name");
  }

  /** The kind of the part: that of the part table's Create&lt;Kind&gt; command whose Definition is of its class. */
  private static String kind(ClientServerObject part)
  {
    String definition = "Definition " + part.getClientServerObject("Definition").getClass().getName();
    return NeoServer.readTable("QuickParts.txt").entrySet().stream()
        .filter(command -> command.getValue().stream().anyMatch(row -> row.trim().equals(definition)))
        .map(command -> command.getKey().substring("Create".length())).findFirst()
        .orElseThrow(() -> new NeoException("No row of the part table has the " + definition));
  }

  /** The values of the quantities (objects with a number Value) below o, at their paths of child names after the path. */
  private static List<String[]> values(ClientServerObject o, String path, List<String[]> values)
  {
    for (Object child : o.getChildren()) {
      ClientServerObject c = (ClientServerObject) child;
      String at = path + c.childName();
      if (c.get("Value") instanceof Number) {
        Object units = c.get("Units");
        values.add(new String[] {at, c.get("Value").toString(),
                                 units instanceof ClientServerObject ? ((ClientServerObject) units).getPresentationName() : null});
      }
      values(c, at + "/", values);
    }
    return values;
  }
}
