/*
 * Defines the custom radial fan quick-part type, supplying its panel name, icon, badge, edit panel
 * and physics definition. The inlet and outlet CAD faces are not stored on this object: each add,
 * set or fill method packs face vectors into a NeoProperty, journals the call and then executes a
 * named command. The getters execute a command and resolve the reply's CadFaces vector through the
 * object registry. Surfaces that carry a special contact surface code are not editable.
 */
package star.electroniccooling;

import java.awt.Image;
import java.util.Vector;

import org.openide.util.ImageUtilities;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoCommandHelper;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoJournalObjectVectorArg;
import star.base.neo.NeoProperty;
import star.electroniccooling.ui.CustomRadialFanPanel;
import star.locale.Localizer;
import star.locale.annotation.StarBean;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPartInstance;
import star.quickobjects.QuickPartPhysicsDefinition;
import star.quickobjects.QuickPartSurface;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.SingularCustomDefinition;
import star.quickobjects.actions.QuickPartAction;
import star.quickobjects.ui.QuickObjectNode;
import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.vis.QuickGeometryObjectCadFace;

/*
 *  This class is the definition for the custom radial fan part
 *
 */
@StarBean(display = "Custom Radial Fan Definition", hint = "Custom Radial Fan")
public class CustomRadialFanDefinition extends SingularCustomDefinition
{
    /**
     * Panel title returned by getPanelName, read once through Localizer when the class loads.
     */
    @StarField("Custom Radial Fan")
    private static final String CUSTOM_RADIAL_FAN = Localizer.getField("CUSTOM_RADIAL_FAN");

    public CustomRadialFanDefinition(ClientServerObjectKey key)
    {
        super(key);
    }
    
    public String getPanelName() {
        return CUSTOM_RADIAL_FAN;
    }

    public Vector<QuickPartAction> getQuickPartSpecificActions() {
        return new Vector<>();
    }

    public void setIcon(QuickObjectNode node) {
        node.setIconBaseWithExtension("star/electroniccooling/ui/icons/RadialBlower.png");
    }

    public QuickPartEditPanel getEditPanel(QuickPartWithDefinition part, boolean isCreating) {
        // Each call builds a fresh panel and stores it in the inherited _editPanel field before
        // returning it.
        _editPanel = new CustomRadialFanPanel(part, isCreating);
        return (QuickPartEditPanel) _editPanel;
    }
    
    public boolean canEdit(QuickPartSurface qps)
    {
        // Only ordinary surfaces (no special contact surface) are editable
        if (qps.getSpecialContactSurface() != 0)
        {
            return false;
        }
        return true;
    }
    
    public Image getBadge() {
        return ImageUtilities.loadImage( "star/electroniccooling/ui/icons/CustomBadge.png");
    }
    
    /**
     * Inlet and outlet faces go under separate keys in a single command, so both lists travel
     * together. The call is journaled before the command runs, so the journal entry is already
     * written if execute then throws.
     */
    public void addInletAndOutletCadFaces(Vector<QuickGeometryObjectCadFace> inletCadFaces, Vector<QuickGeometryObjectCadFace> outletCadFaces)
    {
        NeoProperty args = new NeoProperty();
        NeoCommandHelper.addClientServerObjectsTo(args, "InletCadFaces", inletCadFaces);
        NeoCommandHelper.addClientServerObjectsTo(args, "OutletCadFaces", outletCadFaces);
        
        NeoJournableArgument[] argsArray = { new NeoJournalObjectVectorArg(inletCadFaces), new NeoJournalObjectVectorArg(outletCadFaces) };
        methodToJournal("addInletAndOutletCadFaces", argsArray);
        execute("AddInletOutletCadFaces", args);
    }
    
    /**
     * Same pattern as the combined add, but the faces are sent under the generic CadFaces key and
     * only the command name tells inlet from outlet.
     */
    public void addInletCadFaces(Vector<QuickGeometryObjectCadFace> cadFaces)
    {
        NeoProperty args = new NeoProperty();
        NeoCommandHelper.addClientServerObjectsTo(args, "CadFaces", cadFaces);
        
        NeoJournableArgument[] argsArray = { new NeoJournalObjectVectorArg(cadFaces) };
        methodToJournal("addInletCadFaces", argsArray);
        execute("AddInletCadFaces", args);
    }
    
    public void addOutletCadFaces(Vector<QuickGeometryObjectCadFace> cadFaces)
    {
        NeoProperty args = new NeoProperty();
        NeoCommandHelper.addClientServerObjectsTo(args, "CadFaces", cadFaces);
        
        NeoJournableArgument[] argsArray = { new NeoJournalObjectVectorArg(cadFaces) };
        methodToJournal("addOutletCadFaces", argsArray);
        execute("AddOutletCadFaces", args);
    }

    /**
     * The command takes no arguments; the reply's CadFaces vector is resolved into face objects
     * through the object registry.
     */
    public Vector<QuickGeometryObjectCadFace> getInletCadFaces()
    {
        NeoProperty args = new NeoProperty();
        
        NeoProperty response = execute("GetInletCadFaces", args);    
        
        return response.getObjectVector("CadFaces", getObjectRegistry());	 
    }
    
    public Vector<QuickGeometryObjectCadFace> getOutletCadFaces()
    {
        NeoProperty args = new NeoProperty();
        
        NeoProperty response = execute("GetOutletCadFaces", args);    
        
        return response.getObjectVector("CadFaces", getObjectRegistry());	 
    }
    
    /**
     * A new RadialFanPhysicsDefinition wrapping the given part is built on every call; none is
     * cached.
     */
    public QuickPartPhysicsDefinition getPhysicsDefinition(QuickPartWithDefinition qp)
    {
        return new RadialFanPhysicsDefinition(qp);
    }
    
    /**
     * Sends both face vectors under the same keys as addInletAndOutletCadFaces, but through the
     * SetRadialFanInletAndOutletFaces command and journaled under its own method name.
     */
    public void setRadialFanInletAndOutletFaces(Vector<QuickGeometryObjectCadFace> inletCadFaces, Vector<QuickGeometryObjectCadFace> outletCadFaces)
    {
        NeoProperty args = new NeoProperty();
        NeoCommandHelper.addClientServerObjectsTo(args, "InletCadFaces", inletCadFaces);
        NeoCommandHelper.addClientServerObjectsTo(args, "OutletCadFaces", outletCadFaces);
        
        NeoJournableArgument[] argsArray = { new NeoJournalObjectVectorArg(inletCadFaces), new NeoJournalObjectVectorArg(outletCadFaces) };
        methodToJournal("setRadialFanInletAndOutletFaces", argsArray);
        execute("SetRadialFanInletAndOutletFaces", args);
    }
    
    /**
     * Takes no input: an empty argument array is journaled so the recorded call has no arguments,
     * and an empty property is sent with the command.
     */
    public void fillInletOutletCadFaces()
    {
        NeoProperty args = new NeoProperty();
        
        NeoJournableArgument[] argsArray = {  };
        methodToJournal("fillInletOutletCadFaces", argsArray);
        execute("FillInletOutletCadFaces", args);
    }
    
    /**
     * Unlike getInletCadFaces, this asks about one fan instance, passed under the RadialFan key;
     * the faces come back under CadFaces.
     */
    public Vector<QuickGeometryObjectCadFace> getRadialFanInletFaces(QuickPartInstance radialFan)
    {
        NeoProperty args = new NeoProperty();
        args.put("RadialFan", radialFan);
        
        NeoProperty response = execute("GetRadialFanInletFaces", args);    
        
        return response.getObjectVector("CadFaces", getObjectRegistry());	 
    }
    
    /**
     * Mirror of getRadialFanInletFaces using the outlet command, with the same RadialFan argument
     * and CadFaces reply key.
     */
    public Vector<QuickGeometryObjectCadFace> getRadialFanOutletFaces(QuickPartInstance radialFan)
    {
        NeoProperty args = new NeoProperty();
        args.put("RadialFan", radialFan);
        
        NeoProperty response = execute("GetRadialFanOutletFaces", args);    
        
        return response.getObjectVector("CadFaces", getObjectRegistry());	 
    }
    
}
