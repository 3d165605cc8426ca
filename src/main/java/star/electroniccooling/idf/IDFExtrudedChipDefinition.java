/*
 * Quick-part definition for an extruded IDF chip that can also act as an ECoolNetworkChip. The
 * network state is kept on the server: getNetworkSpecification and getNetworkValues query it, the
 * two setNetworkSpecification overloads change it after journaling, and isNetworkChip and
 * allowsInteractions derive their answers from the queried specification. Editing is refused for
 * parts that already sit in a thermal network region.
 */
package star.electroniccooling.idf;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.DoubleVector;
import star.base.neo.DoubleVectorArg;
import star.base.neo.NeoIntArg;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoJournalObjectArg;
import star.base.neo.NeoProperty;
import star.common.GeometryPart;
import star.common.Region;
import star.common.ThermalNetworkRegion;
import star.electroniccooling.ECoolNetworkChip;
import star.electroniccooling.idf.ui.IDFExtrudedChipPanel;
import star.locale.Localizer;
import star.locale.annotation.StarBean;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPart;
import star.quickobjects.QuickPartSurface;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.ui.QuickObjectNode;
import star.quickobjects.ui.QuickPartEditPanel;

@StarBean(
display = "IDF Extruded Chip Definition",
hint = "An object which encapsulates and manages geometry of IDF chip extruded part")
public class IDFExtrudedChipDefinition extends IDFExtrudedPartDefinition
    implements ECoolNetworkChip {

  @StarField(
  value = "IDF Chip Part")
  private static final String IDF_CHIP_PART = Localizer.getField("IDF_CHIP_PART");

  public IDFExtrudedChipDefinition(ClientServerObjectKey key) {
    super(key);
  }

  @Override
  public Collection<Integer> getValidNetworkModes() {
    // Offers network modes 0 and 1 in a new collection on each call.
    Collection<Integer> validNetworkModes = new Vector<Integer>();
    validNetworkModes.add(0);
    validNetworkModes.add(1);
    return validNetworkModes;
  }

  @Override
  public String getPanelName() {
    return IDF_CHIP_PART;
  }

  @Override
  public void setIcon(QuickObjectNode node) {
    node.setIconBaseWithExtension("star/electroniccooling/ui/icons/Chip.png");
  }

  // Parts that belong to a thermal network region cannot be edited
  public boolean canEdit(QuickPartSurface qps) {
    // Returns false at the first geometry part whose region has a ThermalNetworkRegion type; parts
    // with no region are skipped, and a part with no geometry parts is editable.
    QuickPart part = qps.getPart();

    Iterator<GeometryPart> iterator = part.getGeometryParts().iterator();
    while(iterator.hasNext()) {
      GeometryPart geometryPart = iterator.next();
      Region region = geometryPart.hasRegion();
      // The cast to Object lets instanceof test against ThermalNetworkRegion whatever
      // getRegionType's declared type is.
      if ( (region != null) && 
        ((Object) (region.getRegionType()) instanceof ThermalNetworkRegion) ) {
        return false;
      }
    }

    return true;
  }

  @Override
  public QuickPartEditPanel getEditPanel(QuickPartWithDefinition part, boolean isCreating) {
    // A new panel is built on every call and kept in the inherited _editPanel.
    _editPanel = new IDFExtrudedChipPanel(part, isCreating);
    return ((QuickPartEditPanel) _editPanel);
  }

  @Override
  public int getNetworkSpecification(QuickPartWithDefinition quickPart) {

    NeoProperty args = new NeoProperty();
    args.put("QuickPartWithDefinition", quickPart);
    args.put("QuickPartDefinition", this);


    // Each call is a server round trip; nothing is cached here.
    NeoProperty response = execute("GetECoolNetworkChipSpecification", args);
    return (response.getInt("NetworkSpecification"));
  }

  @Override
  public boolean isNetworkChip(QuickPartWithDefinition quickPart) {
    int networkSpec = getNetworkSpecification(quickPart);
    // Any non-zero specification counts as a network chip: 0 gives false, and 1 gives true.
    if (networkSpec != 0) {
      return true;
    } else {
      return false;
    }
  }
  
  public boolean allowsInteractions(QuickPartWithDefinition partInstance) {
    // Interactions are allowed only for chips that are not network chips, which costs one server
    // query per call.
    if (isNetworkChip(partInstance)) {
      return false;
    } else {
      return true;
    }
  }

  public boolean hasNetwork() {
    // Reports no network regardless of any part's specification.
    return false;
  }

  @Override
  public DoubleVector getNetworkValues(QuickPartWithDefinition quickPart) {
    NeoProperty args = new NeoProperty();
    args.put("QuickPartWithDefinition", quickPart);
    args.put("QuickPartDefinition", this);


    NeoProperty response = execute("GetECoolNetworkChipValues", args);
    return (response.getDoubleVector("NetworkValues"));
  }

  @Override
  public void setNetworkSpecification(QuickPartWithDefinition quickPart, int selectedNetwork, DoubleVector values) {

    // Sends the selected mode together with its values; the journal entry is written before the
    // command runs.
    NeoProperty args = new NeoProperty();
    args.put("QuickPartWithDefinition", quickPart);
    args.put("SelectedNetwork", selectedNetwork);
    args.put("NetworkValues", values);
    args.put("QuickPartDefinition", this);


    NeoJournableArgument[] argsArray = new NeoJournableArgument[3];
    argsArray[0] = new NeoJournalObjectArg(quickPart);
    argsArray[1] = new NeoIntArg(selectedNetwork);
    argsArray[2] = new DoubleVectorArg(values);

    methodToJournal("setNetworkSpecification", argsArray);
    execute("SetECoolNetworkChipSpecification", args);

  }

  @Override
  public void setNetworkSpecification(QuickPartWithDefinition quickPart, int selectedNetwork) {

    // Same command without a NetworkValues entry; journaled with two arguments so replay picks
    // this overload.
    NeoProperty args = new NeoProperty();
    args.put("SelectedNetwork", selectedNetwork);
    args.put("QuickPartWithDefinition", quickPart);
    args.put("QuickPartDefinition", this);


    NeoJournableArgument[] argsArray = new NeoJournableArgument[2];
    argsArray[0] = new NeoJournalObjectArg(quickPart);
    argsArray[1] = new NeoIntArg(selectedNetwork);

    methodToJournal("setNetworkSpecification", argsArray);
    execute("SetECoolNetworkChipSpecification", args);
  }

}
