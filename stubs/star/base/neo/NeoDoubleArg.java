// Stand-in for the host class star.base.neo.NeoDoubleArg.
package star.base.neo;

public class NeoDoubleArg implements NeoJournableArgument
{
  private final String _arg;

  public NeoDoubleArg(double value)
  {
    _arg = String.valueOf(value);
  }

  public String getAsStringArg()
  {
    return _arg;
  }
}
