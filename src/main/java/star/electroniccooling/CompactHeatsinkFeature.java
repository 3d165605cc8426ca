/*
 * Reads compact heatsink dimensions from named child objects of the geometry feature. Length and
 * width come from the block named PorousPrimitive, base thickness is the height of the block named
 * BasePrimitive, and overall height is a separate quantity named Height. Base presence is the
 * inverse of BasePrimitive's suppressed state, so a suppressed BasePrimitive reads as having no
 * base.
 */
package star.electroniccooling;

import star.base.neo.ClientServerObjectKey;
import star.cadmodeler.BlockPrimitiveFeature;
import star.cadmodeler.CadModelScalarQuantity;
import star.locale.annotation.StarBean;
import star.quickobjects.QuickPartGeometryFeature;

/**
 * This defines the composite feature for Compact Heatsink
 */
@StarBean(display="Compact Heatsink Feature", hint="Compact heatsink composite feature")
public class CompactHeatsinkFeature extends QuickPartGeometryFeature
{
    public CompactHeatsinkFeature(ClientServerObjectKey key )
    {
        super(key);
    }
 
        public CadModelScalarQuantity getLength()
        {
            BlockPrimitiveFeature heatSinkBase = (BlockPrimitiveFeature)getClientServerObject("PorousPrimitive");
            return heatSinkBase.getLength();
	}
	
	public CadModelScalarQuantity getWidth()
        {
            BlockPrimitiveFeature heatSinkBase = (BlockPrimitiveFeature)getClientServerObject("PorousPrimitive");
            return heatSinkBase.getWidth();
	}
	
        public CadModelScalarQuantity getHeight()
        {
            CadModelScalarQuantity heightDim = (CadModelScalarQuantity)getClientServerObject("Height");
            return heightDim;
        }

	public CadModelScalarQuantity getBaseThickness()
        {
            BlockPrimitiveFeature heatSinkBase = (BlockPrimitiveFeature)getClientServerObject("BasePrimitive");
            // Base thickness is the base block's vertical size, so it is read through getHeight
            // rather than from a separate named quantity.
            return heatSinkBase.getHeight();
	}
	
	public boolean isBasePresent()
        {
            BlockPrimitiveFeature heatSinkBase = (BlockPrimitiveFeature)getClientServerObject("BasePrimitive");
            return !heatSinkBase.isSuppressed();
	}
	
}
