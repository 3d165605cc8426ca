/*
 * Defines the block resistance quick part type on top of the shared block CAD definition,
 * supplying its localized label, icon and edit panel. It adds no part-specific actions and no
 * network handling, and leaves geometry and nested-object journaling to the superclass.
 */
package star.electroniccooling;

import java.util.Vector;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.electroniccooling.ui.BlockResistancePartPanel;
import star.locale.Localizer;
import star.locale.annotation.StarBean;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.actions.QuickPartAction;
import star.quickobjects.ui.QuickObjectNode;
import star.quickobjects.ui.QuickPartEditPanel;

/**
 * This class allows us to create Block Resistance Quick Parts, and to set their properties. 
 *
 *
 */
@StarBean(display = "Block Chip Definition", hint = "Block Resistance")
public class BlockResistancePartDefinition 
    extends BlockCadDefinition 
{

  /* Localized strings */

  @StarField("Block Resistance QuickPart")
  private static final String BLOCK_RESISTANCE_QUICK_PART = Localizer.getField("BLOCK_RESISTANCE_QUICK_PART");

  public BlockResistancePartDefinition( ClientServerObjectKey key ) {
    super( key );
 

  }


  public String getPanelName() {
    return BLOCK_RESISTANCE_QUICK_PART;
  }

  /*--------------------------------------------------------------------------------------------------------*/
  /*                                 Edit Panels
  /*--------------------------------------------------------------------------------------------------------*/


  @Override
  public QuickPartEditPanel getEditPanel( QuickPartWithDefinition part , boolean isCreating ) {
    // Each call builds a new panel for the given part and stores it in the inherited _editPanel
    // field, replacing any earlier one. The isCreating flag is passed through unchanged.
    _editPanel = new BlockResistancePartPanel( part , isCreating );
    return (QuickPartEditPanel) _editPanel;
  }

  @Override
  public void setIcon( QuickObjectNode node ) {
    node.setIconBaseWithExtension( "star/electroniccooling/ui/icons/ResistancePart.png" );

  }

  /*--------------------------------------------------------------------------------------------------------*/
  /*                                 QuickPart Specifics
  /*--------------------------------------------------------------------------------------------------------*/




  public Vector<QuickPartAction> getQuickPartSpecificActions() {
    // A new empty vector is returned on each call, so this part type contributes no specific
    // actions, and a caller can modify the result without affecting others.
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
