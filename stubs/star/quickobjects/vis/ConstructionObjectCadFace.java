// Stand-in for the host class star.quickobjects.vis.ConstructionObjectCadFace: a face of a construction object.
package star.quickobjects.vis;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoProperty;
import star.quickobjects.QuickPartInstance;

public class ConstructionObjectCadFace extends QuickGeometryObjectCadFace
{
  public ConstructionObjectCadFace(ClientServerObjectKey key)
  {
    super(key);
  }

  /** The part's face made from this one (server command GetMatchingQuickPartCadFace). */
  public QuickPartCadFace getMatchingQuickPartFace(QuickPartInstance qpi)
  {
    NeoProperty args = new NeoProperty();
    args.put("QuickPartInstance", qpi);
    return (QuickPartCadFace) executeAndWait("GetMatchingQuickPartCadFace", args)
        .getObject("QuickPartCadFace", getObjectRegistry());
  }
}
