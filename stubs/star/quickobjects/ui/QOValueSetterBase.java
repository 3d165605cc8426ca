// Stand-in for the host class star.quickobjects.ui.QOValueSetterBase.
package star.quickobjects.ui;

import star.base.neo.ClientServerObject;
import star.common.ByPartProfileMethod;
import star.common.ProxyProfile;
import star.common.Units;

/**
 * Writes edited values onto the values of a quick part. A value object is addressed by its class
 * (getTargetClass); the subclass that knows the part does the writing.
 */
public class QOValueSetterBase
{
  public void setValueOnObject(ClientServerObject cso, double value, Units units)
  {
    setValueOnObject(getTargetClass(cso), value, units);
  }

  public void setValueDefinitionOnObject(ClientServerObject cso, String definition)
  {
    setValueDefinitionOnObject(getTargetClass(cso), definition);
  }

  /** Hook: writes the value (SI) in units on the part's value of the class. */
  public void setValueOnObject(Class clazz, double value, Units units)
  {
  }

  /** Hook: writes the definition (an expression or parameter) on the part's value of the class. */
  public void setValueDefinitionOnObject(Class clazz, String definition)
  {
  }

  /** Hook: replaces the object cso (e.g. the current material) by valueToSet. */
  public void setValueOnObject(ClientServerObject cso, ClientServerObject valueToSet)
  {
  }

  /** The class of the value cso stands for: a proxy stands for the profile of its by-part method. */
  protected Class getTargetClass(ClientServerObject cso)
  {
    if (cso instanceof ProxyProfile && cso.getParent() != null && cso.getParent().getParent() instanceof ByPartProfileMethod) {
      ByPartProfileMethod method = cso.getParent().getParent();
      return method.getProfile().getClass();
    }
    return cso.getClass();
  }
}
