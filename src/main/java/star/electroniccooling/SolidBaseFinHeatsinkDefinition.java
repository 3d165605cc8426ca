/*
 * Base type for bonded heatsinks made of a solid base and fins, where subclasses report which of
 * the two they contain.
 */
package star.electroniccooling;

import star.base.neo.ClientServerObjectKey;
import star.quickobjects.QuickPartPhysicsDefinition;
import star.quickobjects.QuickPartWithDefinition;

public abstract class SolidBaseFinHeatsinkDefinition extends BondedHeatsinkDefinition {
  public SolidBaseFinHeatsinkDefinition(ClientServerObjectKey _key) {
    super(_key);
  }

  @Override
  public QuickPartPhysicsDefinition getPhysicsDefinition(QuickPartWithDefinition _qp) {
    return new SolidBaseFinHeatsinkPhysicsDefinition(_qp);
  }
  
  /**
   * Read by SolidBaseFinHeatsinkPhysicsValues to choose which material to report when the heatsink
   * is not bonded.
   */
  public abstract boolean hasBase();
  
  public abstract boolean hasFins();
}
