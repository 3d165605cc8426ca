package star.electroniccooling;

import star.base.neo.ClientServerObjectKey;
import star.common.ConstantScalarProfileMethod;
import star.common.DoubleWithUnits;
import star.common.ProxyProfile;
import star.common.ScalarPhysicalQuantity;
import star.material.MaterialPropertiesHolder;
import star.quickobjects.QuickPartWithDefinition;

/**
 * Superclass for holding values for the bonded and pin-fin heatsink cad quick parts,
 * since the logic for MatProps and contact resistances is pretty general.
 * 
 */
public abstract class BondedHeatsinkPhysicsValues
extends  HeatsinkPhysicsValues
{
  
  public BondedHeatsinkPhysicsValues( ClientServerObjectKey key ) {
    super( key );
    
  }


  /**
   * Return a string that identifies the entries based on material and contact resistance values.
   */
  public String getValueString() {
    // Bonded and non-bonded parts produce different key formats. A non-bonded part uses only the
    // base material, for example "false:<base>:".
    boolean isBonded = isBonded();
    String valueString = isBonded + ":";
    if ( isBonded ) {
      valueString += getBaseMaterial() + ":";
      valueString += getFinMaterial() + ":";
      valueString += getContactResistance();
    } else {
      valueString += getBaseMaterial() + ":";
    }
    return valueString;  
  }

  /**
   * @return A MaterialPropertiesHolder for the base
   */	
  public MaterialPropertiesHolder getBaseMaterial() {
    return (MaterialPropertiesHolder) getClientServerObject("BaseMaterial");
  }
	
  /**
   * @return A MaterialPropertiesHolder for the fin
   */
  public MaterialPropertiesHolder getFinMaterial() {                
    return (MaterialPropertiesHolder) getClientServerObject("FinMaterial");
  }
        
  /**
   * @return True if it's a bonded heatsink (as opposed to a pinfin).
   */
  public boolean isBonded() {
    QuickPartWithDefinition qpwd = getQuickPartWithDefinition();
    // This cast fails unless the part's definition extends BondedHeatsinkDefinition.
    BondedHeatsinkDefinition def = (BondedHeatsinkDefinition) qpwd.getPartDef();
    return def.getIsBonded();
  }
  
  /**
   * @return A ProxyProfile that references the contact resistance profile.
   */
  private ProxyProfile getContactResistanceProfile() {
    return (ProxyProfile) (Object) getClientServerObject("ContactResistance");
  }
 
  /**
   * @return The DoubleWithUnits that represents the contact resistance.
   */
  public DoubleWithUnits getContactResistance() {
    // Only a constant profile yields a value; any other profile method returns null, so callers
    // must handle null.
    if ((Object) getContactResistanceProfile().getMethod() instanceof ConstantScalarProfileMethod) {
      ScalarPhysicalQuantity spq =
        ((ConstantScalarProfileMethod) (Object) getContactResistanceProfile().getMethod()).getQuantity();
      DoubleWithUnits dwu = new DoubleWithUnits(spq.getRawValue(), spq.getUnits());
      return dwu;
    } else  {
      return null;
    }
  }
  
  
  /**
   * @return The SPQ that represents the contact resistance.
   */
  public ScalarPhysicalQuantity getContactResistanceSPQ() {
    // Like getContactResistance, this returns null for a non-constant profile.
    if ((Object) getContactResistanceProfile().getMethod() instanceof ConstantScalarProfileMethod) {
      ScalarPhysicalQuantity spq =
        ((ConstantScalarProfileMethod) (Object) getContactResistanceProfile().getMethod()).getQuantity();
      return spq;
    } else  {
      return null;
    }
  }
  
}
