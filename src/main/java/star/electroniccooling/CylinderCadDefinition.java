/*
 * Abstract base for quick-part definitions whose geometry is a cylinder. Radius and height are
 * read from the CylinderCadFeature behind getGeometryFeature. Each setter hands the current
 * quantity to setAndJournalSPQ, with either a value and units or a parameter name. The edit panel,
 * action list and icon are left empty here for subclasses to supply.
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

/*
 * This is an abstract class which is used as a base class for models which have 
 * cylinders at their core.
 *
 */
@StarBean(display = "Cylinder Cad Definition", hint = "An object which encapsulates and manages geometry aspects of Cylinders")
public abstract class CylinderCadDefinition extends TemplatePartDefinition
{

    public CylinderCadDefinition(ClientServerObjectKey key)
    {
        super(key);
    }

    protected QuickPartEditPanel getEditPanel(QuickPartWithDefinition defQuickPart, boolean isCreating)
    {
        // The base has no panel; subclasses such as CylinderChipDefinition override this with a
        // real one.
        return null;
    }

    public Vector<QuickPartAction> getQuickPartSpecificActions()
    {
        return null;
    }

    public void setIcon(QuickObjectNode node)
    {
    }

    public CylinderCadFeature getFeature()
    {
        // The cast assumes the geometry feature is a CylinderCadFeature; any other type throws
        // ClassCastException.
        return (CylinderCadFeature)getGeometryFeature();
    }

    public CadModelScalarQuantity getRadius()
    {
        return this.getFeature().getRadius();
    }

    public CadModelScalarQuantity getHeight()
    {
        return this.getFeature().getHeight();
    }

    public void setHeight(double height, Units units)
    {
        // The quantity is fetched fresh from the feature on each call, and the string gives the
        // method name used when the change is journaled.
        this.setAndJournalSPQ("setHeight", this.getHeight(), height, units);
    }

    /**
     * Overload that binds the height to a named parameter instead of a fixed value with units.
     */
    public void setHeight(String simParameterName)
    {
        this.setAndJournalSPQ("setHeight", this.getHeight(), simParameterName);
    }

    public void setRadius(double radius, Units units)
    {
        this.setAndJournalSPQ("setRadius", this.getRadius(), radius, units);
    }

    public void setRadius(String simParameterName)
    {
        this.setAndJournalSPQ("setRadius", this.getRadius(), simParameterName);
    }

    @Override
    public String journalChild(ClientServerObject child)
    {
        String j = asJournalSymbol() + ".";
        j = super.journalChild(child);
        return j;
    }
}
