/*
 * Adds a fin material setter to bonded heatsink physics, which journals the call and then assigns
 * the material.
 */
package star.electroniccooling;

import star.base.neo.NeoJournableArgument;
import star.material.MaterialPropertiesHolder;
import star.quickobjects.LeafQuickPart;

public class SolidBaseFinHeatsinkPhysicsDefinition extends BondedHeatsinkPhysicsDefinition {
  public SolidBaseFinHeatsinkPhysicsDefinition(LeafQuickPart _qp) {
    super(_qp);
  }

  public void setFinMaterial(MaterialPropertiesHolder mat) {
    NeoJournableArgument[] argsArray = new NeoJournableArgument[1];
    argsArray[0] = mat;
    methodToJournal("setFinMaterial", argsArray);
    
    // The fins are addressed through the secondary part id.
    this.setMaterial(mat, this.getSecondaryPartId());
  }
}
