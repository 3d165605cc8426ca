/*
 * Defines the custom resistance quick-part type for the UI: a localized panel name, the resistance
 * icon, the shared custom badge and a CustomResistancePanel editor, with no part-specific actions.
 */
package star.electroniccooling;

import java.awt.Image;
import java.util.Vector;

import org.openide.util.ImageUtilities;

import star.base.neo.ClientServerObjectKey;
import star.electroniccooling.ui.CustomResistancePanel;
import star.locale.Localizer;
import star.locale.annotation.StarBean;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.SingularCustomDefinition;
import star.quickobjects.actions.QuickPartAction;
import star.quickobjects.ui.QuickObjectNode;
import star.quickobjects.ui.QuickPartEditPanel;

/*
 *  This class is the definition for the custom Resistance part
 *
 */
@StarBean(display = "Custom Resistance Definition", hint = "Custom Resistance")
public class CustomResistanceDefinition extends SingularCustomDefinition
{
    /**
     * Panel title, looked up once through Localizer when the class loads.
     */
    @StarField("Custom Resistance")
    private static final String CUSTOM_RESISTANCE = Localizer.getField("CUSTOM_RESISTANCE");

    public CustomResistanceDefinition(ClientServerObjectKey key)
    {
        super(key);
    }
    
    public String getPanelName() {
        return CUSTOM_RESISTANCE;
    }

    public Vector<QuickPartAction> getQuickPartSpecificActions() {
        // A new empty vector is returned on each call, so a caller can change it without affecting
        // other callers.
        return new Vector<>();
    }

    public void setIcon(QuickObjectNode node) {
        node.setIconBaseWithExtension("star/electroniccooling/ui/icons/ResistancePart.png");
    }

    public QuickPartEditPanel getEditPanel(QuickPartWithDefinition part, boolean isCreating) {
        // Stores the newly built panel in the inherited _editPanel field, replacing any earlier
        // one, then returns it.
        _editPanel = new CustomResistancePanel(part, isCreating);
        return (QuickPartEditPanel) _editPanel;
    }
    
    public Image getBadge() {
        // Loads the same badge image path as the other custom definitions.
        return ImageUtilities.loadImage( "star/electroniccooling/ui/icons/CustomBadge.png");
    }
}
