// Stand-in for the host class star.base.neo.DoubleVectorArg.
package star.base.neo;

import java.util.Collection;

public class DoubleVectorArg implements NeoJournableArgument
{
  private final String _arg;

  public DoubleVectorArg(Collection<? extends Number> value)
  {
    _arg = NeoJournalObjectVectorArg.list("new DoubleVector(new double[] {", value, "})");
  }

  public String getAsStringArg()
  {
    return _arg;
  }
}
