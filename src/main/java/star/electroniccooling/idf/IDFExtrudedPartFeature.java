/*
 * Composite geometry feature of an IDF extruded part; its thickness is the distance of a child
 * object found under the fixed name "Extrusion".
 */
package star.electroniccooling.idf;

import star.base.neo.ClientServerObjectKey;
import star.cadmodeler.CadModelScalarQuantity;
import star.cadmodeler.Extrusion;
import star.locale.annotation.StarBean;
import star.quickobjects.QuickPartGeometryFeature;

@StarBean(display = "IDF Extruded Part Feature",
  hint = "IDF extruded part composite feature")
public class IDFExtrudedPartFeature
  extends QuickPartGeometryFeature
{
  public IDFExtrudedPartFeature(final ClientServerObjectKey key)
  {
    super(key);
  }
  public CadModelScalarQuantity getThickness()
  {
    // The child must be an Extrusion; a child of any other type makes this cast throw.
    final Extrusion extrusion = (Extrusion) getClientServerObject("Extrusion");
    return extrusion.getDistance();
  }
}
