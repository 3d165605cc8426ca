// Stand-in for the host class star.quickobjects.QuickPartSurface.
package star.quickobjects;

import java.util.Collection;

import star.base.neo.ClientServerObjectKey;
import star.common.BoundaryInterface;
import star.common.PartSurface;

/** A surface of a quick part (its child), naming the part surfaces and interfaces it covers. */
public class QuickPartSurface extends QuickGeometryObject
{
  public QuickPartSurface(ClientServerObjectKey key)
  {
    super(key);
  }

  public QuickPart getPart()
  {
    return ancestorOf(this, QuickPart.class);
  }

  /** Held in "PartSurfaces". */
  public Collection<PartSurface> getPartSurfaces()
  {
    return vectorProperty(this, "PartSurfaces");
  }

  /** Held in "Interfaces". */
  public Collection<BoundaryInterface> getAllInterfaces()
  {
    return vectorProperty(this, "Interfaces");
  }

  public int getSpecialContactSurface()
  {
    return getInt("SpecialContactSurface");
  }
}
