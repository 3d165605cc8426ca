/*
 * Defines the circular detailed PCB template part, whose geometry is a circular feature with a
 * radius and which carries a detailed PCB info child object. It supplies the label, icon and edit
 * panel, and it refuses multi-editing and copying. The radius is set either from a number with
 * units or from a simulation parameter name, and both forms are journaled as setRadius. Journaling
 * of the info child is special-cased so that it is addressed through getDetailedPcbInfo().
 */
package star.electroniccooling;

import java.util.Collection;
import java.util.Vector;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.cadmodeler.CadModelScalarQuantity;
import star.common.Units;
import star.electroniccooling.ui.CircularDetailedPcbPanel;
import star.locale.Localizer;
import star.locale.annotation.StarBean;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.TemplatePartDefinition;
import star.quickobjects.actions.QuickPartAction;
import star.quickobjects.ui.QuickObjectNode;
import star.quickobjects.ui.QuickPartEditPanel;

@StarBean( display = "Circular Detailed PCB Definition", hint = "Circular Detailed PCB def" )
public class CircularDetailedPcbDefinition 
  extends TemplatePartDefinition
{

  /* Localized strings */

  @StarField( "Circular PCB with Separate Parts for Every Metal/Dielectric Layer" )
  private static final String CIRCULAR_DETAILED_PCB = 
    Localizer.getField( "CIRCULAR_DETAILED_PCB" );

  
  public CircularDetailedPcbDefinition(ClientServerObjectKey key) {
    super(key);
    
  } 
  
  /**
   * {@inheritDoc}
   */
  public String getPanelName() {
    return CIRCULAR_DETAILED_PCB;
  } 
       
  /**
   * {@inheritDoc}
   */
  public Vector<QuickPartAction> getQuickPartSpecificActions()
  {
    return new Vector<QuickPartAction>();
  }

  /**
   * {@inheritDoc}
   */
  public boolean canMultiEditQuickParts(Collection<QuickPartWithDefinition> qpwds) 
  {
    return false;
  }
  
  public void setIcon( QuickObjectNode node ) {
    node.setIconBaseWithExtension( "star/electroniccooling/ui/icons/PCB.png" );
  }
  
  public QuickPartEditPanel getEditPanel( QuickPartWithDefinition part, boolean isCreating ) {
    _editPanel = new CircularDetailedPcbPanel( part , isCreating );
    return (QuickPartEditPanel) _editPanel;
  }
  
  public DetailedPcbInfo getDetailedPcbInfo() {
    return (DetailedPcbInfo) getClientServerObject("DetailedPcbInfo");
  }
  
  public CircularDetailedPcbFeature getFeature() {
    // The geometry feature is widened to Object and then cast to the circular feature type, so
    // this expects the template's feature to be a CircularDetailedPcbFeature.
    return (CircularDetailedPcbFeature) (Object) getGeometryFeature();
  }
  
  public CadModelScalarQuantity getRadius() {
    return getFeature().getRadius();
  }
  
  public void setRadius( double radius , Units units ) {
    // The feature's radius quantity is updated, and the call is journaled under setRadius with the
    // value and units.
    setAndJournalSPQ( "setRadius" , getRadius() , radius , units , true );
  }
  
  public void setRadius( String simParameterName ) {
    setAndJournalSPQ( "setRadius" , getRadius() , simParameterName );
  }
  
  
  /**
   * Prevent Right-click "Copy" 
   */
  public boolean isCopyable() {
    return false;
  }
  
  public String journalChild(ClientServerObject child) {

    String j = asJournalSymbol() + ".";
    
    // Identity comparison: only the exact info object yields the journal symbol followed by
    // .getDetailedPcbInfo(). Any other child is journaled by the superclass.
    if (child == getDetailedPcbInfo()) {
      j += "getDetailedPcbInfo()";
    } else {
      j = super.journalChild(child);
    }   
    return j;
  }
  

  
}
