/*
 * Extruded IDF PCB part definition that gets its laminate storage from the server and its
 * thickness from its feature.
 */
package star.electroniccooling.idf;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoProperty;
import star.cadmodeler.CadModelScalarQuantity;
import star.electroniccooling.idf.ui.IDFExtrudedPCBPanel;
import star.locale.annotation.StarBean;
import star.quickobjects.PCBLaminateDefinition;
import star.quickobjects.PCBLaminatePartStorage;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.ui.QuickObjectNode;
import star.quickobjects.ui.QuickPartEditPanel;

@StarBean(
display = "IDF Extruded PCB Definition",
hint = "An object which encapsulates and manages geometry of IDF PCB extruded part")
public class IDFExtrudedPCBDefinition extends IDFExtrudedPartDefinition
    implements PCBLaminateDefinition {

  public IDFExtrudedPCBDefinition(ClientServerObjectKey key) {
    super(key);
  }


  @Override
  public void setIcon(QuickObjectNode node) {
    node.setIconBaseWithExtension("star/electroniccooling/ui/icons/PCB.png");
  }

  @Override
  public QuickPartEditPanel getEditPanel(QuickPartWithDefinition part, boolean isCreating) {
    // A new panel is built on every call and kept in the inherited _editPanel.
    _editPanel = new IDFExtrudedPCBPanel(part, isCreating);
    return ((QuickPartEditPanel) _editPanel);
  }

  @Override
  public PCBLaminatePartStorage getPCBLaminatePartStorage(QuickPartWithDefinition qpwd) {

    // Asks the server for the laminate storage of the given part. The part is passed to the
    // journal directly as a journable argument, and the storage is journaled as the result so
    // replay can name it.
    NeoProperty args = new NeoProperty();
    args.put("PCBLaminateDefinition", this);
    args.put("QuickPartWithDefinition", qpwd);


    NeoProperty response = execute("GetPCBLaminatePartStorage", args);


    if(response.containsKey("PCBLaminatePartStorage")) {
      PCBLaminatePartStorage storage = (PCBLaminatePartStorage)(Object)
        response.getObject("PCBLaminatePartStorage", getObjectRegistry());

      NeoJournableArgument[] argsArray = new NeoJournableArgument[1];
      argsArray[0] = qpwd;

      methodToJournal("getPCBLaminatePartStorage", argsArray, storage, PCBLaminatePartStorage.class );

      return (storage);
    }

    // A reply without PCBLaminatePartStorage yields null and no journal entry.
    return (null);

  }

  @Override
  public CadModelScalarQuantity getThickness() {
    // Thickness is available only when the feature is an IDFExtrudedPartFeature; otherwise the
    // result is null.
    if (getFeature() instanceof IDFExtrudedPartFeature) {
      IDFExtrudedPartFeature feature = getFeature();
      return feature.getThickness();
    } else {
      return null;
    }
  }

  public double getMaxThickness() {
    // Expects getThickness to be non-null, which means the feature is an IDFExtrudedPartFeature;
    // the maximum is just that single thickness value.
    return getThickness().getValue();
  }
}
