// Stand-in for the host class star.base.neo.StringVectorArg.
package star.base.neo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class StringVectorArg implements NeoJournableArgument
{
  private final String _arg;

  /** Each item is journalled as the string of its value (e.g. a NeoProperty in its text form). */
  public StringVectorArg(Collection<?> value)
  {
    List<String> items = new ArrayList<>();
    for (Object o : value) {
      items.add(String.valueOf(o));
    }
    _arg = NeoJournalObjectVectorArg.list("new StringVector(new String[] {", items, "})");
  }

  public String getAsStringArg()
  {
    return _arg;
  }
}
