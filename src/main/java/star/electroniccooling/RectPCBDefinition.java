/*
 * Defines the rectangular PCB quick part as a block-shaped CAD part that also acts as a PCB
 * laminate definition. The board thickness is the block's height, and getMaxThickness reduces it
 * to a plain number. Laminate storage is fetched with a server command that receives both this
 * definition and the part. Storage that is found is journaled with the part and the result, while
 * absent storage yields null and is not journaled.
 */
package star.electroniccooling;

import java.util.Vector;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoProperty;
import star.cadmodeler.CadModelScalarQuantity;
import star.electroniccooling.ui.RectPCBPanel;
import star.locale.Localizer;
import star.locale.annotation.StarBean;
import star.locale.annotation.StarField;
import star.quickobjects.PCBLaminateDefinition;
import star.quickobjects.PCBLaminatePartStorage;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.actions.QuickPartAction;
import star.quickobjects.ui.QuickObjectNode;
import star.quickobjects.ui.QuickPartEditPanel;

@StarBean(display = "Rectangular PCB Definition", hint = "Rectangular PCB")
public class RectPCBDefinition extends BlockCadDefinition implements PCBLaminateDefinition {
  
  /** Panel Title */
  @StarField("Rectangular PCB")
  static private final String RECTANGULAR_PCB = Localizer.getField("RECTANGULAR_PCB");

  public RectPCBDefinition(ClientServerObjectKey _key) {
    super(_key);
  }

  public String getPanelName() {
    return RECTANGULAR_PCB;
  }

  @Override
  public QuickPartEditPanel getEditPanel(QuickPartWithDefinition part, boolean isCreating) {
    this._editPanel = new RectPCBPanel(part, isCreating);
    return (QuickPartEditPanel) this._editPanel;
  }

  @Override
  public void setIcon(QuickObjectNode node) {
    node.setIconBaseWithExtension("star/electroniccooling/ui/icons/PCB.png");
  }
  
  @Override
  public Vector<QuickPartAction> getQuickPartSpecificActions() {
    Vector<QuickPartAction> vAct = new Vector<QuickPartAction>();
    return vAct;
  }

  @Override
  public PCBLaminatePartStorage getPCBLaminatePartStorage(QuickPartWithDefinition qpwd) {
    NeoProperty args = new NeoProperty();
    args.put("PCBLaminateDefinition", this);
    args.put("QuickPartWithDefinition", qpwd);
    // The reply holds the PCBLaminatePartStorage key only when storage is found, so callers must
    // handle a null return.
    NeoProperty response = this.execute("GetPCBLaminatePartStorage", args);
    if(response.containsKey("PCBLaminatePartStorage")) {
      PCBLaminatePartStorage storage = (PCBLaminatePartStorage) response.getObject("PCBLaminatePartStorage", this.getObjectRegistry());
      NeoJournableArgument[] argsArray = new NeoJournableArgument[1];
      argsArray[0] = qpwd;
      // Journals the returned storage object and its class along with the part argument.
      this.methodToJournal("getPCBLaminatePartStorage", argsArray, storage, PCBLaminatePartStorage.class);
      return storage;
    } else {
      return null;
    }
  }
  
  /**
   * Thickness is the block's height quantity itself, so changing the height changes the board
   * thickness.
   */
  @Override
  public CadModelScalarQuantity getThickness() {
    return this.getHeight();
  }
  
  /**
   * Returns getValue of the height quantity, and no unit conversion is done here.
   */
  public double getMaxThickness() {
    return this.getThickness().getValue();
  }
  
  @Override
  public String journalChild(ClientServerObject child) {
    String j = this.asJournalSymbol() + ".";
    j = super.journalChild(child);
    return j;
  }
}
