/*
 * Defines the cylindrical resistance quick part on the cylinder geometry base. It supplies the
 * localized panel name, the resistance icon, an empty action list and a
 * CylinderResistancePartPanel editor, while radius, height and their setters come from
 * CylinderCadDefinition.
 */
package star.electroniccooling;

import java.util.Vector;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.electroniccooling.ui.CylinderResistancePartPanel;
import star.locale.Localizer;
import star.locale.annotation.StarBean;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.actions.QuickPartAction;
import star.quickobjects.ui.QuickObjectNode;
import star.quickobjects.ui.QuickPartEditPanel;

/*
 *  This class is the definition for the Cylinder Resistance Part based on the CylinderCadDefinition object
 *
 */
@StarBean(display = "Cylinder Resistance Definition", hint = "Cylindrical Resistance")
public class CylinderResistancePartDefinition extends CylinderCadDefinition
{
    /**
     * Panel title, read once through Localizer when the class loads.
     */
    @StarField("Cylinder Resistance QuickPart")
    private static final String CYLINDER_RESISTANCE_QUICK_PART = Localizer.getField("CYLINDER_RESISTANCE_QUICK_PART");

    public CylinderResistancePartDefinition(ClientServerObjectKey key)
    {
        super(key);
    }
    
    public String getPanelName() {
        return CYLINDER_RESISTANCE_QUICK_PART;
    }

    @Override
    public QuickPartEditPanel getEditPanel(QuickPartWithDefinition part, boolean isCreating) {
        // Each call creates a new panel, keeps it in the inherited _editPanel field and returns
        // it.
        _editPanel = new CylinderResistancePartPanel(part, isCreating);
        return (QuickPartEditPanel) _editPanel;
    }

    @Override
    public void setIcon(QuickObjectNode node) {
        node.setIconBaseWithExtension("star/electroniccooling/ui/icons/ResistancePart.png");
    }

    @Override
    public Vector<QuickPartAction> getQuickPartSpecificActions() {
        // Replaces the base class's null with an empty vector, so callers get an empty list rather
        // than null.
        return new Vector<>();
    }
    
    @Override
    public String journalChild(ClientServerObject child)
    {
        String j = asJournalSymbol() + ".";
        j = super.journalChild(child);
        return j;
    }
}
