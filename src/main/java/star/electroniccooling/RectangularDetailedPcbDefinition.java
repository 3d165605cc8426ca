/*
 * Defines a template-based rectangular PCB with a separate part for each metal or dielectric
 * layer. Its width and height are read from its geometry feature, and it also owns a
 * DetailedPcbInfo child. Each setter passes the current quantity to setAndJournalSPQ, and only the
 * numeric overloads add an extra true flag. The part cannot be copied or multi-edited, and
 * journalChild names the DetailedPcbInfo child through its getter.
 */
package star.electroniccooling;

import java.util.Collection;
import java.util.Vector;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.cadmodeler.CadModelScalarQuantity;
import star.common.Units;
import star.electroniccooling.ui.RectangularDetailedPcbPanel;
import star.locale.Localizer;
import star.locale.annotation.StarBean;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.TemplatePartDefinition;
import star.quickobjects.actions.QuickPartAction;
import star.quickobjects.ui.QuickObjectNode;
import star.quickobjects.ui.QuickPartEditPanel;

@StarBean(display="Rectangular Detailed PCB Definition", hint="Rectangular Detailed PCB def")
public class RectangularDetailedPcbDefinition extends TemplatePartDefinition {
  
  @StarField("Rectangular PCB with Separate Parts for Every Metal/Dielectric Layer")
  private static final String RECTANGULAR_DETAILED_PCB = Localizer.getField("RECTANGULAR_DETAILED_PCB");

  public RectangularDetailedPcbDefinition(ClientServerObjectKey _key){
    super(_key);
  }
  
  public String getPanelName() {
    return RECTANGULAR_DETAILED_PCB;
  }

  public Vector<QuickPartAction> getQuickPartSpecificActions(){
    Vector<QuickPartAction> vAct = new Vector<QuickPartAction>();
      
    return vAct;
  }

  /**
   * Always false, so this part never joins a multi-part edit, whatever collection is passed.
   */
  public boolean canMultiEditQuickParts(Collection<QuickPartWithDefinition> vQPWD) {
    return false;
  }

  public void setIcon(QuickObjectNode node) {
    node.setIconBaseWithExtension("star/electroniccooling/ui/icons/PCB.png");
  }
  
  public QuickPartEditPanel getEditPanel(QuickPartWithDefinition part, boolean isCreating) {
    this._editPanel = new RectangularDetailedPcbPanel(part, isCreating);
    return (QuickPartEditPanel) this._editPanel;
  }
  
  /**
   * Looked up by the fixed key DetailedPcbInfo, and journalChild compares children against this
   * result.
   */
  public DetailedPcbInfo getDetailedPcbInfo() {
    return (DetailedPcbInfo) this.getClientServerObject("DetailedPcbInfo");
  }
  
  public RectangularDetailedPcbFeature getFeature() {
    return (RectangularDetailedPcbFeature) this.getGeometryFeature();
  }

  public CadModelScalarQuantity getWidth() {
    return this.getFeature().getWidth();
  }

  public CadModelScalarQuantity getHeight() {
    return this.getFeature().getHeight();
  }
  
  /**
   * Only the numeric setters pass the trailing true, and what it does is decided inside
   * setAndJournalSPQ.
   */
  public void setWidth(double width, Units units) {
    this.setAndJournalSPQ("setWidth", this.getWidth(), width, units, true);
	}
	
  public void setWidth(String simParameterName) {
    this.setAndJournalSPQ("setWidth", this.getWidth(), simParameterName);
	}
	
  public void setHeight(double height, Units units) {
    this.setAndJournalSPQ("setHeight", this.getHeight(), height, units, true);
  }
  
  public void setHeight(String simParameterName) {
    this.setAndJournalSPQ("setHeight", this.getHeight(), simParameterName);
  }
  
  public boolean isCopyable() {
    return false;
  }
  
  @Override
  public String journalChild(ClientServerObject child) {
    String j = this.asJournalSymbol() + ".";

    // Compares by identity, so only the very object returned by getDetailedPcbInfo matches. That
    // child is journaled as the symbol followed by ".getDetailedPcbInfo()", and every other child
    // is journaled by the superclass.
    if (child == this.getDetailedPcbInfo()) {
      j += "getDetailedPcbInfo()";
    } else {
      j = super.journalChild(child);
    }
    
    return j;
  }

}
