// Stand-in for the host class star.quickobjects.ConstructionObject.
package star.quickobjects;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.common.GeometryObject;

/** A body of construction geometry; "IsUsed" is set while a quick part is built from it. */
public class ConstructionObject extends QuickGeometryObject implements GeometryObject
{
  public ConstructionObject(ClientServerObjectKey key)
  {
    super(key);
  }

  public boolean isUsed()
  {
    return getBoolean("IsUsed");
  }

  public void setIsUsed(boolean used)
  {
    set("IsUsed", used);
  }

  /** The definition the body was made by (e.g. a pattern definition), held in "ConstructionObjectDefinition". */
  public ClientServerObject getConstructionObjectDefinition()
  {
    return (ClientServerObject) get("ConstructionObjectDefinition");
  }

  /** Brings the body up to date after a change; the stand-in rebuilds no geometry, so there is nothing to do. */
  public void update()
  {
  }
}
