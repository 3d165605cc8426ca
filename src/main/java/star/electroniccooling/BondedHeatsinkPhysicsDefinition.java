package star.electroniccooling;

import star.base.neo.NeoDoubleArg;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoProperty;
import star.base.neo.NeoStringArg;
import star.common.Units;
import star.energy.ThermalContactResistanceProfile;
import star.material.MaterialPropertiesHolder;
import star.quickobjects.LeafQuickPart;
import star.quickobjects.PhysicsRegionType;
import star.quickobjects.PhysicsToProperties;
import star.quickobjects.QuickPartPhysicsDefinition;

/**
 * Physics definition for a bonded heatsink: base material and the contact
 * resistance between fin and base.
 */
public class BondedHeatsinkPhysicsDefinition
    extends  QuickPartPhysicsDefinition  {

  public BondedHeatsinkPhysicsDefinition( LeafQuickPart qp ) {
    super( qp );
    

  }
  
  // Node Ids
  
  /**
   * For a Bonded Heatsink the primary is the base.*/
  public String getPrimaryPartId() {
    // The base is the primary part, so setBaseMaterial writes to the "Base" node.
    return "Base";
  }

  /** The secondary node id is the fin.
   */
  public String getSecondaryPartId() {
    return "Fin";
  }

  /**
   * The interface technically is actually the boundary between the first region
   * and second region. 
   */
  public String getInternalContactId() {
    return "InternalContact";
  }
  
  // Base material
  public void setBaseMaterial( MaterialPropertiesHolder mat ) {
    // The material is journaled directly, since it is itself a journable argument.
    NeoJournableArgument argsArray[] = {mat};
    methodToJournal( "setBaseMaterial" , argsArray );
    setMaterial( mat , getPrimaryPartId() );
  }

  protected void setMaterial( MaterialPropertiesHolder mat , String partId ) {
    NeoProperty props = new NeoProperty();
    PhysicsToProperties.materialHolderToProps( mat , props );
    // The material is always pushed as a solid-region value for the given part id.
    getPhysicsManager().pushQuickPartRegionValueToServer( getQuickPart() , PhysicsRegionType.SOLID_REGION, partId , props );
  }

  public void setFinBaseContactResistance( double value , Units units ) {
    NeoJournableArgument argsArray[] = { new NeoDoubleArg(value) , units };
    methodToJournal( "setFinBaseContactResistance" , argsArray );
    NeoProperty props = new NeoProperty();
    PhysicsToProperties.scalarPhysicalQuantityToProps( ThermalContactResistanceProfile.class , value , units , props );
    // This hard-codes the same id that getInternalContactId returns, so the two must stay in step.
    getPhysicsManager().pushQuickPartInterfaceValueToServer( getQuickPart() , "InternalContact" , props );
  }

  public void setFinBaseContactResistance( String definition ) {
    NeoJournableArgument argsArray[] =  { new NeoStringArg(definition) };
    methodToJournal( "setFinBaseContactResistance" , argsArray );
    NeoProperty props = new NeoProperty();
    // This overload takes a definition string instead of a value with units, and pushes to the
    // same interface.
    PhysicsToProperties.scalarPhysicalQuantityToProps( ThermalContactResistanceProfile.class , definition , props );
    getPhysicsManager().pushQuickPartInterfaceValueToServer( getQuickPart() , "InternalContact" , props );
  }
}
