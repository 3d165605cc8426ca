// Stand-in for the host class star.base.neo.NeoJournal: the simulation's macro record.
package star.base.neo;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class NeoJournal
{
  private static final Map<ClientServerObject, NeoJournal> JOURNALS = new IdentityHashMap<>();

  private final List<String> _lines = new ArrayList<>();
  private final Map<ClientServerObject, String> _symbols = new IdentityHashMap<>();
  private boolean _enabled = true;

  /** The journal of the simulation the object belongs to. */
  public static synchronized NeoJournal getJournal(ClientServerObject cso)
  {
    ClientServerObject root = cso;
    while (root.getParent() != null) {
      root = root.getParent();
    }
    return JOURNALS.computeIfAbsent(root, r -> new NeoJournal());
  }

  public synchronized void add(String line)
  {
    if (_enabled) {
      _lines.add(line);
    }
  }

  public boolean isRecording()
  {
    return _enabled;
  }

  public void setJournalEnable(boolean enable)
  {
    _enabled = enable;
  }

  public synchronized List<String> getLines()
  {
    return new ArrayList<>(_lines);
  }

  /** An argument as a journal line writes it: a server object by its journal symbol. */
  public static String argument(NeoJournableArgument arg)
  {
    return arg == null ? "null"
        : arg instanceof ClientServerObject ? ((ClientServerObject) arg).asJournalSymbol() : arg.getAsStringArg();
  }

  /** Binds a returned object to a new name that later lines use. */
  String bind(ClientServerObject object)
  {
    String name = Character.toLowerCase(object.getJournalClassName().charAt(0))
        + object.getJournalClassName().substring(1) + "_" + _symbols.size();
    _symbols.put(object, name);
    return name;
  }

  String getSymbol(ClientServerObject object)
  {
    return _symbols.get(object);
  }
}
