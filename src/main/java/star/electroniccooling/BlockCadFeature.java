/*
 * Looks up the BlockPrimitive child anew on every call and returns its length, width or height
 * quantity, casting the child to BlockPrimitiveFeature.
 */
package star.electroniccooling;

import star.base.neo.ClientServerObjectKey;
import star.cadmodeler.BlockPrimitiveFeature;
import star.cadmodeler.CadModelScalarQuantity;
import star.locale.annotation.StarBean;
import star.quickobjects.QuickPartGeometryFeature;

/**
 * A feature defined to generate Rectangular Blocks using feature operations
 **/
@StarBean(display = "Block Cad", hint = "Block Cad composite feature")
public class BlockCadFeature extends QuickPartGeometryFeature
{

    /**
     * Constructor for BlockCadFeature.
     *
     * @param key
     */
    public BlockCadFeature(ClientServerObjectKey key)
    {
        super(key);
    }

    /**
     * Each getter repeats the lookup instead of caching it, so it always reads the current child.
     */
    public CadModelScalarQuantity getLength()
    {
        BlockPrimitiveFeature blockFeature = (BlockPrimitiveFeature) getClientServerObject("BlockPrimitive");
        return blockFeature.getLength();
    }

    public CadModelScalarQuantity getWidth()
    {
        BlockPrimitiveFeature blockFeature = (BlockPrimitiveFeature) getClientServerObject("BlockPrimitive");
        return blockFeature.getWidth();
    }

    public CadModelScalarQuantity getHeight()
    {
        BlockPrimitiveFeature blockFeature = (BlockPrimitiveFeature) getClientServerObject("BlockPrimitive");
        return blockFeature.getHeight();
    }
}
