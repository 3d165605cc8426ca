// Stand-in for the host class star.base.neo.NeoJournalObjectArg.
package star.base.neo;

public class NeoJournalObjectArg implements NeoJournableArgument
{
  private final String _arg;

  public NeoJournalObjectArg(ClientServerObject value)
  {
    _arg = value == null ? "null" : value.asJournalSymbol();
  }

  public String getAsStringArg()
  {
    return _arg;
  }
}
