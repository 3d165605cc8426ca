// Stand-in for the host class star.quickobjects.QuickPartPhysicsValues.
package star.quickobjects;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/** The physics values of a part, held below the part. */
public class QuickPartPhysicsValues extends ClientServerObject
{
  public QuickPartPhysicsValues(ClientServerObjectKey key)
  {
    super(key);
  }

  public QuickPartWithDefinition getQuickPartWithDefinition()
  {
    return QuickObject.ancestorOf(this, QuickPartWithDefinition.class);
  }

  /** Hook: the values as one line of text. */
  public String getValueString()
  {
    return "";
  }
}
