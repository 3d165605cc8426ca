// Stand-in for the host class star.base.neo.NamedObject.
package star.base.neo;

public class NamedObject extends ClientServerObject
{
  public NamedObject(ClientServerObjectKey key)
  {
    super(key);
  }

  /** The name journals and expressions use: the presentation name. */
  public String getInternalName()
  {
    return getPresentationName();
  }
}
