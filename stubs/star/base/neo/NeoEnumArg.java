// Stand-in for the host class star.base.neo.NeoEnumArg.
package star.base.neo;

public class NeoEnumArg implements NeoJournableArgument
{
  private final String _arg;

  public NeoEnumArg(Enum<?> value)
  {
    _arg = value.getDeclaringClass().getSimpleName() + "." + value.name();
  }

  public String getAsStringArg()
  {
    return _arg;
  }
}
