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
 * An entry file holds "Key: text" lines (Kind: the part's Create&lt;Kind&gt; command; Type: the library category
 * index; Index; Name; Library: the library's name; Tag, optional) and "path = value [units]" lines, the part's values:
 * the quantity at the path of child names ("a/b", each the first of its name below the one before) of the new part.
 * An entry is known by its library's full name (the folder's path joined with the library's name), type and index.
 */
final class QuickPartLibraryFolder
{
  private static final Pattern KEY = Pattern.compile("(\\w+):\\s*(.*)");
  private static final Pattern VALUE = Pattern.compile("(.+?)\\s*=\\s*(\\S+)(?:\\s+(\\S+))?\\s*");
  private static final List<String> KEYS = Arrays.asList("Kind", "Type", "Index", "Name", "Library");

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
   * ImportLibraryQuickParts: per entry sent, a new part made by the entry's Create&lt;Kind&gt; command (named as the
   * entry, at the selection point when one is sent), then given the entry's values.
   */
  static void importParts(ClientServerObject target, NeoProperty args, NeoProperty response)
  {
    QuickManager manager = (QuickManager) args.get("EcoolManager");
    for (Object sent : (List<?>) args.get("LibraryQuickPartProperties")) {
      NeoProperty entry = read(entryFile((NeoProperty) sent));
      NeoProperty create = new NeoProperty();
      create.put("DisplayName", entry.getString("Name"));
      create.put("QuickPartManager", manager.getQuickPartManager());
      if (args.containsKey("SelectionPoint")) {
        create.put("SelectionPoint", args.get("SelectionPoint"));
      }
      ClientServerObject part = (ClientServerObject) NeoServer.execute(manager, "Create" + entry.getString("Kind"), create)
          .get(entry.getString("Name"));
      for (Object v : (List<?>) entry.get("Values")) {
        String[] value = (String[]) v;
        ClientServerObject quantity = part;
        for (String name : value[0].split("/")) {
          quantity = quantity == null ? null : NeoServer.descendant(quantity, name.trim());
        }
        if (quantity == null) {
          throw new NeoException("No " + value[0] + " in a part of the kind " + entry.getString("Kind"));
        }
        quantity.setSilently("Value", Double.valueOf(value[1]));
        if (value[2] != null) {
          quantity.setSilently("Units", part.getSimulation().getUnitsManager().getUnits(value[2]));
        }
      }
    }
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

  /** The file of the entry the properties name (Type, Index, LibraryName, LibraryFullName). */
  private static File entryFile(NeoProperty p)
  {
    File library = new File(p.getString("LibraryFullName"));
    for (File file : entryFiles(library.getParentFile())) {
      NeoProperty entry = read(file);
      if (p.getString("LibraryName").equals(entry.getString("Library")) && p.getInt("Type") == entry.getInt("Type")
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

  /** The entry's keys (Type and Index as ints) and, under "Values", its values as {path, value, units or null}. */
  private static NeoProperty read(File file)
  {
    NeoProperty entry = new NeoProperty();
    List<String[]> values = new ArrayList<>();
    try {
      for (String line : Files.readAllLines(file.toPath())) {
        Matcher key = KEY.matcher(line.trim());
        Matcher value = VALUE.matcher(line.trim());
        if (line.isBlank() || line.trim().startsWith("#")) {
          continue;
        } else if (key.matches()) {
          String text = key.group(2).trim();
          boolean number = key.group(1).equals("Type") || key.group(1).equals("Index");
          entry.put(key.group(1), number ? (Object) Integer.valueOf(text) : text);
        } else if (value.matches()) {
          Double.parseDouble(value.group(2));
          values.add(new String[] {value.group(1), value.group(2), value.group(3)});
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
    entry.put("Values", values);
    return entry;
  }
}
