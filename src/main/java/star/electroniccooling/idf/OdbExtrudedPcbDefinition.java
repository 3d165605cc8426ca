package star.electroniccooling.idf;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.electroniccooling.DetailedPcbInfo;
import star.electroniccooling.idf.ui.OdbExtrudedPcbPanel;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.ui.QuickPartEditPanel;

/**
 * Class to hold ODB extruded PCB data
 */
public class OdbExtrudedPcbDefinition
  extends IDFExtrudedPartDefinition
{
  /**
   * Constructor
   * 
   * @param key Key
   */
  public OdbExtrudedPcbDefinition(final ClientServerObjectKey key)
  {
    // Inherits the height and origin reference handling of IDF extruded parts.
    super(key);
  }
  /**
   * Function to create a new edit panel
   * 
   * @param  part     Quick part with definition
   * @param  creating flag to determine if the panel is for creation
   * @return returns a OdbExtrudedPcbPanel generated with the part as the argument
   */
  @Override
  public QuickPartEditPanel getEditPanel(final QuickPartWithDefinition part, final boolean creating) 
  {
    // Unlike the parent, the panel is created once and reused; the creating flag from later calls
    // is ignored.
    if (_editPanel == null) 
      _editPanel = new OdbExtrudedPcbPanel(part, creating);
    return (QuickPartEditPanel) _editPanel;
  }
  public DetailedPcbInfo getDetailedPcbInfo() {
    return (DetailedPcbInfo) getClientServerObject("DetailedPcbInfo");
  }
  @Override
  public String journalChild(final ClientServerObject child) {
    String j = asJournalSymbol() + ".";
    if (child == getDetailedPcbInfo()) {
      j += "getDetailedPcbInfo()";
    } else {
      // The prefix built above is discarded here, as the parent supplies the whole path.
      j = super.journalChild(child);
    }
    return j;
  }
}
