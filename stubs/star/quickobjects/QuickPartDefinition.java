// Stand-in for the host class star.quickobjects.QuickPartDefinition.
package star.quickobjects;

import java.awt.Image;
import java.util.Collection;
import java.util.Vector;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoDoubleArg;
import star.base.neo.NeoIntArg;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoStringArg;
import star.cadmodeler.CadModelScalarQuantity;
import star.common.Units;
import star.quickobjects.actions.QuickPartAction;
import star.quickobjects.ui.QuickGeometryObjectEditPanel;
import star.quickobjects.ui.QuickObjectNode;
import star.quickobjects.ui.QuickPartEditPanel;

/**
 * The definition (child) of a QuickPartWithDefinition: its geometry feature is its QuickPartGeometryFeature
 * child, its origin reference the property "OriginReference".
 */
public class QuickPartDefinition extends ClientServerObject
{
  /** The edit panel the definition built last. */
  protected QuickGeometryObjectEditPanel _editPanel;

  public QuickPartDefinition(ClientServerObjectKey key)
  {
    super(key);
  }

  /** Hook: the edit panel of the part; null when the definition has none. */
  protected QuickPartEditPanel getEditPanel(QuickPartWithDefinition part, boolean isCreating)
  {
    return null;
  }

  /** Hook: the physics definition that sets the part's physics values. */
  public QuickPartPhysicsDefinition getPhysicsDefinition(QuickPartWithDefinition part)
  {
    return new QuickPartPhysicsDefinition(part);
  }

  /** Hook: the title of the part's edit panel. */
  public String getPanelName()
  {
    return getPresentationName();
  }

  /** Hook: the actions offered for the part besides the common ones. */
  public Vector<QuickPartAction> getQuickPartSpecificActions()
  {
    return new Vector<QuickPartAction>();
  }

  /** Hook: whether the parts (all with a definition of this class) may be edited together. */
  public boolean canMultiEditQuickParts(Collection<QuickPartWithDefinition> parts)
  {
    return true;
  }

  /** Hook: whether the part comes from an ECAD (IDF) import. */
  public boolean isIdfDef()
  {
    return false;
  }

  /** Hook: sets the icon of the part's node. */
  public void setIcon(QuickObjectNode node)
  {
  }

  /** Hook: the badge drawn over the part's node icon, or null. */
  public Image getBadge()
  {
    return null;
  }

  public QuickPartGeometryFeature getGeometryFeature()
  {
    return has(QuickPartGeometryFeature.class);
  }

  /** 0..n-1 for the n origin choices of the part, n for a custom origin. */
  public int getOriginReferenceKey()
  {
    return getInt("OriginReference");
  }

  /** Hook: sets the origin reference; definitions with their own server command override it. */
  public void setOriginReference(int originReference)
  {
    set("OriginReference", originReference);
    methodToJournal("setOriginReference", new NeoJournableArgument[] {new NeoIntArg(originReference)});
  }

  /** Sets the dimension to the value in the units and journals method(value, units). */
  public void setAndJournalSPQ(String method, CadModelScalarQuantity quantity, double value, Units units)
  {
    quantity.set("Value", value);
    quantity.set("Units", units);
    quantity.set("Definition", null);
    methodToJournal(method, new NeoJournableArgument[] {new NeoDoubleArg(value), units});
  }

  /** As setAndJournalSPQ(method, quantity, value, units); the flag does not change what is stored. */
  public void setAndJournalSPQ(String method, CadModelScalarQuantity quantity, double value, Units units,
                               boolean flag)
  {
    setAndJournalSPQ(method, quantity, value, units);
  }

  /** Binds the dimension to the simulation parameter ("Definition" = "$name") and journals method("name"). */
  public void setAndJournalSPQ(String method, CadModelScalarQuantity quantity, String parameterName)
  {
    quantity.set("Definition", "$" + parameterName);
    methodToJournal(method, new NeoJournableArgument[] {new NeoStringArg(parameterName)});
  }
}
