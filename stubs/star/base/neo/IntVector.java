// Stand-in for the host class star.base.neo.IntVector.
package star.base.neo;

import java.util.Vector;

public class IntVector extends Vector<Integer>
{
  public IntVector()
  {
  }
}
