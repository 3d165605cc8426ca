// Stand-in for the host class star.quickobjects.QuickGeometryObject.
package star.quickobjects;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoSubject;

public class QuickGeometryObject extends QuickObject
{
  private final NeoSubject _changed = new NeoSubject();

  public QuickGeometryObject(ClientServerObjectKey key)
  {
    super(key);
  }

  /** Notified when the object's geometry has been changed. */
  public NeoSubject getChangedObservable()
  {
    return _changed;
  }

  public boolean isHidden()
  {
    return getBoolean("IsHidden");
  }

  public void setIsHidden(boolean hidden)
  {
    set("IsHidden", hidden);
  }

  /** The quick geometry object this one sits under (e.g. a composite part), or null. */
  public QuickGeometryObject getParentQuickGeometryObject()
  {
    return ancestorOf(this, QuickGeometryObject.class);
  }
}
