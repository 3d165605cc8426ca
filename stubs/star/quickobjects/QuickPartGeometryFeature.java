// Stand-in for the host class star.quickobjects.QuickPartGeometryFeature.
package star.quickobjects;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/** The CAD feature of a part definition; its dimensions are named children. */
public class QuickPartGeometryFeature extends ClientServerObject
{
  public QuickPartGeometryFeature(ClientServerObjectKey key)
  {
    super(key);
  }

  public double getCadTolerance()
  {
    return getDouble("CadTolerance");
  }
}
