// Stand-in for the host class star.base.neo.NeoIntArg.
package star.base.neo;

public class NeoIntArg implements NeoJournableArgument
{
  private final String _arg;

  public NeoIntArg(int value)
  {
    _arg = String.valueOf(value);
  }

  public String getAsStringArg()
  {
    return _arg;
  }
}
