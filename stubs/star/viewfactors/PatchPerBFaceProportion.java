// Stand-in for the host class star.viewfactors.PatchPerBFaceProportion.
package star.viewfactors;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class PatchPerBFaceProportion extends ClientServerObject
{
  public PatchPerBFaceProportion(ClientServerObjectKey key)
  {
    super(key);
  }

  public double getPatchPerBFaceProportion()
  {
    return getDouble("PatchPerBFaceProportion");
  }

  public void setPatchPerBFaceProportion(double value)
  {
    set("PatchPerBFaceProportion", value);
  }
}
