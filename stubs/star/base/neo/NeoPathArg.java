// Stand-in for the host class star.base.neo.NeoPathArg.
package star.base.neo;

public class NeoPathArg implements NeoJournableArgument
{
  private final String _arg;

  public NeoPathArg(String value)
  {
    _arg = "resolvePath(" + new NeoStringArg(value).getAsStringArg() + ")";
  }

  public String getAsStringArg()
  {
    return _arg;
  }
}
