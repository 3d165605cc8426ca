// Stand-in for the host class star.quickobjects.QuickPrincipalTensor.
package star.quickobjects;

import java.util.Vector;

import star.base.neo.DoubleVector;
import star.base.neo.DoubleVectorArg;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoJournalObjectVectorArg;
import star.common.Units;

/** The three principal values of a tensor, each in the units of the same index. */
public class QuickPrincipalTensor implements NeoJournableArgument
{
  private final DoubleVector _values;
  private final Vector<Units> _units;

  public QuickPrincipalTensor(DoubleVector values, Vector<Units> units)
  {
    _values = values;
    _units = units;
  }

  DoubleVector getValues()
  {
    return _values;
  }

  Vector<Units> getUnits()
  {
    return _units;
  }

  public String getAsStringArg()
  {
    return "new QuickPrincipalTensor(" + new DoubleVectorArg(_values).getAsStringArg() + ", "
        + new NeoJournalObjectVectorArg(_units).getAsStringArg() + ")";
  }
}
