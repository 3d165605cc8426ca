// Stand-in for the host class star.base.neo.NeoClassArgument.
package star.base.neo;

public class NeoClassArgument implements NeoJournableArgument
{
  private final String _arg;

  public NeoClassArgument(Class<?> value)
  {
    _arg = value.getSimpleName() + ".class";
  }

  public String getAsStringArg()
  {
    return _arg;
  }
}
