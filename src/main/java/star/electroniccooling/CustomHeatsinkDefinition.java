/*
 * Defines a custom heatsink quick part whose base and fins are groups of solid bodies. The setters
 * send the chosen bodies to the server as a named command and then journal the call, while the
 * getters read each group back as a named child. journalChild turns those two groups into accessor
 * expressions, and canMultiEditQuickParts allows joint editing only when every part is a custom
 * heatsink with matching base and fin presence.
 */
package star.electroniccooling;

import java.awt.Image;
import java.util.Collection;
import java.util.Vector;

import org.openide.util.ImageUtilities;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoCommandHelper;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoJournalObjectVectorArg;
import star.base.neo.NeoProperty;
import star.common.GeometryObjectGroup;
import star.electroniccooling.ui.CustomHeatsinkPanel;
import star.locale.Localizer;
import star.locale.annotation.StarBean;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.SolidBodyConstructionObject;
import star.quickobjects.actions.QuickPartAction;
import star.quickobjects.ui.QuickObjectNode;
import star.quickobjects.ui.QuickPartEditPanel;

@StarBean(display = "Custom Heatsink Definition",
hint = "Custom Heatsink")

public class CustomHeatsinkDefinition extends SolidBaseFinHeatsinkDefinition
{

  @StarField("Custom Heatsink")
  private static final String CUSTOM_HEATSINK = Localizer.getField("CUSTOM_HEATSINK");

  public CustomHeatsinkDefinition(ClientServerObjectKey key)
  {
    super(key);
  }

  public String getPanelName()
  {
    return CUSTOM_HEATSINK;
  }

  public void setIcon(QuickObjectNode quickObjectNode)
  {
    quickObjectNode.setIconBaseWithExtension("star/electroniccooling/ui/icons/HeatsinkIcon.png");
  }

  public Vector<QuickPartAction> getQuickPartSpecificActions()
  {
    return new Vector<>();
  }

  public GeometryObjectGroup getBaseCO()
  {
    return (GeometryObjectGroup) getClientServerObject("BaseCOGroup");
  }

  public GeometryObjectGroup getFinsCO()
  {
    return (GeometryObjectGroup) getClientServerObject("FinsCOGroup");
  }

  @Override
  public boolean hasBase()
  {
    // Fixed at true whatever the groups hold; canMultiEditQuickParts checks whether the groups are
    // actually empty instead.
    return true;
  }

  @Override
  public boolean hasFins()
  {
    return true;
  }

  public boolean isCopyable()
  {
    return false;
  }

  /**
   * Returns textual description of how this CSO is journaled.
   *
   * @param child sub-CSO to journal. a child called must have either a syntax
   * or a heap symbol
   *
   * @return a Java-BeanShell expression which describes the child passed in.
   */
  @Override
  public String journalChild(ClientServerObject child)
  {
    // Comparisons are by reference, so only the exact group objects from getBaseCO and getFinsCO
    // get accessor expressions; any other child goes to the superclass, and the prefix built here
    // is discarded.
    String j = asJournalSymbol() + ".";
    if (child == getBaseCO())
    {
      j += "getBaseCO()";
    }
    else if (child == getFinsCO())
    {
      j += "getFinsCO()";
    }
    else
    {
      j = super.journalChild(child);
    }
    return j;
  }

  /**
   * Returns true if we can fully multi edit this quick part, or false
   * otherwise.
   *
   * @return true or false.
   */
  public boolean canMultiEditQuickParts(Collection<QuickPartWithDefinition> vQPWD)
  {

    // firstSet records whether the reference flags have been taken from the first part; later
    // parts are compared with them. An empty collection returns true.
    boolean firstSet = false;
    boolean allHaveFins = false;
    boolean allHaveBase = false;
    for (QuickPartWithDefinition qpwd : vQPWD)
    {
      if (qpwd.getPartDef() instanceof CustomHeatsinkDefinition)
      {
        CustomHeatsinkDefinition chd = (CustomHeatsinkDefinition) qpwd.getPartDef();
        // For example, parts with (fins, base) of (true, true) and then (true, false) differ in
        // base presence, so the loop returns false at the second part.
        boolean thisHasFins = !chd.getFinsCO().isEmpty();
        boolean thisHasBase = !chd.getBaseCO().isEmpty();
        if (!firstSet)
        {
          allHaveFins = thisHasFins;
          allHaveBase = thisHasBase;
          firstSet = true;
        }
        else
        {
          if ((thisHasFins != allHaveFins) || (thisHasBase != allHaveBase))
          {
            return false;
          }
        }
      }
      else
      {
        // One part with another definition type is enough to refuse multi-editing.
        return false;
      }

    }
    return true;
  }

  /**
   * This sets base of CustomHeatsinkDefinition with respect to current object.
   */
  public void setBaseCO(Vector<SolidBodyConstructionObject> baseSet)
  {
    NeoJournableArgument[] baseArray =
    {
      new NeoJournalObjectVectorArg(baseSet)
    };
    NeoProperty args = new NeoProperty();
    args.put("CustomHeatsinkDefinition", this);
    NeoCommandHelper.addClientServerObjectsTo(args, "BaseSet", baseSet);
    // The server command runs before the journal entry is written, so if execute throws, nothing
    // is journaled.
    execute("SetBaseCO", args);
    methodToJournal("setBaseCO", baseArray);
  }

  /**
   * This sets fins of CustomHeatsinkDefinition
   */
  public void setFinsCO(Vector<SolidBodyConstructionObject> finsSet)
  {
    NeoJournableArgument[] finsArray =
    {
      new NeoJournalObjectVectorArg(finsSet)
    };
    NeoProperty args = new NeoProperty();
    args.put("CustomHeatsinkDefinition", this);
    NeoCommandHelper.addClientServerObjectsTo(args, "FinsSet", finsSet);
    // Same order as setBaseCO: command first, journal entry second.
    execute("SetFinsCO", args);
    methodToJournal("setFinsCO", finsArray);
  }

  public QuickPartEditPanel getEditPanel(QuickPartWithDefinition part, boolean isCreating)
  {
    // Each call replaces the panel held in the inherited field with a new one.
    _editPanel = new CustomHeatsinkPanel(part, isCreating);
    return (QuickPartEditPanel) _editPanel;
  }

  public Image getBadge()
  {
    return ImageUtilities.loadImage("star/electroniccooling/ui/icons/CustomBadge.png");
  }
}
