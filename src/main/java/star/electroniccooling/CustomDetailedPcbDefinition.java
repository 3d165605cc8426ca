package star.electroniccooling;

import java.awt.Image;
import java.util.Collection;

import org.openide.util.ImageUtilities;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.electroniccooling.ui.CustomDetailedPcbPanel;
import star.locale.Localizer;
import star.locale.annotation.StarBean;
import star.locale.annotation.StarField;
import star.quickobjects.QuickGeometryObject;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.SingularCustomDefinition;
import star.quickobjects.ui.QuickObjectNode;
import star.quickobjects.ui.QuickPartEditPanel;

@StarBean(display = "Custom Detailed PCB Definition", hint = "Custom Detailed PCB def")
public class CustomDetailedPcbDefinition extends SingularCustomDefinition
{

  @StarField("Custom PCB Using Thin Solidbody Construction Object")
  private static final String CUSTOM_DETAILED_PCB = Localizer.getField("CUSTOM_DETAILED_PCB");


  public CustomDetailedPcbDefinition(ClientServerObjectKey key)
  {
    super(key);
  }

  /**
   * Custom detailed PCBs never allow multi-editing, whatever parts are selected.
   */
  public boolean canMultiEditQuickParts(Collection<QuickPartWithDefinition> vQPWD)
  {
    return false;
  }


  public String getPanelName()
  {
    return CUSTOM_DETAILED_PCB;
  }

  public void setIcon(QuickObjectNode node)
  {
    node.setIconBaseWithExtension("star/electroniccooling/ui/icons/PCB.png");
  }

  public Image getBadge()
  {
    return ImageUtilities.loadImage("star/electroniccooling/ui/icons/CustomBadge.png");
  }

  public QuickPartEditPanel getEditPanel(QuickPartWithDefinition part,
          boolean isCreating)
  {
    _editPanel = new CustomDetailedPcbPanel(part, isCreating);
    return (QuickPartEditPanel) _editPanel;
  }

  /**
   * Get the DetailedPcbInfo for this definition
   *
   * @return DetailedPcbInfo for this definition
   */
  public DetailedPcbInfo getDetailedPcbInfo()
  {
    return (DetailedPcbInfo) getClientServerObject("DetailedPcbInfo");
  }

  /**
   * The origin is always taken from the definition's construction object, and the given object is
   * ignored.
   */
  public QuickGeometryObject getEffectiveObjectForOrigin(QuickGeometryObject geomObject)
  {
    return getConstructionObject();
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
    String j = asJournalSymbol() + ".";
    // The check is by identity, so only the exact DetailedPcbInfo object this definition holds
    // gets the getDetailedPcbInfo() path; other children go to the superclass, which replaces the
    // prefix built above.
    if (child == getDetailedPcbInfo())
    {
      j += "getDetailedPcbInfo()";
    }
    else
    {
      j = super.journalChild(child);
    }
    return j;
  }
}
