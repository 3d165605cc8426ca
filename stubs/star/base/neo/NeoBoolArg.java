// Stand-in for the host class star.base.neo.NeoBoolArg.
package star.base.neo;

public class NeoBoolArg implements NeoJournableArgument
{
  private final String _arg;

  public NeoBoolArg(boolean value)
  {
    _arg = String.valueOf(value);
  }

  public String getAsStringArg()
  {
    return _arg;
  }
}
