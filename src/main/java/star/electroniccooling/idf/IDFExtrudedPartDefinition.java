/*
 * Defines the quick-part definition for an IDF extruded mechanical part: it supplies the panel
 * name and icon, refuses copying, adds no part-specific actions, and builds an
 * IDFExtrudedPartPanel to edit the part. The height is the thickness of the geometry feature,
 * which is cast to IDFExtrudedPartFeature. Height is written through the base class's journaled
 * scalar-quantity helper, either as a value with units or as the name of a simulation parameter.
 * The origin reference is sent to the server as a command and then written to the journal.
 */
package star.electroniccooling.idf;

import java.util.Vector;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoIntArg;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoProperty;
import star.cadmodeler.CadModelScalarQuantity;
import star.common.Units;
import star.electroniccooling.idf.ui.IDFExtrudedPartPanel;
import star.locale.Localizer;
import star.locale.annotation.StarBean;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPartDefinition;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.actions.QuickPartAction;
import star.quickobjects.ui.QuickObjectNode;
import star.quickobjects.ui.QuickPartEditPanel;

@StarBean(display = "IDF Extruded Part Definition",
  hint = "An object which encapsulates and manages geometry of IDF extruded part")
public class IDFExtrudedPartDefinition
  extends QuickPartDefinition
{
  public IDFExtrudedPartDefinition(final ClientServerObjectKey key) {
    super(key);
  }

  public String getPanelName() { return IDF_MECHANICAL_PART; }

  public Vector<QuickPartAction> getQuickPartSpecificActions()
  {
    return new Vector<QuickPartAction>();
  }

  public void setIcon(final QuickObjectNode node) 
  {
    node.setIconBaseWithExtension("/star/electroniccooling/ui/icons/GenericQuickPart.png");
  }
  public boolean isCopyable() 
  {
    return false;
  }
  /**
   * Builds a new panel on every call and overwrites the inherited _editPanel, so an earlier panel
   * is not reused.
   */
  public QuickPartEditPanel getEditPanel(final QuickPartWithDefinition part, final boolean isCreating)
  {
    _editPanel = new IDFExtrudedPartPanel(part, isCreating);
    return (QuickPartEditPanel) _editPanel;
  }
  public IDFExtrudedPartFeature getFeature()
  {
    // The cast assumes the geometry feature is an IDFExtrudedPartFeature; a feature of any other
    // type throws ClassCastException here.
    return (IDFExtrudedPartFeature) getGeometryFeature();
  }
  public CadModelScalarQuantity getHeight()
  {
    // Height and thickness are the same quantity, the extrusion distance of the feature, so
    // writing one changes the other.
    return getFeature().getThickness();
  }    
  public void setHeight(final double height, final Units units)
  {
    // Both overloads hand the live height quantity from getHeight to the base-class helper, one
    // with a number and units, the other with a simulation parameter's name.
    setAndJournalSPQ("setHeight", getHeight(), height, units, true);
  }
  public void setHeight(final String simParameterName) 
  {
    setAndJournalSPQ("setHeight", getHeight(), simParameterName);
  }
  public void setOriginReference(int orgRef)
  {
    // The server command gets both the index and this definition, while the journal records only
    // the int, so replaying the journal calls setOriginReference again with the same index.
    final NeoProperty args = new NeoProperty();
    args.put("OriginReference", orgRef);
    args.put("IDFExtrudedPartDef", this);
    
    NeoJournableArgument[] argsArray = { new NeoIntArg(orgRef) };
    // The command runs before journaling, so if execute throws, nothing is written to the journal.
    execute("SetIDFExtrudedPartOriginRef", args);
    methodToJournal("setOriginReference", argsArray);
  }  
  public boolean isIdfDef() { return true; }

  /**
   * Localized label returned by getPanelName.
   */
  @StarField("IDF Mechanical Part")
  final private static String IDF_MECHANICAL_PART = Localizer.getField("IDF_MECHANICAL_PART");
}
