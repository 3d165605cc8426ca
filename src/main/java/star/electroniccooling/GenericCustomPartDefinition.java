/*
 * Defines the generic custom quick part as a singular custom definition. It supplies the part's
 * localized panel name, edit panel, icon, an icon badge and an empty set of part-specific actions.
 * Unlike the block and cylinder definitions, it reports that a part may hold more than one body.
 * getEditPanel stores each new panel in the inherited _editPanel field before returning it.
 */
package star.electroniccooling;

import java.awt.Image;
import java.util.Vector;

import org.openide.util.ImageUtilities;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.electroniccooling.ui.GenericCustomPartPanel;
import star.locale.Localizer;
import star.locale.annotation.StarBean;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.SingularCustomDefinition;
import star.quickobjects.actions.QuickPartAction;
import star.quickobjects.ui.QuickObjectNode;
import star.quickobjects.ui.QuickPartEditPanel;

@StarBean(display = "Generic Custom Definition", hint = "Custom Generic")
public class GenericCustomPartDefinition extends SingularCustomDefinition
{
    /**
     * Localized label that getPanelName returns.
     */
    @StarField(value = "Generic Custom QuickPart")
    private static final String GENERIC_CUSTOM_QUICK_PART = Localizer.getField( "GENERIC_CUSTOM_QUICK_PART" );

    public GenericCustomPartDefinition( ClientServerObjectKey key )
    {
    	super(key);
    }

    public String getPanelName()
    {
        return GENERIC_CUSTOM_QUICK_PART;
    }

    public QuickPartEditPanel getEditPanel(QuickPartWithDefinition part, boolean isCreating)
    {
        // A new panel is built on every call and replaces the one held in the inherited field.
        _editPanel = new GenericCustomPartPanel(part, isCreating);
        return (QuickPartEditPanel) _editPanel;
    }

    public void setIcon(QuickObjectNode node)
    {
       node.setIconBaseWithExtension("star/electroniccooling/ui/icons/GenericQuickPart.png");
    }

    public Vector<QuickPartAction> getQuickPartSpecificActions()
    {
        // A fresh empty vector on each call; this definition adds no actions of its own.
        final Vector<QuickPartAction> actions = new Vector<QuickPartAction>();
        return actions;
    }

    /**
     * Always true, so a part built from this definition may consist of several bodies.
     */
    public boolean mayHaveMoreThanOneBody()
    {
        return true;
    }

    @Override
    public String journalChild(ClientServerObject child)
    {
      String j = asJournalSymbol() + ".";
      j = super.journalChild(child);
      return j;
    }
    
    /** Returns badge for quick part icons. */
    public Image getBadge()
    {
        // Loads the badge image by its classpath resource path.
        return ImageUtilities.loadImage("star/electroniccooling/ui/icons/CustomBadge.png");
    }   
    
}
