/*
 * Defines the circular PCB quick part as a cylinder whose height serves as the laminate thickness,
 * which lets it act as a PCB laminate definition. Besides the label, icon and edit panel, it
 * fetches the per-part laminate storage from the server and journals that lookup so the returned
 * object can be referred to on replay.
 */
package star.electroniccooling;

import java.util.Vector;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoProperty;
import star.cadmodeler.CadModelScalarQuantity;
import star.electroniccooling.ui.CirclePCBPanel;
import star.locale.Localizer;
import star.locale.annotation.StarBean;
import star.locale.annotation.StarField;
import star.quickobjects.PCBLaminateDefinition;
import star.quickobjects.PCBLaminatePartStorage;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.actions.QuickPartAction;
import star.quickobjects.ui.QuickObjectNode;
import star.quickobjects.ui.QuickPartEditPanel;

/**
 * This class allows us to create Circular PCB Quick Parts, and to set their properties. 
 *
 *
 */
@StarBean(display = "Circle PCB Definition", hint = "Circle PCB")
public class CirclePCBDefinition 
    extends CylinderCadDefinition 
    implements PCBLaminateDefinition
{

  /* Localized strings */

  @StarField("Circular PCB")
  private static final String CIRCULAR_PCB = Localizer.getField("CIRCULAR_PCB");

  public CirclePCBDefinition( ClientServerObjectKey key ) {
    super( key );
 

  }


  public String getPanelName() {
    return CIRCULAR_PCB;
  }

  /*--------------------------------------------------------------------------------------------------------*/
  /*                                 Edit Panels
  /*--------------------------------------------------------------------------------------------------------*/


  @Override
  public QuickPartEditPanel getEditPanel( QuickPartWithDefinition part , boolean isCreating ) {
    // The panel replaces any earlier one kept in the inherited _editPanel field.
    _editPanel = new CirclePCBPanel( part , isCreating );
    return (QuickPartEditPanel) _editPanel;
  }

  @Override
  public void setIcon( QuickObjectNode node ) {
    node.setIconBaseWithExtension( "star/electroniccooling/ui/icons/PCB.png" );

  }

  /*--------------------------------------------------------------------------------------------------------*/
  /*                                 QuickPart Specifics
  /*--------------------------------------------------------------------------------------------------------*/


  public CadModelScalarQuantity getThickness() {
    // Thickness is the cylinder's height quantity, and no separate thickness is stored.
    return getHeight();
  }


  public double getMaxThickness() {      
    // The maximum thickness is the current numeric value of that height: a board of height 1.6 in
    // its units gives 1.6.
    return getThickness().getValue();
  }

  public PCBLaminatePartStorage getPCBLaminatePartStorage( QuickPartWithDefinition qpwd ) {
    NeoProperty args = new NeoProperty();
    args.put( "PCBLaminateDefinition" , this );
    args.put( "QuickPartWithDefinition" , qpwd );
    // The server answers for the given part, and the reply may lack the storage key.
    NeoProperty response = execute( "GetPCBLaminatePartStorage" , args);
    // The call is journaled only when the server returns storage, together with the resulting
    // object and its class, so a replayed journal can bind the returned storage. With no storage
    // the method returns null and records nothing.
    if ( response.containsKey( "PCBLaminatePartStorage" ) ) {
      PCBLaminatePartStorage storage = 
          (PCBLaminatePartStorage) (Object) response.getObject( "PCBLaminatePartStorage" , getObjectRegistry() );          
      NeoJournableArgument argsArray[] = {qpwd};
      methodToJournal( "getPCBLaminatePartStorage" , argsArray , storage , PCBLaminatePartStorage.class );
      return storage;

    } else {
      return null;
    }
  }

  public Vector<QuickPartAction> getQuickPartSpecificActions() {
    return new Vector<QuickPartAction>() ;
  } //getQuickPartSpecificActions()



  /**
   * This is a method we must override to customize the journaling when creating nested
   * objects.
   */
  public String journalChild(ClientServerObject child) {

    String j = asJournalSymbol() + ".";
    // The journal text returned for a nested object is the one the superclass builds.
    j = super.journalChild(child);
    return j;
  }

}
