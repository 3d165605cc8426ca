/*
 * Abstract base for electronic-cooling part physics values; it only passes its object key to
 * QuickPartPhysicsValues.
 */
package star.electroniccooling;

import star.base.neo.ClientServerObjectKey;
import star.quickobjects.QuickPartPhysicsValues;

public abstract class ECoolQuickPartPhysicsValues extends QuickPartPhysicsValues {
  public ECoolQuickPartPhysicsValues(ClientServerObjectKey key) {
    super(key);
  }
}
