// Stand-in for the host class star.quickobjects.QuickImprintFeature.
package star.quickobjects;

import java.util.Collection;

import star.base.neo.ClientServerObjectKey;

/** The part's imprints, held in "ImprintShapes". */
public class QuickImprintFeature extends QuickPartGeometryFeature
{
  public QuickImprintFeature(ClientServerObjectKey key)
  {
    super(key);
  }

  public Collection<QuickGeometryObject> getImprintShapes()
  {
    return QuickObject.vectorProperty(this, "ImprintShapes");
  }
}
