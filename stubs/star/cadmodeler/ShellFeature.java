// Stand-in for the host class star.cadmodeler.ShellFeature.
package star.cadmodeler;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

// The shell thickness is the child quantity "Thickness"; the direction is the property "Outward".
public class ShellFeature extends ClientServerObject
{
  public ShellFeature(ClientServerObjectKey key)
  {
    super(key);
  }

  public CadModelScalarQuantity getThickness()
  {
    return getClientServerObject("Thickness");
  }

  public boolean getOutward()
  {
    return getBoolean("Outward");
  }
}
