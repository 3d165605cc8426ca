// Stand-in for the host class star.base.neo.NeoStringArg.
package star.base.neo;

public class NeoStringArg implements NeoJournableArgument
{
  private final String _arg;

  public NeoStringArg(String value)
  {
    _arg = "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
  }

  public String getAsStringArg()
  {
    return _arg;
  }
}
