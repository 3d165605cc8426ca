/*
 * Composite enclosure feature built from two named sub-features. Length, width and height come
 * from the "BlockPrimitive" block. Shell thickness and the outward flag come from the "BlockShell"
 * shell. Each getter looks its sub-feature up again on every call.
 */
package star.electroniccooling;

import star.base.neo.ClientServerObjectKey;
import star.cadmodeler.BlockPrimitiveFeature;
import star.cadmodeler.CadModelScalarQuantity;
import star.cadmodeler.ShellFeature;
import star.locale.annotation.StarBean;
import star.quickobjects.QuickPartGeometryFeature;

@StarBean(display="Enclosure",hint="Enclosure composite feature")
public class EnclosureFeature extends QuickPartGeometryFeature {
    
    public EnclosureFeature(ClientServerObjectKey sk) {
        super(sk);
    }
    
    public CadModelScalarQuantity getLength(){
        // The three block dimensions share this lookup. The cast throws if "BlockPrimitive" is not
        // a BlockPrimitiveFeature.
        BlockPrimitiveFeature blockFeature = (BlockPrimitiveFeature)getClientServerObject("BlockPrimitive");
        return blockFeature.getLength();
    }
    
    public CadModelScalarQuantity getWidth(){
        BlockPrimitiveFeature blockFeature = (BlockPrimitiveFeature)getClientServerObject("BlockPrimitive");
        return blockFeature.getWidth();
    }
    
    public CadModelScalarQuantity getHeight(){
        BlockPrimitiveFeature blockFeature = (BlockPrimitiveFeature)getClientServerObject("BlockPrimitive");
        return blockFeature.getHeight();
    }
    
    public CadModelScalarQuantity getThickness(){
        ShellFeature shellFeature = (ShellFeature)getClientServerObject("BlockShell");
        return shellFeature.getThickness();
    }
    
    public boolean getOutwardShelling(){
        ShellFeature shellFeature = (ShellFeature)getClientServerObject("BlockShell");
        // Reports the shell's outward flag, which EnclosureDefinition.setOutwardShelling sets
        // under the "IsForward" key.
        return shellFeature.getOutward();
    }
}
