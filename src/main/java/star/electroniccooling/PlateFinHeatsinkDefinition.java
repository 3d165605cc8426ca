/*
 * Ties a plate fin heatsink quick part to its edit panel and its CAD feature, reports that it has
 * both a base and fins, and lets its dimensions be set by value or by simulation parameter name.
 * Dimension getters delegate to the geometry feature. Numeric setters call setAndJournalSPQ with
 * an extra true argument, while the name-based setters use the shorter form. The fin count is the
 * one value set by a named server command, followed by a journal entry.
 */
package star.electroniccooling;

import java.util.Vector;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoIntArg;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoProperty;
import star.base.neo.NeoStringArg;
import star.cadmodeler.CadModelScalarQuantity;
import star.common.Units;
import star.electroniccooling.ui.PlateFinHeatsinkPanel;
import star.locale.Localizer;
import star.locale.annotation.StarBean;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.actions.QuickPartAction;
import star.quickobjects.ui.QuickObjectNode;
import star.quickobjects.ui.QuickPartEditPanel;

@StarBean(display = "Plate Fin Heatsink Definition", hint = "Plate Fin Heatsink")
public class PlateFinHeatsinkDefinition extends SolidBaseFinHeatsinkDefinition
{
  @StarField("Plate Fin Heatsink")
  private static final String PLATE_FIN_HEATSINK;

  static
  {
    // Resolved once when the class loads and shared by every instance.
    PLATE_FIN_HEATSINK = Localizer.getField("PLATE_FIN_HEATSINK");
  }

  //
  // Constructors
  //

  public PlateFinHeatsinkDefinition(ClientServerObjectKey classKey)
  {
    super(classKey);
  }
  
  public String getPanelName() {
    return PLATE_FIN_HEATSINK;
  }
  
  public boolean hasBase() {
    // Both answers are constant, so every plate fin heatsink counts as having a base and fins
    // whatever its dimensions.
    return true;
  }
  
  public boolean hasFins() {
    return true;
  }

  public Vector<QuickPartAction> getQuickPartSpecificActions() {
    // A fresh empty vector on each call, so this part adds no specific actions.
    return new Vector<>();
  }

  public QuickPartEditPanel getEditPanel(QuickPartWithDefinition part, boolean creating) {
    // A new panel is built on each call and stored in the inherited _editPanel field, replacing
    // any earlier panel.
    _editPanel = new PlateFinHeatsinkPanel(part,creating);
    return (QuickPartEditPanel) _editPanel;
  }

  // we know what our context is, so we can grab a reference to our specific Feature...
  //
  public PlateFinHeatsinkFeature getFeature()
  {
    // The cast requires the geometry feature to be a PlateFinHeatsinkFeature, or it throws
    // ClassCastException. Every dimension getter depends on this.
    return (PlateFinHeatsinkFeature) getGeometryFeature();
  }
  
  public void setIcon(QuickObjectNode quickObjectNode) { quickObjectNode.setIconBaseWithExtension("star/electroniccooling/ui/icons/HeatsinkIcon.png");  }

  //
  // Java UI Methods
  //
  
  public CadModelScalarQuantity getLength() {
    return getFeature().getLength();
  }
  
  public CadModelScalarQuantity getWidth() {
    return getFeature().getWidth();
  }
  
  public CadModelScalarQuantity getFinThickness() {
    return getFeature().getFinThickness();
  }
  
  public CadModelScalarQuantity getFinOffset() {
    return getFeature().getFinOffset();
  }
  
  public CadModelScalarQuantity getBaseThickness() {
      return getFeature().getBaseThickness();
  }
  
  public CadModelScalarQuantity getHeight() {
    return getFeature().getHeight();
  }
  
  public CadModelScalarQuantity getFinCount() {
    return getFeature().getFinCount();
  }

  
  //
  // Java Hooks
  //
  
  public void setLength(double length, Units units) {
    // Unlike the String overload, this passes true as a fifth argument to setAndJournalSPQ, as
    // every numeric setter in this class does.
    setAndJournalSPQ( "setLength", getLength(), length, units, true ); 
  }
  
  public void setLength(String simParameterName) {
    setAndJournalSPQ( "setLength", getLength(), simParameterName ); 
  }
  
  public void setWidth(double width, Units units) {
    setAndJournalSPQ( "setWidth", getWidth(), width, units, true ); 
  }
  
  public void setWidth(String simParameterName) {
    setAndJournalSPQ("setWidth", getWidth(), simParameterName ); 
  }
  
  public void setHeight(double height, Units units) {
    setAndJournalSPQ("setHeight", getHeight(), height, units, true ); 
  }
  
  public void setHeight(String simParameterName) {
    setAndJournalSPQ("setHeight", getHeight(), simParameterName ); 
  }
  
  public void setBaseThickness(double baseThickness, Units units) {
    setAndJournalSPQ("setBaseThickness",getBaseThickness(),baseThickness, units, true);
  }
  
  public void setBaseThickness(String simParameterName) {
    // Binds base thickness to a simulation parameter by name, using the four-argument form without
    // the extra flag.
    setAndJournalSPQ("setBaseThickness",getBaseThickness(),simParameterName);
  }
  
  public void setFinOffset(double finOffset, Units units) {
    setAndJournalSPQ("setFinOffset",getFinOffset(),finOffset, units, true);
  }
  
  public void setFinOffset(String simParameterName) {
    setAndJournalSPQ("setFinOffset", getFinOffset(), simParameterName);
  }
  
  public void setFinThickness(double finThickness, Units units) {
    setAndJournalSPQ("setFinThickness", getFinThickness(), finThickness, units, true);
  }
  
  public void setFinThickness(String simParameterName) {
    setAndJournalSPQ("setFinThickness", getFinThickness(), simParameterName);
  }  
  
  public void setFinCount(String simParameterName) {
    
    // Update server
    NeoProperty args = new NeoProperty();
    // The server receives "$" plus the name under "SimulationParameter", while the journal keeps
    // the bare name. So a parameter named fins is sent as "$fins".
    args.put("SimulationParameter", "$" + simParameterName);
    execute("SetPlateFinHeatsinkFinCount",args);
    // Journal
    NeoJournableArgument[] argsArray = { new NeoStringArg(simParameterName) };
    methodToJournal("setFinCount",argsArray);
  }
  
  public void setFinCount(int finCount) {
    
    // Update server
    NeoProperty args = new NeoProperty();
    // Uses the same command name as the String overload but the key "FinCount". The feature reads
    // this value back as the fin pattern's copy count.
    args.put("FinCount", finCount);
    execute("SetPlateFinHeatsinkFinCount",args);
    // Journal
    NeoJournableArgument[] argsArray = { new NeoIntArg(finCount) };
    methodToJournal("setFinCount",argsArray);
  }
  
  public String journalChild(ClientServerObject child)
  {
    String j = asJournalSymbol() + ".";
    j = super.journalChild(child);

    return j;
  }
}
