/*
 * Circular geometry feature for the detailed PCB template, exposing its radius as the CAD quantity
 * stored under the Radius child.
 */
package star.electroniccooling;

import star.base.neo.ClientServerObjectKey;
import star.cadmodeler.CadModelScalarQuantity;
import star.locale.annotation.StarBean;
import star.quickobjects.QuickPartGeometryFeature;

@StarBean( display = "Cicular Detailed PCB Feature", 
           hint = "CircularDetailedPcb composite feature" )
public class CircularDetailedPcbFeature 
  extends QuickPartGeometryFeature
{

  public CircularDetailedPcbFeature(ClientServerObjectKey key) {
    super(key);
    
  }
  
  
  public CadModelScalarQuantity getRadius() {
    return (CadModelScalarQuantity) getClientServerObject( "Radius" );
  }

}
