/*
 * Template part definition for an enclosure, a block shelled to a given thickness. Its dimensions
 * come from the EnclosureFeature behind this part. Setters change the feature parameters, either
 * as a value with units or bound to a named parameter, and journal the change. Shell direction,
 * origin reference and open faces are changed by named server commands, with the call journaled.
 * It also supplies the enclosure edit panel, the node icon and an empty list of part-specific
 * actions.
 */
package star.electroniccooling;

import java.util.Vector;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoBoolArg;
import star.base.neo.NeoIntArg;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoJournalObjectArg;
import star.base.neo.NeoProperty;
import star.cadmodeler.CadModelScalarQuantity;
import star.common.Units;
import star.electroniccooling.ui.EnclosurePanel;
import star.locale.Localizer;
import star.locale.annotation.StarBean;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.TemplatePartDefinition;
import star.quickobjects.actions.QuickPartAction;
import star.quickobjects.ui.QuickObjectNode;
import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.vis.QuickGeometryObjectCadFace;

@StarBean(display="Enclosure Definition",hint="Enclosure ")
public class EnclosureDefinition extends TemplatePartDefinition{

    @StarField("Enclosure")
    private static final String ENCLOSURE = Localizer.getField("ENCLOSURE");
   
    
    
    public EnclosureDefinition(ClientServerObjectKey sk){
        super(sk);
    }
    
    public String getPanelName() {
        // Panel title is the localized "Enclosure" field.
        return ENCLOSURE;
    }
  
    
    public void setIcon(QuickObjectNode qon) {
        qon.setIconBaseWithExtension("star/electroniccooling/ui/icons/EnclosureQuickPart.png");
    }
    
    
    public Vector<QuickPartAction> getQuickPartSpecificActions() {
        Vector<QuickPartAction> result = new Vector<QuickPartAction>();
        // No enclosure-specific actions; each call returns a new empty vector.
        return result;
    }
    
    
    public EnclosureFeature getFeature(){
        // The geometry feature must be an EnclosureFeature, or the cast throws. All dimension
        // getters and setters below go through it.
        return (EnclosureFeature) this.getGeometryFeature();
    }
    
    public CadModelScalarQuantity getLength(){
        return getFeature().getLength();
    }
    
    public CadModelScalarQuantity getWidth(){
        return getFeature().getWidth();
    }
    
    public CadModelScalarQuantity getHeight(){
        return getFeature().getHeight();
    }
    
    public CadModelScalarQuantity getThickness(){
        return getFeature().getThickness();
    }
    
    public boolean getOutwardShelling(){
        return getFeature().getOutwardShelling();
    }
    
    public void setOutwardShelling(boolean position){
        NeoProperty np = new NeoProperty();
        // Outward shelling is sent under the "IsForward" key. The server command runs before the
        // call is journaled.
        np.put("IsForward", position);
        execute("SetOutwardShelling", np);
        
        NeoJournableArgument [] args = {new NeoBoolArg(position)};
        methodToJournal("setOutwardShelling", args);
    }
    
    public QuickPartEditPanel getEditPanel(QuickPartWithDefinition qp, boolean isCreating) {
        // Each call builds a new EnclosurePanel and stores it in the inherited _editPanel field,
        // replacing any earlier panel.
        _editPanel = new EnclosurePanel(qp,isCreating);
        return (QuickPartEditPanel)_editPanel;
    }
   
    public int getOriginReference() {
        // Not cached: every call asks the server and reads "OriginReference" from the reply.
        NeoProperty np = execute("GetEnclosureOriginRef");
        return np.getInt("OriginReference");
    }

    public void setOriginReference(int originRef) {
        NeoProperty np = new NeoProperty();
        np.put("OriginReference", originRef);
        execute("SetEnclosureOriginRef", np);
    
        NeoJournableArgument [] args = {new NeoIntArg(originRef)};
        methodToJournal("setOriginReference", args);
    }
    
//    ================================================================================== 
//    Methods setting parameters
//==================================================================================
    public void setLength(double value, Units units){
        // The value-and-units form passes true to setAndJournalSPQ. The String overload instead
        // binds the quantity to the named parameter.
        setAndJournalSPQ("setLength", getLength(), value, units, true);
    }
    
    public void setLength(String parameterName){
        setAndJournalSPQ("setLength", getLength(), parameterName);
    }
    
    public void setWidth(double value, Units units){
        setAndJournalSPQ("setWidth", getWidth(), value, units, true);
    }
    
    public void setWidth(String parameterName){
        setAndJournalSPQ("setWidth", getWidth(), parameterName);
    }
    
    public void setHeight(double value, Units units){
        setAndJournalSPQ("setHeight", getHeight(), value, units, true);
    }
    
    public void setHeight(String parameterName){
        setAndJournalSPQ("setHeight", getHeight(), parameterName);
    }
    
    public void setThickness(double value, Units units){
        setAndJournalSPQ("setThickness", getThickness(), value, units, true);
    }
    
    public void setThickness(String parameterName){
        setAndJournalSPQ("setThickness", getThickness(), parameterName);
    }
    
    public void createOpenFace(QuickGeometryObjectCadFace pickedFace){
        NeoProperty np =  new NeoProperty();
        np.put("CadFace", pickedFace);
    
        NeoJournableArgument [] args = {new NeoJournalObjectArg(pickedFace)};
        // Here the call is journaled before the server command, the reverse of the setters above.
        methodToJournal("createOpenFace", args);
        execute("CreateEnclosureOpenFace", np);
    }
    
    public void restoreAllOpenFaces(){
        methodToJournal("restoreAllOpenFaces");
        // Takes no arguments; the server restores every open face of this enclosure.
        execute("RestoreAllOpenEnclosureFaces");
    }
    
    
    
    @Override
    public String journalChild(ClientServerObject cso) {
        String j = asJournalSymbol() + ".";
        j = super.journalChild(cso);
        return j;
    }
}
