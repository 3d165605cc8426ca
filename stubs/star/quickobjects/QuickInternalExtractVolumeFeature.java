// Stand-in for the host class star.quickobjects.QuickInternalExtractVolumeFeature.
package star.quickobjects;

import star.base.neo.ClientServerObjectKey;

public class QuickInternalExtractVolumeFeature extends QuickPartGeometryFeature
{
  public QuickInternalExtractVolumeFeature(ClientServerObjectKey key)
  {
    super(key);
  }
}
