// Stand-in for the host class star.quickobjects.vis.QuickPartCadFace: a face of a quick part.
package star.quickobjects.vis;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoProperty;
import star.quickobjects.QuickPartInstance;

public class QuickPartCadFace extends QuickGeometryObjectCadFace
{
  public QuickPartCadFace(ClientServerObjectKey key)
  {
    super(key);
  }

  /** The construction-object face the part's face was made from (server command GetMatchingConstructionObjectCadFace). */
  public ConstructionObjectCadFace getMatchingConstructionObjectCadFace(QuickPartInstance qpi)
  {
    NeoProperty args = new NeoProperty();
    args.put("QuickPartInstance", qpi);
    return (ConstructionObjectCadFace) executeAndWait("GetMatchingConstructionObjectCadFace", args)
        .getObject("ConstructionObjectCadFace", getObjectRegistry());
  }
}
