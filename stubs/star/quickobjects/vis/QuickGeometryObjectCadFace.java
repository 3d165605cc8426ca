// Stand-in for the host class star.quickobjects.vis.QuickGeometryObjectCadFace: a CAD face of a quick geometry
// object (its parent); the face data are the properties the server gave it.
package star.quickobjects.vis;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.DoubleVector;
import star.base.neo.NeoProperty;
import star.common.Vector3;
import star.quickobjects.QuickGeometryObject;

public class QuickGeometryObjectCadFace extends QuickVisObject
{
  public QuickGeometryObjectCadFace(ClientServerObjectKey key)
  {
    super(key);
  }

  /** As a journal argument the face is the object itself, by its symbol. */
  @Override
  public String getAsStringArg()
  {
    return asJournalSymbol();
  }

  public QuickGeometryObject getQuickGeometryObject()
  {
    Object parent = getParent();
    return (QuickGeometryObject) parent;
  }

  public boolean isPlanar()
  {
    return getBoolean("Planar");
  }

  public Vector3 getFaceCenter()
  {
    return toVector3(getDoubleVector("FaceCenter"));
  }

  public Vector3 getFaceNormal()
  {
    return toVector3(getDoubleVector("FaceNormal"));
  }

  public QuickGeometryObjectCadFace getFace()
  {
    return this;
  }

  /** The face's measures (e.g. "Periphery"), as stored under "Statistics". */
  public NeoProperty getStatistics()
  {
    Object stats = get("Statistics");
    return stats instanceof NeoProperty ? (NeoProperty) stats : new NeoProperty();
  }

  /** A face given without that data (the stand-in measures no CAD geometry) answers the zero vector. */
  private static Vector3 toVector3(DoubleVector v)
  {
    return v == null ? new Vector3(0.0, 0.0, 0.0) : new Vector3(v.get(0), v.get(1), v.get(2));
  }
}
