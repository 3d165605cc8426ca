/*
 * Client side of an axial fan quick part that holds no local state: every query or action builds a
 * NeoProperty, sends a named command through execute, and reads keys from the response, so each
 * call asks the server afresh. Lookups return null, or true for the two boolean queries, when the
 * expected key is absent. canEdit depends on getFrontQPS and getBackQPS to refuse editing of those
 * two surfaces. The two direction-changing actions run on the server first, then journal the call,
 * then rebuild a PhysicsBucket from the returned BucketInfo.
 */
package star.electroniccooling;

import java.util.Vector;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoBoolArg;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoProperty;
import star.common.BoundaryInterface;
import star.common.PartSurface;
import star.common.PartSurfaceContact;
import star.locale.annotation.StarBean;
import star.quickobjects.PhysicsBucket;
import star.quickobjects.QuickPartInstance;
import star.quickobjects.QuickPartSurface;
import star.quickobjects.vis.QuickGeometryObjectCadFace;

/**
 * Base definition of Axial Fan for feature operations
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
@StarBean (display="Base Axial Fan Definition", hint="Axial Fan")
public abstract class BaseAxialFanDefinition extends FanCurveDefinition
{
    /**
     * Constructor
     *
     */
    public BaseAxialFanDefinition(ClientServerObjectKey key)
    {
        super(key);
    }

    // Only the front and back surfaces are refused; any other surface is editable. Each call costs
    // two server round trips, one for each surface lookup. If the server reports neither face,
    // both lookups return null, so a null argument gives false and any non-null surface gives
    // true.
    public boolean canEdit(QuickPartSurface qps)
    {
        if (qps != getFrontQPS() && qps != getBackQPS())
            return true;
        else
            return false;
    }

    // Returns null when the response lacks QuickCadFace, so callers must check before use.
    public QuickGeometryObjectCadFace getQuickCadFace(QuickPartSurface quickPartSurface)
    {
        NeoProperty args = new NeoProperty();
        args.put("QuickPartSurface", quickPartSurface);
        NeoProperty response = this.execute("GetQuickCadFace", args);
        if (response.containsKey("QuickCadFace"))
        {
            QuickGeometryObjectCadFace inletFace = (QuickGeometryObjectCadFace) response.getObject("QuickCadFace", getObjectRegistry());
            return inletFace;
        }
        return null;
    }

    // Sends the same GetQuickCadFace command as getQuickCadFace but reads the QuickCadFaces vector
    // key, so one surface can map to several CAD faces; what comes back when that key is absent
    // depends on NeoProperty.getObjectVector.
    public java.util.Vector<QuickGeometryObjectCadFace> getQuickCadFaces(QuickPartSurface quickPartSurface)
    {
        NeoProperty args = new NeoProperty();
        args.put("QuickPartSurface", quickPartSurface);
        NeoProperty response = this.execute("GetQuickCadFace", args);
        return response.getObjectVector("QuickCadFaces", getObjectRegistry());
    }

    // Asks by a FrontFace flag instead of a surface, so the caller needs no QuickPartSurface; null
    // when the server returns no QuickCadFace.
    public QuickGeometryObjectCadFace getFrontQuickCadFace()
    {
        NeoProperty args = new NeoProperty();
        args.put("FrontFace", true);
        NeoProperty response = this.execute("GetQuickCadFace", args);
        if (response.containsKey("QuickCadFace"))
        {
            QuickGeometryObjectCadFace inletFace = (QuickGeometryObjectCadFace) response.getObject("QuickCadFace", getObjectRegistry());
            return inletFace;
        }
        return null;
    }

    // Same pattern as the front lookup, with the BackFace flag.
    public QuickGeometryObjectCadFace getBackQuickCadFace()
    {
        NeoProperty args = new NeoProperty();
        args.put("BackFace", true);
        NeoProperty response = this.execute("GetQuickCadFace", args);
        if (response.containsKey("QuickCadFace"))
        {
            QuickGeometryObjectCadFace inletFace = (QuickGeometryObjectCadFace) response.getObject("QuickCadFace", getObjectRegistry());
            return inletFace;
        }
        return null;
    }

    // psc stays null unless the response carries PartSurfaceContact.
    public PartSurfaceContact getPartSurfaceContact(PartSurface partSurface)
    {
        PartSurfaceContact psc = null;
        NeoProperty args = new NeoProperty();
        args.put("PartSurface", partSurface);
        NeoProperty response = this.execute("GetPartSurfaceContact", args);
        if (response.containsKey("PartSurfaceContact"))
        {
            psc = (PartSurfaceContact) response.getObject("PartSurfaceContact", getObjectRegistry());
        }
        return psc;
    }

    // Reads IsFanInterfaceFlag directly, without first checking that the key is present.
    public boolean isFanInterfaceType(BoundaryInterface boundaryInterface)
    {
        NeoProperty args = new NeoProperty();
        args.put("BoundaryInterface", boundaryInterface);
        NeoProperty response = this.execute("IsFanInterface", args);
        return response.getBoolean("IsFanInterfaceFlag");
    }

    // Sends an empty request; the response may hold both FrontFace and BackFace, and this method
    // reads only FrontFace.
    public QuickPartSurface getFrontQPS()
    {
        NeoProperty args = new NeoProperty();
        NeoProperty response = this.execute("GetQuickPartSurfaces", args);
        if (response.containsKey("FrontFace"))
        {
            QuickPartSurface frontQPS = (QuickPartSurface)response.getObject("FrontFace", getObjectRegistry());
            return frontQPS;
        }
        return null;
    }

    // Repeats the same server query as getFrontQPS and reads the BackFace key.
    public QuickPartSurface getBackQPS()
    {
        NeoProperty args = new NeoProperty();
        NeoProperty response = this.execute("GetQuickPartSurfaces", args);
        if (response.containsKey("BackFace"))
        {
            QuickPartSurface backQPS = (QuickPartSurface)response.getObject("BackFace", getObjectRegistry());
            return backQPS;
        }
        return null;
    }

    // qpi is sent only when non-null, so a null instance leaves the choice of target to the
    // server. The server command runs before the journal entry is written.
    public PhysicsBucket switchFanDirection(QuickPartInstance qpi, boolean fanOrientation)
    {
        NeoProperty args = new NeoProperty();
        if (qpi != null)
            args.put("QuickPartInstance", qpi);
        args.put("FanOrientation", fanOrientation);
        NeoProperty response = this.execute("SwitchFanDirection", args);

        // The journal records qpi even when it is null, in signature order (qpi, flag), so replay
        // calls this method with the same arguments.
        NeoJournableArgument[] argsArray = {qpi, new NeoBoolArg(fanOrientation)};
        methodToJournal("switchFanDirection", argsArray);

        if (response.containsKey("BucketInfo"))
        {
             NeoProperty prop = response.getNeoProperty("BucketInfo");
            return new PhysicsBucket(prop, getObjectRegistry());
        }
        return null;
    }

    // Marks whether the fan surface is the front face; like switchFanDirection it omits a null qpi
    // from the request and returns null when the response has no BucketInfo.
    public PhysicsBucket fanSurfaceAsFrontFace(boolean isFront, QuickPartInstance qpi)
    {
        NeoProperty args = new NeoProperty();
        if (qpi != null)
            args.put("QuickPartInstance", qpi);
        args.put("FrontFaceFlag", isFront);
        NeoProperty response = this.execute("FanSurfaceAsFrontFace", args);
        // Journal argument order (flag, qpi) follows this method's own signature, the reverse of
        // switchFanDirection.
        NeoJournableArgument[] argsArray = {new NeoBoolArg(isFront), qpi};
        methodToJournal("fanSurfaceAsFrontFace", argsArray);
        if (response.containsKey("BucketInfo"))
        {
            NeoProperty prop = response.getNeoProperty("BucketInfo");
            return new PhysicsBucket(prop, getObjectRegistry());
        }
        return null;
    }

    // Defaults to true, so a response without FrontFaceIsFan reads as the fan surface being the
    // front face.
    public boolean isFanSurfaceFront()
    {
        boolean ret = true;
        NeoProperty args = new NeoProperty();
        NeoProperty response = this.execute("IsSurfaceFrontFace", args);
        if (response.containsKey("FrontFaceIsFan"))
        {
            ret = response.getBoolean("FrontFaceIsFan");
        }
        return ret;
    }

    // Also defaults to true when the FanOrientation key is missing.
    public boolean isFanOrientationPositive()
    {
        boolean ret = true;
        NeoProperty args = new NeoProperty();
        NeoProperty response = this.execute("IsFanDirectionPositive", args);
        if (response.containsKey("FanOrientation"))
        {
            ret = response.getBoolean("FanOrientation");
        }
        return ret;
    }

    // Fixed answer for every axial fan definition.
    public boolean mayHaveMoreThanOneBody()
    {
        return true;
    }

    // The returned text is whatever the superclass journalChild produces for the child.
    @Override
    public String journalChild(ClientServerObject child)
    {
        String j = asJournalSymbol() + ".";

        j = super.journalChild(child);

        return j;
    }
}
