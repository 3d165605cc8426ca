/*
 * Defines the cylinder chip quick part, which adds network-chip behavior to the cylinder geometry
 * base. The chip's network specification and values are not held here. Getters execute a named
 * command with this definition and the part and read the reply, while setters journal the call
 * first and then execute the set command. The specification drives isNetworkChip and
 * allowsInteractions, and canEdit blocks editing of any part whose geometry sits in a thermal
 * network region.
 */
package star.electroniccooling;

import java.util.Collection;
import java.util.Vector;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.DoubleVector;
import star.base.neo.DoubleVectorArg;
import star.base.neo.NeoIntArg;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoJournalObjectArg;
import star.base.neo.NeoProperty;
import star.common.GeometryPart;
import star.common.Region;
import star.common.ThermalNetworkRegion;
import star.electroniccooling.ui.CylinderChipPanel;
import star.locale.Localizer;
import star.locale.annotation.StarBean;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPart;
import star.quickobjects.QuickPartSurface;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.actions.QuickPartAction;
import star.quickobjects.ui.QuickObjectNode;
import star.quickobjects.ui.QuickPartEditPanel;

/*
 *  This class is the definition for the cylinder chip part based on the CylinderCadDefinition object
 *
 */
@StarBean(display = "Cylinder Chip Definition", hint = "Cylinder Chip")
public class CylinderChipDefinition extends CylinderCadDefinition implements ECoolNetworkChip
{
    @StarField("Cylinder Chip")
    private static final String CYLINDER_CHIP = Localizer.getField("CYLINDER_CHIP");

    public CylinderChipDefinition(ClientServerObjectKey key)
    {
        super(key);
    }

    /**
     * Only modes 0 and 1 are offered, and a fresh vector is built on each call.
     */
    @Override
    public Collection<Integer> getValidNetworkModes() {
        Collection<Integer> validNetworkModes = new Vector<>();
        validNetworkModes.add(0);
        validNetworkModes.add(1);
        return validNetworkModes;
    }
	 
    public String getPanelName() {
        return CYLINDER_CHIP;
    }

    @Override
    public QuickPartEditPanel getEditPanel(QuickPartWithDefinition part, boolean isCreating) {
        _editPanel = new CylinderChipPanel(part, isCreating);
        return (QuickPartEditPanel) _editPanel;
    }

    @Override
    public void setIcon(QuickObjectNode node) {
        node.setIconBaseWithExtension("star/electroniccooling/ui/icons/Chip.png");
    }

    @Override
    public Vector<QuickPartAction> getQuickPartSpecificActions() {
        return new Vector<>();
    }
    
    @Override
    public boolean isNetworkChip(QuickPartWithDefinition chipQP)
    {
        // A network specification of 0 means the chip is not a network chip
        if (this.getNetworkSpecification(chipQP) == 0)
        {
            return false;
        }
        return true;
    }
    
    /**
     * The inverse of isNetworkChip: with specification 1 the chip is a network chip and this
     * returns false, and with 0 it returns true. Each call runs the query command again.
     */
    public boolean allowsInteractions(QuickPartWithDefinition chipQP)
    {
        if (this.isNetworkChip(chipQP))
        {
            return false;
        }
        return true;
    }
    
    /**
     * Sends this definition and the part, and reads the integer NetworkSpecification from the
     * reply.
     */
    @Override
    public int getNetworkSpecification(QuickPartWithDefinition chipQP)
    {
        NeoProperty args = new NeoProperty();
        args.put("QuickPartDefinition", this);
        args.put("QuickPartWithDefinition", chipQP);
        
        NeoProperty response = execute("GetECoolNetworkChipSpecification", args);
        
        return response.getInt("NetworkSpecification");
    }
    
    /**
     * The journaled arguments are the part, the mode and the values, in the order of this
     * signature, while the command receives them as named keys.
     */
    @Override
    public void setNetworkSpecification(QuickPartWithDefinition chipQP, int selectedNetwork, DoubleVector values)
    {
        NeoProperty args = new NeoProperty();
        args.put("SelectedNetwork", selectedNetwork);
        args.put("NetworkValues", values);
        args.put("QuickPartDefinition", this);
        args.put("QuickPartWithDefinition", chipQP);
        
        NeoJournableArgument[] argsArray = { new NeoJournalObjectArg(chipQP),  new NeoIntArg(selectedNetwork), new DoubleVectorArg(values)};
        this.methodToJournal("setNetworkSpecification", argsArray);
        this.execute("SetECoolNetworkChipSpecification", args);
    }
    
    /**
     * Overload without values: the same command is sent with no NetworkValues key, and the
     * journaled call has two arguments.
     */
    @Override
    public void setNetworkSpecification(QuickPartWithDefinition chipQP, int selectedNetwork)
    {
        NeoProperty args = new NeoProperty();
        args.put("SelectedNetwork", selectedNetwork);
        args.put("QuickPartDefinition", this);
        args.put("QuickPartWithDefinition", chipQP);
        
        NeoJournableArgument[] argsArray = { new NeoJournalObjectArg(chipQP),  new NeoIntArg(selectedNetwork)};
        this.methodToJournal("setNetworkSpecification", argsArray);
        this.execute("SetECoolNetworkChipSpecification", args);
    }
    
    @Override
    public DoubleVector getNetworkValues(QuickPartWithDefinition chipQP)
    {
        NeoProperty args = new NeoProperty();
        args.put("QuickPartDefinition", this);
        args.put("QuickPartWithDefinition", chipQP);
        
        // The reply key matches the one setNetworkSpecification uses when it sends values.
        NeoProperty response = execute("GetECoolNetworkChipValues", args);
        
        return response.getDoubleVector("NetworkValues");
    }
    
    /**
     * Checks every geometry part of the surface's quick part, and if any one is assigned a region
     * whose type is ThermalNetworkRegion, the surface is not editable. Parts with no region are
     * skipped, and a quick part with no geometry parts yields true.
     */
    public boolean canEdit(QuickPartSurface qps)
    {
        QuickPart qp = qps.getPart();
        for (GeometryPart gp : qp.getGeometryParts())
        {
            Region r = gp.hasRegion();
            if (r != null)
            {
                if (r.getRegionType() instanceof ThermalNetworkRegion)
                {
                    return false;
                }
            }
        }
        return true;
    }
    
    @Override
    public String journalChild(ClientServerObject child)
    {
        String j = asJournalSymbol() + ".";
        j = super.journalChild(child);
        return j;
    }
}
