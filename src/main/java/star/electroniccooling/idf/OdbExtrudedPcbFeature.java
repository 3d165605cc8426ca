package star.electroniccooling.idf;

import star.base.neo.ClientServerObjectKey;
import star.electroniccooling.DetailedPcbFeature;

/**
 * Feature to handle making a composite feature of the ODB extruded part
 */
public class OdbExtrudedPcbFeature
  extends DetailedPcbFeature
{
  /**
   * Adds no behaviour of its own beyond DetailedPcbFeature.
   */
  public OdbExtrudedPcbFeature(final ClientServerObjectKey key) 
  {
    super(key);
  }
}
