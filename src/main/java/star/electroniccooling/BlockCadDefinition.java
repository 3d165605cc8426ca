/*
 * Abstract definition for block quick parts that exposes the length, width and height held by its
 * BlockCadFeature and changes them through setAndJournalSPQ, either to a number with units or
 * bound to a named simulation parameter. It supplies no edit panel, icon or specific actions.
 */
package star.electroniccooling;

import java.util.Vector;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.cadmodeler.CadModelScalarQuantity;
import star.common.Units;
import star.locale.annotation.StarBean;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.TemplatePartDefinition;
import star.quickobjects.actions.QuickPartAction;
import star.quickobjects.ui.QuickObjectNode;
import star.quickobjects.ui.QuickPartEditPanel;

@StarBean(display = "Block Cad Definition", hint = "An object which encapsulates and manages geometry aspects of Blocks")
public abstract class BlockCadDefinition extends TemplatePartDefinition
{

    /**
     * Constructor
     *
     * @param key
     */
    public BlockCadDefinition(ClientServerObjectKey key)
    {
        super(key);
    }

    /**
     * The cast assumes the geometry feature attached to this definition is a BlockCadFeature.
     */
    public BlockCadFeature getFeature()
    {
        return (BlockCadFeature) getGeometryFeature();
    }

    public CadModelScalarQuantity getLength()
    {
        return getFeature().getLength();
    }

    public CadModelScalarQuantity getWidth()
    {
        return getFeature().getWidth();
    }

    public CadModelScalarQuantity getHeight()
    {
        return getFeature().getHeight();
    }

    /**
     * Each numeric setter passes an extra true argument to setAndJournalSPQ; the parameter-name
     * setters call the shorter overload without it.
     */
    public void setLength(double length, Units units)
    {
        setAndJournalSPQ("setLength", getLength(), length, units, true);
    }

    public void setLength(String simParameterName)
    {
        setAndJournalSPQ("setLength", getLength(), simParameterName);
    }

    public void setWidth(double width, Units units)
    {
        setAndJournalSPQ("setWidth", getWidth(), width, units, true);
    }

    public void setWidth(String simParameterName)
    {
        setAndJournalSPQ("setWidth", getWidth(), simParameterName);
    }

    public void setHeight(double height, Units units)
    {
        setAndJournalSPQ("setHeight", getHeight(), height, units, true);
    }

    public void setHeight(String simParameterName)
    {
        setAndJournalSPQ("setHeight", getHeight(), simParameterName);
    }

    /**
     * Returns the superclass journalChild result for the child.
     */
    @Override
    public String journalChild(ClientServerObject child)
    {
        String j = asJournalSymbol() + ".";

        j = super.journalChild(child);

        return j;
    }

    /**
     * Blocks provide no editor panel
     *
     * @param defQuickPart
     * @param isCreating
     *
     * @return null
     */
    protected QuickPartEditPanel getEditPanel(QuickPartWithDefinition defQuickPart, boolean isCreating)
    {
        return null;
    }

    /**
     * Leaves the node's icon as it is.
     */
    public void setIcon(QuickObjectNode node)
    {
    }

    /**
     * Returns null rather than an empty vector, so callers must check for null before iterating.
     */
    public Vector<QuickPartAction> getQuickPartSpecificActions()
    {
        return null;
    }

}
