/*
 * Base for heatsink templates that can be bonded. The bonded flag is a server property read and
 * written by name, and these parts may always hold more than one body.
 */
package star.electroniccooling;

import star.base.neo.ClientServerObjectKey;
import star.quickobjects.TemplatePartDefinition;

/**
 * A superclass for the HeatsinkCad definitions--to
 * hold setIsBonded(boolean) and mayHaveMoreThanOneBody().
 */
public abstract class BondedHeatsinkDefinition
    extends TemplatePartDefinition 
{

  public BondedHeatsinkDefinition( ClientServerObjectKey key ) {
    super( key );
    
  }
  
  
  public boolean getIsBonded() {
    return getBoolean( "IsBonded" );
  }
  
  public void setIsBonded( boolean isBonded ) {
    set( "IsBonded" , isBonded );
  }
  
  public boolean mayHaveMoreThanOneBody() {	
    return true;
  }
  
}
