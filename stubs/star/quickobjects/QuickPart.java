// Stand-in for the host class star.quickobjects.QuickPart.
package star.quickobjects;

import java.util.Collection;

import star.base.neo.ClientServerObjectKey;
import star.common.GeometryPart;

public class QuickPart extends QuickGeometryObject
{
  public QuickPart(ClientServerObjectKey key)
  {
    super(key);
  }

  /** The geometry parts made for the quick part, held in "GeometryParts". */
  public Collection<GeometryPart> getGeometryParts()
  {
    return vectorProperty(this, "GeometryParts");
  }

  /** The part's surfaces (its QuickPartSurface children). */
  public Collection<QuickPartSurface> getQuickPartSurfaces()
  {
    return childrenOf(this, QuickPartSurface.class);
  }

  public QuickManager getQuickManager()
  {
    return ancestorOf(this, QuickManager.class);
  }

  public QuickPartManager getPartManager()
  {
    return ancestorOf(this, QuickPartManager.class);
  }
}
