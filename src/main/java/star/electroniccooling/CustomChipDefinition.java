/*
 * Describes a custom chip quick part for the UI: a localized panel title, a tree icon, a custom
 * badge image, no part-specific actions and a new edit panel for the part being created or edited.
 */
package star.electroniccooling;

import java.awt.Image;
import java.util.Vector;

import org.openide.util.ImageUtilities;

import star.base.neo.ClientServerObjectKey;
import star.electroniccooling.ui.CustomChipPanel;
import star.locale.Localizer;
import star.locale.annotation.StarBean;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.SingularCustomDefinition;
import star.quickobjects.actions.QuickPartAction;
import star.quickobjects.ui.QuickObjectNode;
import star.quickobjects.ui.QuickPartEditPanel;

@StarBean(display = "Custom Chip Definition", hint = "Custom Chip")
public class CustomChipDefinition extends SingularCustomDefinition
{

  @StarField("Custom Chip")
  private static final String CUSTOM_CHIP = Localizer.getField("CUSTOM_CHIP");

  public CustomChipDefinition(ClientServerObjectKey key)
  {
    super(key);
  }

  public String getPanelName()
  {
    return CUSTOM_CHIP;
  }

  public Vector<QuickPartAction> getQuickPartSpecificActions()
  {
    return new Vector<>();
  }

  public void setIcon(QuickObjectNode node)
  {
    node.setIconBaseWithExtension("star/electroniccooling/ui/icons/Chip.png");
  }

  public QuickPartEditPanel getEditPanel(QuickPartWithDefinition part,
          boolean isCreating)
  {
    // Every call builds a new panel and overwrites the inherited field, so only the latest panel
    // is kept.
    _editPanel = new CustomChipPanel(part, isCreating);
    return (QuickPartEditPanel) _editPanel;
  }


  public Image getBadge()
  {
    return ImageUtilities.loadImage("star/electroniccooling/ui/icons/CustomBadge.png");
  }
}
