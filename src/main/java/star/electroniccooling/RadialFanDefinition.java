/*
 * Defines a radial fan quick part, supplying its panel name, icon, edit panel and physics
 * definition. It also exposes the fan's dimensions from its CAD feature. Width and radius setters
 * go through setAndJournalSPQ by value or by simulation parameter name. The inlet condition is
 * stored on the server through named commands and journaled after each change. Surfaces carrying a
 * nonzero special contact code are left out of editing.
 */
package star.electroniccooling;

import java.util.Vector;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoIntArg;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoProperty;
import star.cadmodeler.CadModelScalarQuantity;
import star.common.Units;
import star.electroniccooling.ui.RadialFanPanel;
import star.locale.Localizer;
import star.locale.annotation.StarBean;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPartPhysicsDefinition;
import star.quickobjects.QuickPartSurface;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.actions.QuickPartAction;
import star.quickobjects.ui.QuickObjectNode;
import star.quickobjects.ui.QuickPartEditPanel;

@StarBean(display = "Radial Fan Definition", hint = "Radial Fan ")
public class RadialFanDefinition extends BaseRadialFanDefinition
{
  @StarField("Radial Fan No Volute")
  private static final String RADIAL_FAN_NO_VOLUTE = Localizer.getField("RADIAL_FAN_NO_VOLUTE");
  
  //
  // Constructors
  //

  public RadialFanDefinition(ClientServerObjectKey classKey)
  {
    super(classKey);
  }

  public String getPanelName() {
    return RADIAL_FAN_NO_VOLUTE;
  }
  
  public void setIcon(QuickObjectNode qn) { qn.setIconBaseWithExtension("star/electroniccooling/ui/icons/RadialBlower.png"); }


  public Vector<QuickPartAction> getQuickPartSpecificActions() {
    // A fresh empty vector on each call, so this part adds no specific actions.
    return new Vector<>();
  }

  // we know what our context is, so we can grab a reference to our specific Feature...
  //
  public RadialFanFeature getFeature()
  {
    // The cast requires the geometry feature to be a RadialFanFeature, or it throws
    // ClassCastException. Every dimension getter depends on this.
    return (RadialFanFeature) getGeometryFeature();
  }
  
  //
  // JavaUI Methods
  //
  
  public CadModelScalarQuantity getVoluteLength() {
    return getFeature().getVoluteLength();
  }
  
  public CadModelScalarQuantity getWidth() {
    return getFeature().getWidth();
  }
  
  public CadModelScalarQuantity getOutletWidth() {
    return getFeature().getOutletWidth();
  }
  
  public CadModelScalarQuantity getFanRadius() {
    return getFeature().getFanRadius();
  }
  
  public CadModelScalarQuantity getInletRadius() {
    return getFeature().getInletRadius();
  }
  
  public boolean canEdit(QuickPartSurface qps) {
    // do not include special surfaces
    if (qps.getSpecialContactSurface() != 0) {
      return false;
    }
    
    return true;
  }

  public QuickPartEditPanel getEditPanel(QuickPartWithDefinition part, boolean isCreation) {
    // A new panel is built on each call and kept in the inherited _editPanel field, replacing any
    // earlier panel.
    _editPanel = new RadialFanPanel(part,isCreation);
    return (QuickPartEditPanel) _editPanel;
  }
  
  //
  // Simulation Parameter Java Hooks
  //
  
  public void setWidth(double width, Units units) {
    // Both overloads set the same width quantity and journal under "setWidth", one by value and
    // units and one by parameter name.
    setAndJournalSPQ("setWidth", getWidth(), width, units); 
  } 
  public void setWidth(String simParameterName) {
    setAndJournalSPQ("setWidth", getWidth(), simParameterName); 
  }
  
  public void setInletRadius(double radius, Units units) {
    setAndJournalSPQ("setInletRadius", getInletRadius(), radius, units); 
  }
  public void setInletRadius(String simParameterName) {
    setAndJournalSPQ("setInletRadius", getInletRadius(), simParameterName); 
  }
  
  public void setFanRadius(double radius, Units units) {
    setAndJournalSPQ("setFanRadius", getFanRadius(), radius, units); 
  }
  public void setFanRadius(String simParameterName) {
    setAndJournalSPQ("setFanRadius", getFanRadius(), simParameterName); 
  }
  
  public int getInletCondition() {
    
    // Get inlet condition from server 
    NeoProperty args = execute("GetInletCondition");
    
    // The server returns an int code under "InletCondition", the key setInletCondition also sends.
    return args.getInt("InletCondition");
    
  }
  
  public void setInletCondition(int inletFlag) {
    
    // Update server
    NeoProperty args = new NeoProperty();
    // The int is sent unchanged and journaled with NeoIntArg, so the journal entry carries the
    // same code the server received.
    args.put("InletCondition", inletFlag);
    execute("SetInletCondition",args);
    // Journal
    NeoJournableArgument[] argsArray = { new NeoIntArg(inletFlag) };
    methodToJournal("setInletCondition",argsArray);
  }

  public QuickPartPhysicsDefinition getPhysicsDefinition(QuickPartWithDefinition qp) {
    // A new physics definition is created on every call, bound to the part that was passed in.
    return new RadialFanPhysicsDefinition(qp);
  }
  
  public String journalChild(ClientServerObject child)
  {
    String j = asJournalSymbol() + ".";
    j = super.journalChild(child);

    return j;
  }

}
