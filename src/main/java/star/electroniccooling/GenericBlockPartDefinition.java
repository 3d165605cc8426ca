/*
 * Defines the generic block quick part on top of the block CAD definition. It supplies the part's
 * localized panel name, its edit panel, its tree icon and an empty set of part-specific actions.
 * getEditPanel stores each new panel in the inherited _editPanel field before returning it, so
 * every call replaces the panel held before.
 */
package star.electroniccooling;

import java.util.Vector;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.electroniccooling.ui.GenericBlockPartPanel;
import star.locale.Localizer;
import star.locale.annotation.StarBean;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.actions.QuickPartAction;
import star.quickobjects.ui.QuickObjectNode;
import star.quickobjects.ui.QuickPartEditPanel;

@StarBean(display = "Generic Block Definition", hint = "Generic Block")
public class GenericBlockPartDefinition extends BlockCadDefinition
{
    /**
     * Localized label that getPanelName returns.
     */
    @StarField(value = "Generic Block QuickPart")
    private static final String GENERIC_BLOCK_QUICK_PART = Localizer.getField( "GENERIC_BLOCK_QUICK_PART" );

    public GenericBlockPartDefinition(ClientServerObjectKey key)
    {
    	super(key);
    }

    public String getPanelName()
    {
        return GENERIC_BLOCK_QUICK_PART;
    }

    @Override
    public QuickPartEditPanel getEditPanel(QuickPartWithDefinition part, boolean isCreating)
    {
        // A new panel is built on every call and kept in the inherited field as well as returned.
        _editPanel = new GenericBlockPartPanel(part, isCreating);
        return (QuickPartEditPanel) _editPanel;
    }

    @Override
    public void setIcon(QuickObjectNode node)
    {
        node.setIconBaseWithExtension("star/cadmodeler/icons/BlockFeature.png");
    }

    @Override
    public Vector<QuickPartAction> getQuickPartSpecificActions()
    {
        // A fresh empty vector on each call, so a caller that adds to it does not affect later
        // calls.
        final Vector<QuickPartAction> actions = new Vector<QuickPartAction>();
        return actions;
    }
    
    @Override
    public String journalChild(ClientServerObject child)
    {
      String j = asJournalSymbol() + ".";
      j = super.journalChild(child);
      return j;
    }
}
