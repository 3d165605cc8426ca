// Stand-in for the host class star.quickobjects.QuickExtractVolumeDefinition.
package star.quickobjects;

import java.util.Collection;

import star.base.neo.ClientServerObjectKey;

/** The definition of a volume extracted around other objects, held in "EnclosingQuickGeomObjects". */
public class QuickExtractVolumeDefinition extends QuickPartDefinition
{
  public QuickExtractVolumeDefinition(ClientServerObjectKey key)
  {
    super(key);
  }

  public Collection<QuickGeometryObject> getEnclosingQuickGeomObjects()
  {
    return QuickObject.vectorProperty(this, "EnclosingQuickGeomObjects");
  }
}
