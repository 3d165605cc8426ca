/*
 * Exposes the width and height of the detailed PCB geometry as CadModelScalarQuantity children
 * looked up by the names Width and Height. The children are the quantities themselves rather than
 * dimension objects that wrap them.
 */
package star.electroniccooling;

import star.base.neo.ClientServerObjectKey;
import star.cadmodeler.CadModelScalarQuantity;
import star.locale.annotation.StarBean;
import star.quickobjects.QuickPartGeometryFeature;

@StarBean(display = "Rectangular Detailed PCB Feature", hint = "RectangularDetailedPcb composite feature")
public class RectangularDetailedPcbFeature extends QuickPartGeometryFeature {
  
  public RectangularDetailedPcbFeature(ClientServerObjectKey _key) {
    super(_key);
  }
  
  public CadModelScalarQuantity getWidth() {
    return (CadModelScalarQuantity) this.getClientServerObject("Width");
  }

  public CadModelScalarQuantity getHeight() {
    return (CadModelScalarQuantity) this.getClientServerObject("Height");
  }
  
}
