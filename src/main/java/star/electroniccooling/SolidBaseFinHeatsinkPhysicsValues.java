/*
 * Builds colon-separated text listing a solid base and fin heatsink's bonding flag and materials,
 * and reads the fin material from the FinMaterial child.
 */
package star.electroniccooling;

import star.base.neo.ClientServerObjectKey;
import star.material.MaterialPropertiesHolder;
import star.quickobjects.QuickPartWithDefinition;

public class SolidBaseFinHeatsinkPhysicsValues extends BondedHeatsinkPhysicsValues {
  public SolidBaseFinHeatsinkPhysicsValues(ClientServerObjectKey _key) {
    super(_key);
  }
  
  @Override
  public String getValueString() {
    boolean isBonded = this.isBonded();
    
    // A bonded part gives the flag, base material, fin material and contact resistance, as in
    // true:Base:Fin:R. An unbonded part gives the flag and either the base material, or the fin
    // material when there is no base. A part with neither gives the flag alone.
    String valueString = isBonded + ":";
    if(isBonded) {
      valueString += this.getBaseMaterial() + ":";
      valueString += this.getFinMaterial() + ":";
      valueString += this.getContactResistance();
    } else {
      QuickPartWithDefinition qpwd = this.getQuickPartWithDefinition();
      // The part's definition must be a SolidBaseFinHeatsinkDefinition, and any other type throws
      // ClassCastException.
      SolidBaseFinHeatsinkDefinition geomDef = (SolidBaseFinHeatsinkDefinition) qpwd.getPartDef();
      if(geomDef.hasBase()) {
        valueString += this.getBaseMaterial() + ":";
      } else if(geomDef.hasFins()) {
        valueString += this.getFinMaterial() + ":";
      }
    }

    return valueString;
  }
  
  @Override
  public MaterialPropertiesHolder getFinMaterial() {
    return (MaterialPropertiesHolder)this.getClientServerObject("FinMaterial");
  }
}
