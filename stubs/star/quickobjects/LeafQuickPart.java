// Stand-in for the host class star.quickobjects.LeafQuickPart.
package star.quickobjects;

import star.base.neo.ClientServerObjectKey;

public class LeafQuickPart extends QuickPart
{
  public LeafQuickPart(ClientServerObjectKey key)
  {
    super(key);
  }
}
