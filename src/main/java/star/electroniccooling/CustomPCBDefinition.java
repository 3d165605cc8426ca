/*
 * Defines the custom PCB quick-part type: it supplies the panel name, icon, badge and edit panel
 * that the UI asks for, and fetches per-part laminate storage by executing a named command with
 * this definition and the part as arguments. Thickness is not set here, since getThickness returns
 * null and getMaxThickness sets no bound, and journalChild builds the journal text that names a
 * child of this object.
 */
package star.electroniccooling;

import java.awt.Image;
import java.util.Vector;

import org.openide.util.ImageUtilities;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoProperty;
import star.cadmodeler.CadModelScalarQuantity;
import star.electroniccooling.ui.CustomPCBPanel;
import star.locale.Localizer;
import star.locale.annotation.StarBean;
import star.locale.annotation.StarField;
import star.quickobjects.PCBLaminateDefinition;
import star.quickobjects.PCBLaminatePartStorage;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.SingularCustomDefinition;
import star.quickobjects.actions.QuickPartAction;
import star.quickobjects.ui.QuickObjectNode;
import star.quickobjects.ui.QuickPartEditPanel;

/*
 *  This class is the definition for the custom PCB part based on the PCBLaminateDefinition object
 *
 */
@StarBean(display = "Custom PCB Definition", hint = "Custom PCB")
public class CustomPCBDefinition extends SingularCustomDefinition implements PCBLaminateDefinition
{
    /**
     * Panel title returned by getPanelName, looked up once through Localizer when the class loads.
     */
    @StarField("Custom PCB")
    private static final String CUSTOM_PCB = Localizer.getField("CUSTOM_PCB");

    public CustomPCBDefinition(ClientServerObjectKey key)
    {
        super(key);
    }

    public String getPanelName() {
        return CUSTOM_PCB;
    }

    public Vector<QuickPartAction> getQuickPartSpecificActions() {
        return new Vector<>();
    }

    public void setIcon(QuickObjectNode node) {
        node.setIconBaseWithExtension("star/electroniccooling/ui/icons/PCB.png");
    }

    public QuickPartEditPanel getEditPanel(QuickPartWithDefinition part, boolean isCreating) {
        // A new panel is built on every call and kept in the inherited _editPanel field, replacing
        // any earlier one.
        _editPanel = new CustomPCBPanel(part, isCreating);
        return (QuickPartEditPanel) _editPanel;
    }

    public Image getBadge() {
        return ImageUtilities.loadImage( "star/electroniccooling/ui/icons/CustomBadge.png");
    }
    
    @Override
    public PCBLaminatePartStorage getPCBLaminatePartStorage(QuickPartWithDefinition qpwd)
    {
        NeoProperty args = new NeoProperty();
        args.put("PCBLaminateDefinition", this);
        args.put("QuickPartWithDefinition", qpwd);
        
        // The reply is checked for the PCBLaminatePartStorage key below; if the key is absent,
        // null is returned and nothing is journaled.
        NeoProperty response = execute("GetPCBLaminatePartStorage", args);
        
        if (response.containsKey("PCBLaminatePartStorage"))
        {
            // The storage is resolved through the object registry, then the call is journaled with
            // the part as its argument and the storage as its result, so the journal entry carries
            // what the call returned.
            PCBLaminatePartStorage storage = (PCBLaminatePartStorage) response.getObject("PCBLaminatePartStorage", getObjectRegistry());
            NeoJournableArgument[] argsArray = { qpwd };
            methodToJournal("getPCBLaminatePartStorage", argsArray, storage, PCBLaminatePartStorage.class);
            return storage;
        }
        else
        {
            return null;
        }
    }
    
    @Override
    public CadModelScalarQuantity getThickness()
    {
        return null;
    }
    
    /**
     * Returning Double.MAX_VALUE means this definition sets no upper limit on thickness.
     */
    public double getMaxThickness()
    {
        return Double.MAX_VALUE;
    }
    
    @Override
    public String journalChild(ClientServerObject child)
    {
        String j = asJournalSymbol() + ".";
        // Compares by reference with what getThickness returns; a match gives this object's
        // journal symbol followed by getThickness(), and anything else is named by the superclass.
        if (child == this.getThickness())
        {
            j += "getThickness()";
        }
        else
        {
            j = super.journalChild(child);
        }
        return j;
    }
}
