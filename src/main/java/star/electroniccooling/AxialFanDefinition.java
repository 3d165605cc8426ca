package star.electroniccooling;

import java.util.Vector;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoIntArg;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoProperty;
import star.cadmodeler.CadModelScalarQuantity;
import star.common.Units;
import star.electroniccooling.ui.AxialFanPanel;
import star.locale.Localizer;
import star.locale.annotation.StarBean;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPartPhysicsDefinition;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.actions.QuickPartAction;
import star.quickobjects.ui.QuickObjectNode;
import star.quickobjects.ui.QuickPartEditPanel;

/**
 * Feature defined to generate Axial Fan using feature operations
 * Axial Fan Geometry
 *        +-------------------------------------------+
 *        |             +-----------------+           |
 *        |             |     \  full  /  |           |
 *        |             |    ---      --- |           |
 *        | housing     | hub -- fan --   |           |
 *        |             |    ---      --- |           |
 *        |             |      /    \     |           |
 *        |             +-----------------+           |
 *        +-------------------------------------------+
 **/
@StarBean(display = "Axial Fan Definition", hint = "Axial Fan ")
public class AxialFanDefinition extends BaseAxialFanDefinition
{
    public AxialFanDefinition(ClientServerObjectKey key)
    {
        super(key);
    }

    @StarField("Axial Fan")
    private static final String AXIAL_FAN = Localizer.getField("AXIAL_FAN");

    public String getPanelName()
    {
        return AXIAL_FAN;
    }

    public void setIcon(QuickObjectNode node)
    {
        node.setIconBaseWithExtension("star/electroniccooling/ui/icons/Fan.png");
    }

    public Vector<QuickPartAction> getQuickPartSpecificActions()
    {
        return new Vector<QuickPartAction>();
    }

    public AxialFanFeature getFeature()
    {
        // The cast assumes the geometry feature of this definition is an AxialFanFeature; any
        // other feature type throws ClassCastException.
        return (AxialFanFeature)getGeometryFeature();
    }

    public CadModelScalarQuantity getLength()
    {
        return getFeature().getLength();
    }

    public CadModelScalarQuantity getWidth()
    {
        return getFeature().getWidth();
    }

    public CadModelScalarQuantity getHubRadius()
    {
        return getFeature().getHubRadius();
    }

    public CadModelScalarQuantity getFanRadius()
    {
        return getFeature().getFanRadius();
    }

    public QuickPartEditPanel getEditPanel(QuickPartWithDefinition part, boolean isCreating)
    {
        // A new panel is built on every call and replaces the one kept in _editPanel, so only the
        // most recent panel stays referenced.
        _editPanel = new AxialFanPanel(part, isCreating);
        return (QuickPartEditPanel) _editPanel;
    }

    /**
     * Change the Length for this geometry definition
     *
     * @param length new value (in specified units)
     * @param units specified units
     */
    public void setLength(double length, Units units)
    {
        // The journalled method name must match this public setter so that replaying the journal
        // calls the same overload.
        setAndJournalSPQ("setLength", getLength(), length, units);
    }

    /**
     * Change the Length for this geometry definition
     *
     * @param simParameterName the name of a simulation parameter to bind this
     * quantity to
     */
    public void setLength(String simParameterName)
    {
        // Binds the length to a named simulation parameter instead of a fixed value; the same
        // journal name as the numeric overload is kept.
        setAndJournalSPQ("setLength", getLength(), simParameterName);
    }

    /**
     * Change the Width for this geometry definition
     *
     * @param width new value (in specified units)
     * @param units specified units
     */
    public void setWidth(double width, Units units)
    {
        setAndJournalSPQ("setWidth", getWidth(), width, units);
    }

    /**
     * Change the Width for this geometry definition
     *
     * @param simParameterName the name of a simulation parameter to bind this
     * quantity to
     */
    public void setWidth(String simParameterName)
    {
        setAndJournalSPQ("setWidth", getWidth(), simParameterName);
    }

    /**
     * Change the Hub Radius for this geometry definition
     *
     * @param radius new value (in specified units)
     * @param units specified units
     */
    public void setHubRadius(double radius, Units units)
    {
        setAndJournalSPQ("setHubRadius", getHubRadius(), radius, units);
    }

    /**
     * Change the Hub Radius for this geometry definition
     *
     * @param simParameterName the name of a simulation parameter to bind this
     * quantity to
     */
    public void setHubRadius(String simParameterName)
    {
        setAndJournalSPQ("setHubRadius", getHubRadius(), simParameterName);
    }

    /**
     * Change the Fan Radius for this geometry definition
     *
     * @param radius new value (in specified units)
     * @param units specified units
     */
    public void setFanRadius(double radius, Units units)
    {
        setAndJournalSPQ("setFanRadius", getFanRadius(), radius, units);
    }

    /**
     * Change the Fan Radius for this geometry definition
     *
     * @param simParameterName the name of a simulation parameter to bind this
     * quantity to
     */
    public void setFanRadius(String simParameterName)
    {
        setAndJournalSPQ("setFanRadius", getFanRadius(), simParameterName);
    }

    /**
     * Determines the orientation of the origin for the axial fan part.
     *
     * @return the orientation integer identifier.
     */
    public int getOriginReference()
    {
        // The origin reference is held on the server, so every call makes a round trip rather than
        // reading a cached value.
        NeoProperty args = execute("GetAxialFanOriginRef");
        return args.getInt("OriginReference");
    }

    /**
     * Set the orientation of the origin for the axial fan part.
     *
     * @param orgRef the orientation integer identifier
     */
    public void setOriginReference(int orgRef)
    {
        NeoProperty args = new NeoProperty();
        args.put("OriginReference", orgRef);
        // The server is updated before journalling, so the journal records only calls that were
        // already sent.
        execute("SetAxialFanOriginRef", args);

        // The integer is wrapped as a journal argument so replay passes the same identifier back
        // to setOriginReference.
        NeoJournableArgument[] argsArray = {new NeoIntArg(orgRef)};
        methodToJournal("setOriginReference", argsArray);
    }

    @Override
    public QuickPartPhysicsDefinition getPhysicsDefinition(QuickPartWithDefinition qp)
    {
        return new AxialFanPhysicsDefinition(qp);
    }

    @Override
    public String journalChild(ClientServerObject child)
    {
        // This prefix is overwritten by the superclass result on the next line, so the returned
        // text comes only from super.journalChild.
        String j = asJournalSymbol() + ".";

        j = super.journalChild(child);

        return j;
    }
}
