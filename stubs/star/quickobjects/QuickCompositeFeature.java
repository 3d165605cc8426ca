// Stand-in for the host class star.quickobjects.QuickCompositeFeature.
package star.quickobjects;

import star.base.neo.ClientServerObjectKey;

public class QuickCompositeFeature extends QuickPartGeometryFeature
{
  public QuickCompositeFeature(ClientServerObjectKey key)
  {
    super(key);
  }
}
