// Stand-in for the host class star.base.neo.NeoJournalObjectVectorArg.
package star.base.neo;

import java.util.Collection;

public class NeoJournalObjectVectorArg implements NeoJournableArgument
{
  private final String _arg;

  public NeoJournalObjectVectorArg(Collection<?> value)
  {
    _arg = list("new NeoObjectVector(new Object[] {", value, "})");
  }

  /** Renders the items inside the given brackets, each as its journal argument (an object by its symbol). */
  static String list(String open, Collection<?> items, String close)
  {
    StringBuilder sb = new StringBuilder(open);
    String sep = "";
    for (Object item : items) {
      sb.append(sep).append(item instanceof NeoJournableArgument ? NeoJournal.argument((NeoJournableArgument) item)
          : item instanceof String ? new NeoStringArg((String) item).getAsStringArg() : String.valueOf(item));
      sep = ", ";
    }
    return sb.append(close).toString();
  }

  public String getAsStringArg()
  {
    return _arg;
  }
}
