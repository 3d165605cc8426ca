/*
 * Supplies the QuickParts definition for a cross cut heatsink. Geometry getters read through the
 * CrossCutHeatsinkFeature. The staggered, unibody and origin reference states are asked of the
 * server by command on each call. Dimension setters use setAndJournalSPQ with either a value and
 * units or a simulation parameter name. The flag, origin reference and pin count setters build a
 * NeoProperty, run a named server command and then journal the call with its argument; the count
 * mode flag is read from the feature but set through such a command.
 */
package star.electroniccooling;

import java.util.Vector;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoBoolArg;
import star.base.neo.NeoIntArg;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoProperty;
import star.base.neo.NeoStringArg;
import star.cadmodeler.CadModelScalarQuantity;
import star.common.Units;
import star.electroniccooling.ui.CrossCutHeatsinkPanel;
import star.locale.Localizer;
import star.locale.annotation.StarBean;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.TemplatePartDefinition;
import star.quickobjects.actions.QuickPartAction;
import star.quickobjects.ui.QuickObjectNode;
import star.quickobjects.ui.QuickPartEditPanel;

@StarBean(display="Cross Cut Heatsink Definition", hint="Cross Cut Heatsink")
public class CrossCutHeatsinkDefinition extends TemplatePartDefinition 
{
    /**
     * Localized label resolved at class load and returned as the panel name.
     */
    @StarField("Cross Cut Heatsink")
    private static final String CROSS_CUT_HEATSINK = Localizer.getField("CROSS_CUT_HEATSINK");

    public CrossCutHeatsinkDefinition(ClientServerObjectKey key)
    {
        super(key);
    }

    public String getPanelName()
    {
        return CROSS_CUT_HEATSINK;
    }

    public Vector<QuickPartAction> getQuickPartSpecificActions()
    {
        // A new empty vector on each call, so no extra actions are offered for this part type.
        return new Vector<QuickPartAction>();
    }

    public QuickPartEditPanel getEditPanel(QuickPartWithDefinition part, boolean isCreating)
    {
        // Each call replaces the inherited _editPanel with a new panel for this part.
        this._editPanel = new CrossCutHeatsinkPanel(part, isCreating);
        return (QuickPartEditPanel)this._editPanel;
    }

    public CrossCutHeatsinkFeature getFeature() 
    {
        // Every geometry getter below casts through this; a geometry feature of another type
        // throws ClassCastException.
        return (CrossCutHeatsinkFeature)getGeometryFeature();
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

    public CadModelScalarQuantity getPinWidth()
    {
        return getFeature().getPinWidth();
    }

    public CadModelScalarQuantity getPinLength()
    {
        return getFeature().getPinLength();
    }

    public CadModelScalarQuantity getPinOffset()
    {
        return getFeature().getPinOffset();
    }

    public CadModelScalarQuantity getBaseThickness()
    {
        return getFeature().getBaseThickness();
    }

    public CadModelScalarQuantity getHeight()
    {
         return getFeature().getHeight();
    }

    public CadModelScalarQuantity getPinPitchX() 
    {
        return getFeature().getPinPitchX();
    }

    public CadModelScalarQuantity getPinPitchY()
    {
        return getFeature().getPinPitchY();
    }

    /**
     * Pin counts are returned as CAD scalar quantities rather than ints, while the matching
     * setters take either an int or a parameter name.
     */
    public CadModelScalarQuantity getPinCountX()
    {
        return getFeature().getPinCountX();
    }

    public CadModelScalarQuantity getPinCountY()
    {
        return getFeature().getPinCountY();
    }

    public Boolean getCountModeFlag()
    {
        return getFeature().getCountModeFlag();
    }

    public double getCadTolerance()
    {
        return getFeature().getCadTolerance();
    }

    public void setModeToCount(Boolean flag)
    {
        NeoProperty args = new NeoProperty();
        // booleanValue unboxes the flag, so a null flag throws NullPointerException before any
        // command is sent; setAsStaggered and setAsUnibody behave the same way.
        args.put("CountModeFlag", flag.booleanValue());
        execute("SetCrossCutHeatsinkToCountMode", args);
        NeoJournableArgument[] argsArray = { (NeoJournableArgument)new NeoBoolArg(flag) };
        methodToJournal("setModeToCount", argsArray);
    }
    
    public Boolean isStaggered()
    {
        // Each call asks the server and reads the answer from the StaggeredFlag key of the
        // returned properties; nothing is cached here.
        NeoProperty args = execute("IsCrossCutHeatsinkStaggered");
        return args.getBoolean("StaggeredFlag");
    }
    public void setAsStaggered(Boolean flag)
    {
        NeoProperty args = new NeoProperty();
        args.put("StaggeredFlag", flag.booleanValue());
        execute("SetCrossCutHeatsinkStaggered", args);
        NeoJournableArgument[] argsArray = { (NeoJournableArgument)new NeoBoolArg(flag) };
        methodToJournal("setAsStaggered", argsArray);
    }
    public Boolean isUnibody()
    {
        NeoProperty args = execute("IsCrossCutHeatsinkUnibody");
        // Read fresh from the server under UnibodyFlag, the key setAsUnibody writes.
        return args.getBoolean("UnibodyFlag");
    }
    public int getOriginReference()
    {
        // Read as an int under OriginReference, the key setOriginReference writes.
        NeoProperty args = execute("GetCrossCutHeatsinkOriginRef");
        return args.getInt("OriginReference");
    }
    public void setAsUnibody(Boolean flag)
    {
        NeoProperty args = new NeoProperty();
        args.put("UnibodyFlag", flag.booleanValue());
        execute("SetCrossCutHeatsinkUnibody", args);
        NeoJournableArgument[] argsArray = { (NeoJournableArgument)new NeoBoolArg(flag) };
        methodToJournal("setAsUnibody", argsArray);
    }
    public void setOriginReference(int orgRef)
    {
        NeoProperty args = new NeoProperty();
        args.put("OriginReference", orgRef);
        execute("SetCrossCutHeatsinkOriginRef", args);
        // The same int is journaled as a NeoIntArg after the command runs.
        NeoJournableArgument[] argsArray = { (NeoJournableArgument)new NeoIntArg(orgRef) };
        methodToJournal("setOriginReference", argsArray);
    }
    
    /**
     * Value overloads set a literal in the given units and name overloads bind to a simulation
     * parameter; both journal under the same method name, so only the argument types tell them
     * apart.
     */
    public void setLength( double length, Units units)
    {
        setAndJournalSPQ("setLength", getLength(), length, units);
    }

    public void setLength(String simParameterName)
    {
        setAndJournalSPQ("setLength", getLength(), simParameterName);
    }

    public void setWidth( double width, Units units)
    {
        setAndJournalSPQ("setWidth", getWidth(), width, units);
    }
    
    public void setWidth(String simParameterName)
    {
        setAndJournalSPQ("setWidth", getWidth(), simParameterName);
    }

    public void setHeight(double height, Units units)
    {
        setAndJournalSPQ("setHeight", getHeight(), height, units);
    }
    
    public void setHeight(String simParameterName)
    {
        setAndJournalSPQ("setHeight", getHeight(), simParameterName);
    }

    public void setPinWidth(double pinWidth, Units units)
    {
        setAndJournalSPQ("setPinWidth", getPinWidth(), pinWidth, units);
    }
    
    public void setPinWidth(String simParameterName)
    {
        setAndJournalSPQ("setPinWidth", getPinWidth(), simParameterName);
    }

    public void setPinLength(double pinLength, Units units)
    {
        setAndJournalSPQ("setPinLength", getPinLength(), pinLength, units);
    }
    
    public void setPinLength(String simParameterName)
    {
        setAndJournalSPQ("setPinLength", getPinLength(), simParameterName);
    }

    public void setPinOffset(double pinOffset, Units units)
    {
        setAndJournalSPQ("setPinOffset", getPinOffset(), pinOffset, units);
    }

    public void setPinOffset(String simParameterName)
    {
        setAndJournalSPQ("setPinOffset", getPinOffset(), simParameterName);
    }

    public void setPinPitchX(double pinPitch, Units units)
    {
        setAndJournalSPQ("setPinPitchX", getPinPitchX(), pinPitch, units);
    }
    
    public void setPinPitchX(String simParameterName)
    {
        setAndJournalSPQ("setPinPitchX", getPinPitchX(), simParameterName);
    }

    public void setPinPitchY(double pinPitch, Units units)
    {
        setAndJournalSPQ("setPinPitchY", getPinPitchY(), pinPitch, units);
    }
    
    public void setPinPitchY(String simParameterName)
    {
        setAndJournalSPQ("setPinPitchY", getPinPitchY(), simParameterName);
    }

    public void setBaseThickness(double baseThickness, Units units)
    {
        setAndJournalSPQ("setBaseThickness", getBaseThickness(), baseThickness, units);
    }

    public void setBaseThickness(String simParameterName)
    {
        setAndJournalSPQ("setBaseThickness", getBaseThickness(), simParameterName);
    }
    
    public void setCrossCutHeatsinkPinCountX(int Count)
    {
        NeoProperty args = new NeoProperty();
        // The literal count goes to the server under PinCountX; the name overload sends the same
        // command under SimulationParameter instead.
        args.put("PinCountX", Count);
        execute("SetCrossCutHeatsinkPinCountX", args);
        NeoJournableArgument[] argsArray = { (NeoJournableArgument)new NeoIntArg(Count) };
        methodToJournal("setCrossCutHeatsinkPinCountX", argsArray);
    }
    
    public void setCrossCutHeatsinkPinCountX(String simParameterName)
    {
        NeoProperty args = new NeoProperty();
        // The server gets the name with a "$" prefix, e.g. "nPins" is sent as "$nPins", while the
        // journal records the bare name as a NeoStringArg matching this overload's String
        // parameter.
        args.put("SimulationParameter", "$" + simParameterName);
        execute("SetCrossCutHeatsinkPinCountX", args);
        NeoJournableArgument[] argsArray = { (NeoJournableArgument)new NeoStringArg(simParameterName) };
        methodToJournal("setCrossCutHeatsinkPinCountX", argsArray);
    }
    
    public void setCrossCutHeatsinkPinCountY(int Count)
    {
        NeoProperty args = new NeoProperty();
        // Mirrors the X setter with the PinCountY key and the Y command.
        args.put("PinCountY", Count);
        execute("SetCrossCutHeatsinkPinCountY", args);
        NeoJournableArgument[] argsArray = { (NeoJournableArgument)new NeoIntArg(Count) };
        methodToJournal("setCrossCutHeatsinkPinCountY", argsArray);
    }
    
    public void setCrossCutHeatsinkPinCountY(String simParameterName)
    {
        NeoProperty args = new NeoProperty();
        // As for X, the request carries "$" plus the name and the journal carries the bare name.
        args.put("SimulationParameter", "$" + simParameterName);
        execute("SetCrossCutHeatsinkPinCountY", args);
        NeoJournableArgument[] argsArray = { (NeoJournableArgument)new NeoStringArg(simParameterName) };
        methodToJournal("setCrossCutHeatsinkPinCountY", argsArray);
    }  

    @Override
    public String journalChild(ClientServerObject child)
    {
        String j = ((ClientServerObject)this).asJournalSymbol() + ".";
        j = super.journalChild(child);
        return j;
    }
    
}
