// Stand-in for the host class star.quickobjects.QuickPartInstance.
package star.quickobjects;

import star.base.neo.ClientServerObjectKey;

public class QuickPartInstance extends QuickPartWithDefinition
{
  public QuickPartInstance(ClientServerObjectKey key)
  {
    super(key);
  }
}
