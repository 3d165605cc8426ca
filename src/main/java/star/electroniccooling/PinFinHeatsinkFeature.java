/*
 * Looks up the named children of the composite pin fin heatsink feature and returns the CAD
 * quantities that size it. Base length, width and thickness come from one block primitive, and the
 * pin radius comes from a cylinder primitive. Pin spacing and X count come from a linear pattern,
 * while height, offsets and Y count are standalone quantities. Each getter fetches its child by
 * string key on every call, so these keys must match the child names in the feature.
 */
package star.electroniccooling;

import star.base.neo.ClientServerObjectKey;
import star.cadmodeler.BlockPrimitiveFeature;
import star.cadmodeler.BodyLinearPatternMerge;
import star.cadmodeler.CadModelScalarQuantity;
import star.cadmodeler.CylinderPrimitiveFeature;
import star.locale.annotation.StarBean;
import star.quickobjects.QuickPartGeometryFeature;

@StarBean(display = "Pin Fin Heatsink Feature", hint = "Pin Fin heatsink composite feature")
public class PinFinHeatsinkFeature extends QuickPartGeometryFeature
{
  //
  // Constructors
  //

  public PinFinHeatsinkFeature(ClientServerObjectKey classKey)
  {
    super(classKey);
  }
  
  public CadModelScalarQuantity getLength() {
    BlockPrimitiveFeature heatSinkBase = (BlockPrimitiveFeature) getClientServerObject("BlockPrimitive");
    return heatSinkBase.getLength();
  }
  
  public CadModelScalarQuantity getWidth() {
    BlockPrimitiveFeature heatSinkBase = (BlockPrimitiveFeature) getClientServerObject("BlockPrimitive");
    return heatSinkBase.getWidth();
  }
  
  public CadModelScalarQuantity getHeight() {
    CadModelScalarQuantity heightDim = (CadModelScalarQuantity) getClientServerObject("Height");
    return heightDim;
  }
   
  public CadModelScalarQuantity getPinRadius() {
    CylinderPrimitiveFeature heatSinkPin = (CylinderPrimitiveFeature) getClientServerObject("CylPrimitive");
    return heatSinkPin.getRadius();
  }
  
  public CadModelScalarQuantity getPinOffset() {
    CadModelScalarQuantity pinOffsetDim = (CadModelScalarQuantity) getClientServerObject("PinOffset");
    return pinOffsetDim;
  }
  
  public CadModelScalarQuantity getBaseThickness() {
    BlockPrimitiveFeature heatSinkBase = (BlockPrimitiveFeature) getClientServerObject("BlockPrimitive");
    // Base thickness is the block's height dimension, which is separate from the heatsink's
    // overall "Height" quantity.
    return heatSinkBase.getHeight();
  }
  
  public CadModelScalarQuantity getPinSpacing() {
    BodyLinearPatternMerge pinPattern = (BodyLinearPatternMerge) getClientServerObject("EvenPinPattern"); 
    // Spacing is the pattern's first-direction distance. The X pin count is the first-direction
    // copy count of this same "EvenPinPattern".
    return pinPattern.getDistance1();
  }
  
  public CadModelScalarQuantity getPinCountX() {
    BodyLinearPatternMerge pinPattern = (BodyLinearPatternMerge) getClientServerObject("EvenPinPattern"); 
    return pinPattern.getNumberCopy1();  
  }
  
  public CadModelScalarQuantity getPinCountY() {
    CadModelScalarQuantity pinCountY = (CadModelScalarQuantity) getClientServerObject("PinYCount"); 
    return pinCountY;
  }
  
  public void resetPinOffsetY() {
    
    // Get Pin Offsets
    CadModelScalarQuantity pinOffsetX= (CadModelScalarQuantity) getClientServerObject("PinOffset");
    CadModelScalarQuantity pinOffsetY= (CadModelScalarQuantity) getClientServerObject("PinOffsetY");
    
    // Reset Pin offset y to offset x
    pinOffsetY.setValueSilently(pinOffsetX.getValue());
  }
  
  public Boolean getCountModeFlag() {
    // Read from the feature's own boolean property rather than from a child object.
    return this.getBoolean("CountModeFlag");   
  }
}
