/*
 * Ties a pin fin heatsink quick part to its edit panel and its CAD feature, and lets its
 * dimensions and options be read and set. Dimension getters delegate to the geometry feature,
 * which holds the CAD quantities. Dimension setters pass those same quantities to
 * setAndJournalSPQ. Options and pin counts are sent to the server as named commands carrying a
 * NeoProperty, and each is then recorded with methodToJournal. The staggered, unibody and origin
 * reference values are read back from the server on each call rather than cached here. Every
 * command setter calls execute before methodToJournal, so if execute throws, the call is not
 * journaled.
 */
package star.electroniccooling;

import java.util.Vector;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoBoolArg;
import star.base.neo.NeoIntArg;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoProperty;
import star.base.neo.NeoStringArg;
import star.cadmodeler.CadModelScalarQuantity;
import star.common.Units;
import star.electroniccooling.ui.PinFinHeatsinkPanel;
import star.locale.Localizer;
import star.locale.annotation.StarBean;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.TemplatePartDefinition;
import star.quickobjects.actions.QuickPartAction;
import star.quickobjects.ui.QuickObjectNode;
import star.quickobjects.ui.QuickPartEditPanel;

@StarBean(display = "Pin Fin Heatsink Definition", hint = "Pin Fin Heatsink")
public class PinFinHeatsinkDefinition extends TemplatePartDefinition
{
  @StarField("Pin Fin Heatsink")
  private static final String PIN_FIN_HEATSINK;

  static
  {
    // Resolved once when the class loads, so every definition shares the same localized panel
    // name.
    PIN_FIN_HEATSINK = Localizer.getField("PIN_FIN_HEATSINK");
  }

  //
  // Constructors
  //

  public PinFinHeatsinkDefinition(ClientServerObjectKey classKey)
  {
    super(classKey);
  }

  public String getPanelName() {
    return PIN_FIN_HEATSINK;
  }

  public Vector<QuickPartAction> getQuickPartSpecificActions() {
    // A fresh empty vector is returned on each call, so this part contributes no specific actions
    // and callers can add to the result without affecting later calls.
    return new Vector<>();
  }

  public QuickPartEditPanel getEditPanel(QuickPartWithDefinition part, boolean creating) {
    // A new panel is built on each call and kept in the inherited _editPanel field, replacing any
    // earlier panel.
    _editPanel = new PinFinHeatsinkPanel(part,creating);
    return (QuickPartEditPanel) _editPanel;
  }

  // we know what our context is, so we can grab a reference to our specific Feature...
  //
  public PinFinHeatsinkFeature getFeature()
  {
    // The cast requires this definition's geometry feature to be a PinFinHeatsinkFeature; any
    // other type throws ClassCastException. Every dimension getter below goes through here.
    return (PinFinHeatsinkFeature) getGeometryFeature();
  }
  
  public void setIcon(QuickObjectNode quickObjectNode) { quickObjectNode.setIconBaseWithExtension("star/electroniccooling/ui/icons/HeatsinkIcon.png");  }

  //
  // Simulation Parameters
  //
  
  public CadModelScalarQuantity getLength() {
    // Returns the quantity object held by the feature, which the matching setters below also hand
    // to setAndJournalSPQ.
    return getFeature().getLength();
  }
  
  public CadModelScalarQuantity getWidth() {
    return getFeature().getWidth();
  }
  
  public CadModelScalarQuantity getPinRadius() {
    return getFeature().getPinRadius();
  }
  
  public CadModelScalarQuantity getPinOffset() {
    return getFeature().getPinOffset();
  }
  
  public CadModelScalarQuantity getBaseThickness() {
      return getFeature().getBaseThickness();
  }
  
  public CadModelScalarQuantity getHeight() {
    return getFeature().getHeight();
  }
  
  public CadModelScalarQuantity getPinSpacing() {
    return getFeature().getPinSpacing();
  }
  
  /**
   * Pin counts are read as CAD quantities but are written through dedicated server commands
   * further down, not through setAndJournalSPQ.
   */
  public CadModelScalarQuantity getPinCountX() {
    return getFeature().getPinCountX();
  }
  
  public CadModelScalarQuantity getPinCountY() {
    return getFeature().getPinCountY();
  }
  
  /**
   * Read from a boolean stored on the feature, while setModeToCount writes it through a server
   * command.
   */
  public Boolean getCountModeFlag() {
    return getFeature().getCountModeFlag();
  }
  
  public double getCadTolerance() {
    return getFeature().getCadTolerance();
  }
      
  
  //
  // Java UI Methods
  //
  
  public void setModeToCount(Boolean flag) {
    
    // Update server
    NeoProperty args = new NeoProperty();
    // The flag must not be null, because the cast unboxes it and null would throw
    // NullPointerException before the server is contacted. The same holds for the other Boolean
    // setters.
    args.put("CountModeFlag", (boolean) flag);
    execute("SetHeatsinkToCountMode", args);
    // Journal
    NeoJournableArgument[] argsArray = { new NeoBoolArg(flag) };
    // Records the call under this method's own name, with the same flag as its argument.
    methodToJournal("setModeToCount" , argsArray);
  }
  
  public void resetPinOffsetY() {
   // The feature copies the X pin offset into the Y offset. Nothing is journaled, either here or
   // in the feature.
   getFeature().resetPinOffsetY();
  }
  
  public Boolean isStaggered() {
    
    // Get Staggered flag from server
    NeoProperty args = execute("IsHeatsinkStaggered");
    // The reply is read under "StaggeredFlag", the same key setAsStaggered sends.
    return (Boolean) args.getBoolean("StaggeredFlag");
  }
  
  public void setAsStaggered(Boolean flag) {
    
    // Update server
    NeoProperty args = new NeoProperty();
    args.put("StaggeredFlag", (boolean) flag);
    execute("SetHeatsinkStaggered", args);
    // Journal
    NeoJournableArgument[] argsArray = { new NeoBoolArg(flag) };
    methodToJournal("setAsStaggered" , argsArray);
  }
  
  public Boolean isUnibody() {
    
    // Get Unibody flag from server
    NeoProperty args = execute("IsHeatsinkUnibody");
    return (Boolean) args.getBoolean("UnibodyFlag");
  }
  
  public int getOriginReference() {
      
    // Get Origin reference from server
    NeoProperty args = execute("GetPinFinHeatsinkOriginRef");
    // The server returns the origin reference as an int under "OriginReference", the key
    // setOriginReference also uses.
    return args.getInt("OriginReference");
  }
  
  public void setAsUnibody(Boolean flag) {
    
    // Update server
    NeoProperty args = new NeoProperty();
    args.put("UnibodyFlag", (boolean) flag);
    execute("SetHeatsinkUnibody", args);
    // Journal
    NeoJournableArgument[] argsArray = { new NeoBoolArg(flag) };
    methodToJournal("setAsUnibody" , argsArray);
  }
  
  public void setOriginReference(int orgRef) {
    
    // Update server
    NeoProperty args = new NeoProperty();
    args.put("OriginReference", orgRef);
    execute("SetPinFinHeatsinkOriginRef", args);
    // Journal
    NeoJournableArgument[] argsArray = { new NeoIntArg(orgRef) };
    methodToJournal("setOriginReference",argsArray);
  }
  
  //
  // Java Hooks
  //
  
  public void setLength(double length, Units units) {
    // The shared helper sets the quantity from a value and units and journals it under
    // "setLength". The String overload instead binds the quantity to a named simulation parameter.
    setAndJournalSPQ( "setLength", getLength(), length, units ); 
  }
  
  public void setLength(String simParameterName) {
    setAndJournalSPQ( "setLength", getLength(), simParameterName ); 
  }
  
  public void setWidth(double width, Units units) {
    setAndJournalSPQ( "setWidth", getWidth(), width, units ); 
  }
  
  public void setWidth(String simParameterName) {
    setAndJournalSPQ("setWidth", getWidth(), simParameterName ); 
  }
  
  public void setHeight(double height, Units units) {
    setAndJournalSPQ("setHeight", getHeight(), height, units ); 
  }
  
  public void setHeight(String simParameterName) {
    setAndJournalSPQ("setHeight", getHeight(), simParameterName ); 
  }
  
  public void setBaseThickness(double baseThickness, Units units) {
    setAndJournalSPQ("setBaseThickness",getBaseThickness(),baseThickness, units);
  }
  
  public void setBaseThickness(String simParameterName) {
    setAndJournalSPQ("setBaseThickness",getBaseThickness(),simParameterName);
  }
  
  public void setPinOffset(double pinOffset, Units units) {
    setAndJournalSPQ("setPinOffset",getPinOffset(),pinOffset, units);
  }
  
  public void setPinOffset(String simParameterName) {
    setAndJournalSPQ("setPinOffset", getPinOffset(), simParameterName);
  }
  
  public void setPinRadius(double pinRadius, Units units) {
    setAndJournalSPQ("setPinRadius", getPinRadius(), pinRadius, units);
  }
  
  public void setPinRadius(String simParameterName) {
    setAndJournalSPQ("setPinRadius", getPinRadius(), simParameterName);
  }
  
  public void setPinSpacing(double pinSpacing, Units units) {
    setAndJournalSPQ("setPinSpacing", getPinSpacing(), pinSpacing, units);
  }
  
  public void setPinSpacing(String simParameterName) {
    setAndJournalSPQ("setPinSpacing", getPinSpacing(), simParameterName);
  }
  
  public void setPinFinHeatsinkPinCountX(int Count) {
    
    // Update server
    NeoProperty args = new NeoProperty();
    // The int is sent under "PinCountX". The String overload sends the same command with a
    // "SimulationParameter" key instead, so the key tells the server which form it received.
    args.put("PinCountX", Count);
    execute("SetPinFinHeatsinkPinCountX", args);
    // Journal
    NeoJournableArgument[] argsArray = { new NeoIntArg(Count) };
    methodToJournal("setPinFinHeatsinkPinCountX",argsArray);
  }
  
  public void setPinFinHeatsinkPinCountX(String simParameterName) {
    
    // Update server
    NeoProperty args = new NeoProperty();
    // The "$" prefix is added only for the server, so a parameter named pins is sent as "$pins",
    // while the journal stores the bare name "pins".
    args.put("SimulationParameter", "$" + simParameterName);
    execute("SetPinFinHeatsinkPinCountX",args);
    // Journal
    NeoJournableArgument[] argsArray = { new NeoStringArg(simParameterName) };
    methodToJournal("setPinFinHeatsinkPinCountX", argsArray); 
  }
  
  public void setPinFinHeatsinkPinCountY(int Count) {
    
    // Update server
    NeoProperty args = new NeoProperty();
    args.put("PinCountY", Count);
    execute("SetPinFinHeatsinkPinCountY", args);
    // Journal
    NeoJournableArgument[] argsArray = { new NeoIntArg(Count) };
    methodToJournal("setPinFinHeatsinkPinCountY",argsArray);
  }
  
  public void setPinFinHeatsinkPinCountY(String simParameterName) {
    
    // Update server
    NeoProperty args = new NeoProperty();
    // Same pattern as the X count: the server gets "$" plus the name, and the journal gets the
    // name alone.
    args.put("SimulationParameter", "$" + simParameterName);
    execute("SetPinFinHeatsinkPinCountY",args);
    // Journal
    NeoJournableArgument[] argsArray = { new NeoStringArg(simParameterName) };
    methodToJournal("setPinFinHeatsinkPinCountY", argsArray); 
  }
  
  public String journalChild(ClientServerObject child)
  {
    String j = asJournalSymbol() + ".";
    j = super.journalChild(child);

    return j;
  }  
}
