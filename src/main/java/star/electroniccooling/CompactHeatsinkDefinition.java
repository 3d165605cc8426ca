/*
 * Supplies the QuickParts definition for a compact heatsink: the panel name, icon and edit panel
 * the GUI shows, and the length, width, height and base thickness held by the
 * CompactHeatsinkFeature that getGeometryFeature returns. Each dimension setter passes the
 * matching quantity to setAndJournalSPQ, either as a number with units or as a simulation
 * parameter name. The base toggle sends a server command and then journals the call. Physics go to
 * a new CompactHeatsinkPhysicsDefinition for each part. Multi-edit is allowed only when every
 * selected part is a compact heatsink with the same base-present state.
 */
package star.electroniccooling;

import java.util.Collection;
import java.util.Vector;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoBoolArg;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoProperty;
import star.cadmodeler.CadModelScalarQuantity;
import star.common.Units;
import star.electroniccooling.ui.CompactHeatsinkPanel;
import star.locale.Localizer;
import star.locale.annotation.StarBean;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPartPhysicsDefinition;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.actions.QuickPartAction;
import star.quickobjects.ui.QuickObjectNode;
import star.quickobjects.ui.QuickPartEditPanel;

/**
 * 
 * This is used to create a Compact Heatsink in QuickParts GUI. The Compact Heatsink is a composite feature
 * with a base that can be present or suppressed.
 */

@StarBean(display="Compact Heatsink Definition", hint="Compact Heatsink")
public class CompactHeatsinkDefinition extends BondedHeatsinkDefinition 
{
    /**
     * Localized label, resolved once when the class loads and returned as the panel name.
     */
    @StarField("Compact Heatsink")
    private static final String COMPACT_HEATSINK = Localizer.getField("COMPACT_HEATSINK");

    public CompactHeatsinkDefinition(ClientServerObjectKey key) 
    {
        super(key);
    }

    public String getPanelName()
    {
        return COMPACT_HEATSINK;
    }

    public Vector<QuickPartAction> getQuickPartSpecificActions()
    {
        // A fresh empty vector on each call, so this heatsink offers no part-specific actions and
        // a caller changing the result affects no other caller.
        return new Vector<QuickPartAction>();
    }

    public QuickPartEditPanel getEditPanel(QuickPartWithDefinition part, boolean isCreating)
    {
        // The new panel replaces any earlier one in the inherited _editPanel field before it is
        // returned.
        this._editPanel = new CompactHeatsinkPanel(part, isCreating);
        return (QuickPartEditPanel)this._editPanel;
    }

    public CompactHeatsinkFeature getFeature() 
    {
        // The cast requires the geometry feature to be a CompactHeatsinkFeature; any other type
        // throws ClassCastException, and every dimension getter below goes through here.
        return (CompactHeatsinkFeature)getGeometryFeature();
    }

    public void setIcon(QuickObjectNode quickObjectNode) 
    {
        quickObjectNode.setIconBaseWithExtension("star/electroniccooling/ui/icons/HeatsinkIcon.png");
    }

    public CadModelScalarQuantity getLength() 
    {
        return getFeature().getLength();
    }

    public CadModelScalarQuantity getWidth() 
    {
        return getFeature().getWidth();
    }

    public CadModelScalarQuantity getBaseThickness() 
    {
        return getFeature().getBaseThickness();
    }

    public CadModelScalarQuantity getHeight() 
    {
        return getFeature().getHeight();
    }

    public boolean isBasePresent()
    {
        return getFeature().isBasePresent();
    }	

    public void setAsBasePresent(boolean flag)
    {
        // The flag goes to the server under the key BasePresentFlag first; the call is journaled
        // only afterwards, with the same boolean wrapped as a NeoBoolArg.
        NeoProperty args = new NeoProperty();
        args.put("BasePresentFlag", flag);
        this.execute("SetCompactHeatsinkBasePresent", args);
        NeoJournableArgument[] argsArray = { (NeoJournableArgument)new NeoBoolArg(flag) };
        methodToJournal("setAsBasePresent", argsArray);
    }

    public void setLength(String simParameterName)
    {
        // Name overloads bind the quantity to a simulation parameter and value overloads set a
        // literal in the given units; both journal under the same method name, so only the
        // argument types tell them apart.
        setAndJournalSPQ("setLength", getLength(), simParameterName);
    }

    public void setLength( double length, Units units)
    {
        setAndJournalSPQ("setLength", getLength(), length, units);
    }

    public void setWidth(String simParameterName)
    {
        setAndJournalSPQ("setWidth", getWidth(), simParameterName);
    }

    public void setWidth(double width, Units units)
    {
        setAndJournalSPQ("setWidth", getWidth(), width, units);
    }

    public void setHeight(String simParameterName)
    {
        setAndJournalSPQ("setHeight", getHeight(), simParameterName);
    }

    public void setHeight(double height, Units units)
    {
        setAndJournalSPQ("setHeight", getHeight(), height, units);
    }

    public void setBaseThickness(String simParameterName)
    {
        setAndJournalSPQ("setBaseThickness", getBaseThickness(), simParameterName);
    }

    public void setBaseThickness(double baseThickness, Units units)
    {
        setAndJournalSPQ("setBaseThickness", getBaseThickness(), baseThickness, units);
    }

    @Override
    public QuickPartPhysicsDefinition getPhysicsDefinition(QuickPartWithDefinition qp)
    {
        // A new physics definition is built on every call; none is cached here.
        return new CompactHeatsinkPhysicsDefinition(qp);
    }

    @Override
    public String journalChild(ClientServerObject child)
    {
        String j = ((ClientServerObject)this).asJournalSymbol() + ".";
        j = super.journalChild(child);
        return j;
    }

    public boolean canMultiEditQuickParts(Collection<QuickPartWithDefinition> vQPWD)
    {
        // isBasePresent starts as true, but the first compact heatsink overwrites it, and
        // isBasePresentSet records that this reference value has been taken; an empty collection
        // skips the loop and returns true.
        boolean isBasePresentSet = false, isBasePresent = true;
        for (QuickPartWithDefinition qpwd : vQPWD) {
            // A part with any other definition type rejects the whole selection. Example: base
            // flags true, true, false: the first sets the reference to true, the second matches,
            // and the third differs and returns false.
            if (qpwd.getPartDef() instanceof CompactHeatsinkDefinition) {
                CompactHeatsinkDefinition chd = (CompactHeatsinkDefinition) qpwd.getPartDef();
                if(!isBasePresentSet){
                    isBasePresent =  chd.isBasePresent();
                    isBasePresentSet = true;
                    continue;
                }
                if (isBasePresent != chd.isBasePresent()){
                    return false;
                }
            }
            else {
                return false;
            }
        }
        return true;
    }

}
