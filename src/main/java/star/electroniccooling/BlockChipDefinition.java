/*
 * Defines the block chip quick part type: it supplies its edit panel, icon and label, and manages
 * the chip's thermal network mode by sending named commands to the server with both the definition
 * and the chip part. Network mode 0 means an ordinary chip. Any other mode (1 to 3, with 3 sent by
 * the Delphi setter) marks a network chip, which refuses interactions. Each setter records a
 * journal entry before it runs its server command, and getters read values back either through
 * server commands or from properties of this definition. Editing of dimensions is refused once any
 * region of the part holds a thermal network.
 */
package star.electroniccooling;

import java.util.Collection;
import java.util.Vector;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.DoubleVector;
import star.base.neo.DoubleVectorArg;
import star.base.neo.NeoDoubleArg;
import star.base.neo.NeoIntArg;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoJournalObjectArg;
import star.base.neo.NeoProperty;
import star.common.GeometryPart;
import star.common.Region;
import star.common.ThermalNetworkRegion;
import star.electroniccooling.ui.BlockChipPanel;
import star.locale.Localizer;
import star.locale.annotation.StarBean;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPart;
import star.quickobjects.QuickPartSurface;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.actions.QuickPartAction;
import star.quickobjects.ui.QuickObjectNode;
import star.quickobjects.ui.QuickPartEditPanel;

/**
 * This class allows us to create Chip Quick Parts, and to set their heat source properties.
 */
@StarBean(display = "Block Chip Definition", hint = "Block Chip")
public class BlockChipDefinition 
    extends BlockCadDefinition 
    implements ECoolNetworkChip
{

  /* Localized strings */

  @StarField("Block Chip")
  private static final String BLOCK_CHIP = Localizer.getField("BLOCK_CHIP");

  public BlockChipDefinition( ClientServerObjectKey key ) {
    super( key );
 

  }

  @Override
  public Collection<Integer> getValidNetworkModes() {
    // Modes 0 through 3 are offered. Mode 0 is the non-network case tested by isNetworkChip, and 3
    // is the mode setDelphiNetworkSpecification always sends. A new collection is built on each
    // call, so a caller may change it without affecting other callers.
    Collection<Integer> validNetworkModes = new Vector<Integer>();
    validNetworkModes.add( 0 );
    validNetworkModes.add( 1 );
    validNetworkModes.add( 2 );
    validNetworkModes.add( 3 );
    return validNetworkModes;
  }

  public String getPanelName() {
    return BLOCK_CHIP;
  }

  /*--------------------------------------------------------------------------------------------------------*/
  /*                                 Edit Panels
  /*--------------------------------------------------------------------------------------------------------*/


  @Override
  public QuickPartEditPanel getEditPanel( QuickPartWithDefinition part , boolean isCreating ) {
    // The new panel replaces whatever the inherited _editPanel field held, so only the most
    // recently requested panel is kept there.
    _editPanel = new BlockChipPanel( part , isCreating );
    return (QuickPartEditPanel) _editPanel;
  }

  @Override
  public void setIcon( QuickObjectNode node ) {
    node.setIconBaseWithExtension( "star/electroniccooling/ui/icons/Chip.png" );

  }

  /*--------------------------------------------------------------------------------------------------------*/
  /*                                 QuickPart Specifics
  /*--------------------------------------------------------------------------------------------------------*/


  public boolean isNetworkChip( QuickPartWithDefinition chipQP ) {
    // Any mode other than 0 counts as a network chip: a stored mode of 2 returns true, while 0
    // returns false.
    if ( getNetworkSpecification( chipQP ) != 0 ) {
      return true;
    }
    return false;
  }

  public boolean allowsInteractions( QuickPartWithDefinition qpwd ) {
    // Network chips (non-zero mode) refuse interactions, so each call costs one server round trip
    // through getNetworkSpecification.
    if ( isNetworkChip( qpwd ) ) {
      return false;
    }
    return true;

  }

  public Vector<QuickPartAction> getQuickPartSpecificActions() {
    return new Vector<QuickPartAction>();
  } //getQuickPartSpecificActions()

  /*--------------------------------------------------------------------------------------------------------*/
  /*                                  Network Stuff
  /*--------------------------------------------------------------------------------------------------------*/

  public int getNetworkSpecification( QuickPartWithDefinition chipQP ) {
    NeoProperty args = new NeoProperty();
    args.put( "QuickPartDefinition" , this );
    args.put( "QuickPartWithDefinition" , chipQP );
    // The chip is passed alongside the definition, so the mode is read per chip, and the reply
    // must carry an integer under NetworkSpecification.
    NeoProperty response = execute( "GetECoolNetworkChipSpecification" , args );
    return response.getInt( "NetworkSpecification" );
  }

  public void setNetworkSpecification( QuickPartWithDefinition chipQP , int selectedNetwork ) {
    NeoProperty args = new NeoProperty();
    args.put( "SelectedNetwork" , selectedNetwork );
    args.put( "QuickPartDefinition" , this );
    args.put( "QuickPartWithDefinition" , chipQP );
    NeoJournableArgument argsArray[] = {new NeoJournalObjectArg( chipQP ) , 
        new NeoIntArg( selectedNetwork )};
    // The journal entry holds only the chip and the mode, matching this two-argument overload, and
    // it is written before the server command runs. The three-argument overload below also
    // journals the values, so a replay calls the overload that matches.
    methodToJournal( "setNetworkSpecification" , argsArray );
    execute( "SetECoolNetworkChipSpecification" , args );
  }


  public void setNetworkSpecification( QuickPartWithDefinition chipQP , int selectedNetwork , 
      DoubleVector values ) {
    NeoProperty args = new NeoProperty();
    args.put( "SelectedNetwork" , selectedNetwork );
    args.put( "NetworkValues" , values );
    args.put( "QuickPartDefinition" , this );
    args.put( "QuickPartWithDefinition" , chipQP );
    NeoJournableArgument argsArray[] = {new NeoJournalObjectArg(chipQP) , 
        new NeoIntArg(selectedNetwork) , 
        new DoubleVectorArg(values) };
    // Same server command as the two-argument form, with the values added to the request under
    // NetworkValues.
    methodToJournal( "setNetworkSpecification" , argsArray );
    execute( "SetECoolNetworkChipSpecification" , args );
  }


  public void setDelphiNetworkSpecification(QuickPartWithDefinition chipQP , double topInnerArea , 
      double botInnerArea , DoubleVector networkValues ) {
    NeoProperty args = new NeoProperty();
    // The mode is fixed at 3 here, and the two inner areas travel with the network values. The
    // journal entry uses this method's own name rather than setNetworkSpecification.
    args.put( "SelectedNetwork" , 3 );
    args.put( "TopInnerArea" , topInnerArea );
    args.put( "BotInnerArea" , botInnerArea );
    args.put( "NetworkValues" , networkValues );
    args.put( "QuickPartDefinition" , this );
    args.put( "QuickPartWithDefinition" , chipQP );
    NeoJournableArgument argsArray[] = 
      {new NeoJournalObjectArg( chipQP ) , 
        new NeoDoubleArg( topInnerArea ) , 
        new NeoDoubleArg( botInnerArea ) , 
        new DoubleVectorArg( networkValues ) };
    methodToJournal( "setDelphiNetworkSpecification" , argsArray );
    execute( "SetECoolNetworkChipSpecification" , args );    

  }

  public double getBottomInnerArea() {
    // Read from a property of this definition rather than per chip, unlike getNetworkValues, which
    // takes the chip part.
    return getDouble( "BotInnerArea" );

  }

  public double getTopInnerArea() {
    return getDouble( "TopInnerArea" );
  }

  public DoubleVector getNetworkValues( QuickPartWithDefinition chipQP ) {
    NeoProperty args = new NeoProperty();
    args.put( "QuickPartDefinition" , this );
    args.put( "QuickPartWithDefinition" , chipQP );
    // The values for the given chip come back as a DoubleVector under NetworkValues.
    NeoProperty response = execute("GetECoolNetworkChipValues" , args );
    return response.getDoubleVector( "NetworkValues" );
  }

  /**
   * This is used from the Block Chip UI to figure out whether or not we should allow user to
   * type in dimensions.  If a ThermalNetworkRegion is there, we will disable editing so user
   * doesn't accidentally cause us to delete his thermal network (or attempt to).
   * @param qps The quickpartsurface
   * @return True if we're OK to edit it, false otherwise. If there's a thermal network on a region
   * then we will return false
   */
  public boolean canEdit( QuickPartSurface qps ) {

    QuickPart qp = qps.getPart();

    // Geometry parts without a region are skipped, and a part with no geometry parts at all may be
    // edited.
    for ( GeometryPart geometryPart : qp.getGeometryParts() ) {
      Region region = geometryPart.hasRegion();
      if ( region != null ) {
        // The region type is widened to Object so the instanceof test against ThermalNetworkRegion
        // compiles whatever its declared type. The first match ends the loop with false.
        if ( (Object) region.getRegionType() instanceof ThermalNetworkRegion ) {
          return false;
        }
      }
    }        

    return true;      
  }


  /**
   * This is a method we must override to customize the journaling when creating nested
   * objects.
   */
  public String journalChild(ClientServerObject child) {

    String j = asJournalSymbol() + ".";
    // The journal text returned is the one the superclass builds for the child.
    j = super.journalChild(child);
    return j;
  }

}
