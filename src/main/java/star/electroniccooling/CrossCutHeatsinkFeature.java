/*
 * Maps cross cut heatsink dimensions onto named child objects of the geometry feature. The block
 * named BlockPrimitive gives base length, width and, as its height, base thickness. The block
 * named BlockPrimitive1 gives pin width and length. The pattern named EvenPinPattern gives X pitch
 * as its first distance and X count as its first copy number. Overall height, pin offset, Y pitch
 * and Y count are separate quantities looked up by name.
 */
package star.electroniccooling;

import star.base.neo.ClientServerObjectKey;
import star.cadmodeler.BlockPrimitiveFeature;
import star.cadmodeler.BodyLinearPatternMerge;
import star.cadmodeler.CadModelScalarQuantity;
import star.locale.annotation.StarBean;
import star.quickobjects.QuickPartGeometryFeature;

@StarBean(display="Cross Cut Heatsink Feature", hint="Cross Cut heatsink composite feature")
public class CrossCutHeatsinkFeature extends QuickPartGeometryFeature
{
    public CrossCutHeatsinkFeature(ClientServerObjectKey key)
    {
        super(key);
    }
 // Base
    public CadModelScalarQuantity getLength()
    {
       BlockPrimitiveFeature heatSinkBase = (BlockPrimitiveFeature)getClientServerObject("BlockPrimitive");
       return heatSinkBase.getLength();
    }
 
   public CadModelScalarQuantity getWidth()
    {
       BlockPrimitiveFeature heatSinkBase = (BlockPrimitiveFeature)getClientServerObject("BlockPrimitive");
       return heatSinkBase.getWidth();
    }
	
   public CadModelScalarQuantity getHeight()
    {
       CadModelScalarQuantity heightDim = (CadModelScalarQuantity)getClientServerObject("Height");
       return heightDim;
    }
	
// Pin
   public CadModelScalarQuantity getPinWidth()
    {
       BlockPrimitiveFeature heatSinkPin = (BlockPrimitiveFeature)getClientServerObject("BlockPrimitive1");
       // Pin sizes come from the second block, BlockPrimitive1, not from the base block used
       // above.
       return heatSinkPin.getWidth();
    }

   public CadModelScalarQuantity getPinLength()
    {
       BlockPrimitiveFeature heatSinkPin = (BlockPrimitiveFeature)getClientServerObject("BlockPrimitive1");
       return heatSinkPin.getLength();
    }

   public CadModelScalarQuantity getPinOffset() 
   {
       CadModelScalarQuantity pinOffsetDim = (CadModelScalarQuantity)getClientServerObject("PinOffset");
       return pinOffsetDim;
    }
   
    public CadModelScalarQuantity getBaseThickness()
    {
       BlockPrimitiveFeature heatSinkBase = (BlockPrimitiveFeature)getClientServerObject("BlockPrimitive");
       // Base thickness is the height of the same BlockPrimitive that supplies length and width.
       return heatSinkBase.getHeight();
    }
    
    public CadModelScalarQuantity getPinPitchX()
    {
       BodyLinearPatternMerge pinPattern = (BodyLinearPatternMerge)getClientServerObject("EvenPinPattern");
       // X pitch and X count both come from the first direction of one EvenPinPattern, whereas the
       // Y values have their own named quantities.
       return pinPattern.getDistance1();
    }
    
    public CadModelScalarQuantity getPinPitchY()
    {
       CadModelScalarQuantity pinPitchY = (CadModelScalarQuantity)getClientServerObject("YPitch");
       return pinPitchY;
    }
    
    public CadModelScalarQuantity getPinCountX()
    {
       BodyLinearPatternMerge pinPattern = (BodyLinearPatternMerge)getClientServerObject("EvenPinPattern");
       return pinPattern.getNumberCopy1();
    }
    
    public CadModelScalarQuantity getPinCountY()
    {
       CadModelScalarQuantity pinCountY = (CadModelScalarQuantity)getClientServerObject("PinYCount");
       return pinCountY;
    }
    public Boolean getCountModeFlag()
    {
       // Read as a boxed Boolean from this feature's own properties rather than from a child
       // object.
       return getBoolean("CountModeFlag");
    }

}
