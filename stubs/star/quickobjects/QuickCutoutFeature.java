// Stand-in for the host class star.quickobjects.QuickCutoutFeature.
package star.quickobjects;

import java.util.Collection;

import star.base.neo.ClientServerObjectKey;

/** The part's cutouts, held in "CutoutShapes" and "ThroughAllCutoutShapes". */
public class QuickCutoutFeature extends QuickPartGeometryFeature
{
  public QuickCutoutFeature(ClientServerObjectKey key)
  {
    super(key);
  }

  public Collection<QuickGeometryObject> getCutoutShapes()
  {
    return QuickObject.vectorProperty(this, "CutoutShapes");
  }

  public Collection<QuickGeometryObject> getThroughAllCutoutShapes()
  {
    return QuickObject.vectorProperty(this, "ThroughAllCutoutShapes");
  }
}
