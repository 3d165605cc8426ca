// Stand-in for the host class star.energy.SpecificHeatProperty.
package star.energy;

import star.base.neo.ClientServerObjectKey;
import star.material.MaterialProperty;

public class SpecificHeatProperty extends MaterialProperty
{
  public SpecificHeatProperty(ClientServerObjectKey key)
  {
    super(key);
  }
}
