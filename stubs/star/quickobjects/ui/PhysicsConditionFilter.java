// Stand-in for the host class star.quickobjects.ui.PhysicsConditionFilter.
package star.quickobjects.ui;

import star.base.neo.ClientServerObject;

/** Decides which conditions and values the physics editors show; the default shows all. */
public class PhysicsConditionFilter
{
  /** Hook. */
  public boolean includeCondition(ClientServerObject condition)
  {
    return true;
  }

  /** Hook. */
  public boolean includeValue(ClientServerObject value)
  {
    return true;
  }
}
