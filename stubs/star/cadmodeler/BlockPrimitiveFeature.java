// Stand-in for the host class star.cadmodeler.BlockPrimitiveFeature.
package star.cadmodeler;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

// The block dimensions are the child quantities "Length", "Width" and "Height".
public class BlockPrimitiveFeature extends ClientServerObject
{
  public BlockPrimitiveFeature(ClientServerObjectKey key)
  {
    super(key);
  }

  public CadModelScalarQuantity getLength()
  {
    return getClientServerObject("Length");
  }

  public CadModelScalarQuantity getWidth()
  {
    return getClientServerObject("Width");
  }

  public CadModelScalarQuantity getHeight()
  {
    return getClientServerObject("Height");
  }

  public boolean isSuppressed()
  {
    return getBoolean("Suppressed");
  }
}
