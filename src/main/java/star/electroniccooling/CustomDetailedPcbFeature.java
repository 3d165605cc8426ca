package star.electroniccooling;

import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;

/**
 * Feature of a CustomDetailedPcbDefinition quickpart.
 *
 * @see CustomDetailedPcbDefinition
 */
@StarBean(display = "Detailed Custom PCB", hint = "Detailed custom PCB feature")
public class CustomDetailedPcbFeature extends DetailedPcbFeature
{

  /**
   * Feature of the custom detailed PCB that also exposes the whole board thickness.
   */
  public CustomDetailedPcbFeature(ClientServerObjectKey key)
  {
    super(key);
  }


  /**
   * Get a total board thickness of this feature.
   *
   * @return board thickness
   */
  public double getBodyThickness()
  {
    // Read from the BodyThickness property of this feature.
    return getDouble("BodyThickness");
  }

}
