// Stand-in for the host class star.base.neo.BooleanVector.
package star.base.neo;

import java.util.Vector;

public class BooleanVector extends Vector<Boolean>
{
  public BooleanVector()
  {
  }
}
