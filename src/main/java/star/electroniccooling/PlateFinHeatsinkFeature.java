/*
 * Resolves the named children of the composite plate fin heatsink feature to the CAD quantities
 * that size it. Length, width and fin thickness come from length dimensions, and fin offset comes
 * from a distance dimension. Base thickness is the base extrusion's distance, fin count is the fin
 * pattern's copy count, and height is a standalone quantity. Each child is fetched by string key
 * on every call, so the keys must match the feature's child names.
 */
package star.electroniccooling;

import star.base.neo.ClientServerObjectKey;
import star.cadmodeler.BodyLinearPatternMerge;
import star.cadmodeler.CadModelScalarQuantity;
import star.cadmodeler.DistanceDimension;
import star.cadmodeler.ExtrusionMerge;
import star.cadmodeler.LengthDimension;
import star.locale.annotation.StarBean;
import star.quickobjects.QuickPartGeometryFeature;

@StarBean(display = "Plate Fin Heatsink Feature", hint = "Plate Fin heatsink composite feature")
public class PlateFinHeatsinkFeature extends QuickPartGeometryFeature
{
  //
  // Constructors
  //

  public PlateFinHeatsinkFeature(ClientServerObjectKey classKey)
  {
    super(classKey);
  }
  
  public CadModelScalarQuantity getLength() {
    LengthDimension lengthDim = (LengthDimension) getClientServerObject("Length");
    // Returns the quantity inside the dimension object, not the dimension itself.
    return lengthDim.getLength();
  }
  
  public CadModelScalarQuantity getWidth() {
    LengthDimension widthDim = (LengthDimension) getClientServerObject("Width");
    return widthDim.getLength();
  }
  
  public CadModelScalarQuantity getHeight() {
    CadModelScalarQuantity heightDim = (CadModelScalarQuantity) getClientServerObject("Height");
    return heightDim;
  }
   
  public CadModelScalarQuantity getFinThickness() {
    LengthDimension finThicknessDim = (LengthDimension) getClientServerObject("FinThickness");
    return finThicknessDim.getLength();
  }
  
  public CadModelScalarQuantity getFinOffset() {
    DistanceDimension finOffsetDim = (DistanceDimension) getClientServerObject("FinOffset");
    return finOffsetDim.getDistance();
  }
  
  public CadModelScalarQuantity getBaseThickness() {
    ExtrusionMerge baseFeature = (ExtrusionMerge) getClientServerObject("BaseFeature");
    // Base thickness is how far the base extrusion reaches, which is separate from the "Height"
    // quantity.
    return baseFeature.getDistance();
  }
  
  public CadModelScalarQuantity getFinCount() {
    BodyLinearPatternMerge finPattern = (BodyLinearPatternMerge) getClientServerObject("FinPattern"); 
    // Fin count is the first-direction copy count of the "FinPattern" linear pattern.
    return finPattern.getNumberCopy1();
  }
}
