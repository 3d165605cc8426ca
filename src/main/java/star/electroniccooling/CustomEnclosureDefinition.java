package star.electroniccooling;

import java.awt.Image;
import java.util.Vector;

import org.openide.util.ImageUtilities;

import star.base.neo.ClientServerObjectKey;
import star.electroniccooling.ui.CustomEnclosurePanel;
import star.locale.Localizer;
import star.locale.annotation.StarBean;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.SingularCustomDefinition;
import star.quickobjects.actions.QuickPartAction;
import star.quickobjects.ui.QuickObjectNode;
import star.quickobjects.ui.QuickPartEditPanel;

/**
 * Custom enclosure definition made from a user construction object, with no part-specific actions.
 */
@StarBean(display = "Custom Enclosure Definition", hint = "Custom Enclosure")
public class CustomEnclosureDefinition extends SingularCustomDefinition
{

  @StarField("Custom Enclosure")
  private static final String CUSTOM_ENCLOSURE = Localizer.getField("CUSTOM_ENCLOSURE");

  public CustomEnclosureDefinition(ClientServerObjectKey key)
  {
    super(key);
  }

  public String getPanelName()
  {
    return CUSTOM_ENCLOSURE;
  }

  public Vector<QuickPartAction> getQuickPartSpecificActions()
  {
    // An empty list is returned on purpose, so no enclosure-specific actions are shown.
    Vector<QuickPartAction> actions = new Vector<>();
    return actions;
  }

  public void setIcon(QuickObjectNode node)
  {
    node.setIconBaseWithExtension("star/electroniccooling/ui/icons/EnclosureQuickPart.png");
  }

  /**
   * Obtains the quick part edit panel for this QP definition
   *
   *
   * @param part The QP these settings belong to. It may not be used immediately
   * in subclasses.
   *
   * @param isCreating true when called on user to specify available settings,
   * or false when called to edit existing settings.
   *
   * @return The edit panel for this part.
   */
  public QuickPartEditPanel getEditPanel(QuickPartWithDefinition part,
          boolean isCreating)
  {
    // A new panel replaces any cached _editPanel.
    _editPanel = new CustomEnclosurePanel(part, isCreating);
    return (QuickPartEditPanel) _editPanel;
  }

  public Image getBadge()
  {
    return ImageUtilities.loadImage("star/electroniccooling/ui/icons/CustomBadge.png");
  }
}
