// Stand-in for the host class star.quickobjects.QuickSubtractFeature.
package star.quickobjects;

import java.util.Collection;

import star.base.neo.ClientServerObjectKey;

/** The part's subtraction of other objects, held in "Subtractions". */
public class QuickSubtractFeature extends QuickPartGeometryFeature
{
  public QuickSubtractFeature(ClientServerObjectKey key)
  {
    super(key);
  }

  public Collection<QuickGeometryObject> getSubtractions()
  {
    return QuickObject.vectorProperty(this, "Subtractions");
  }
}
