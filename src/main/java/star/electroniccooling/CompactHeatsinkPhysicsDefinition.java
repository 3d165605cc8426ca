/*
 * Adds to the bonded heatsink physics a setter for the fin region's porous resistance: it journals
 * the call, then sends the tensor to the server as properties of the quick part's porous region.
 */
package star.electroniccooling;

import star.base.neo.NeoClassArgument;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoProperty;
import star.quickobjects.LeafQuickPart;
import star.quickobjects.PhysicsRegionType;
import star.quickobjects.PhysicsToProperties;
import star.quickobjects.QuickPrincipalTensor;

public class CompactHeatsinkPhysicsDefinition extends BondedHeatsinkPhysicsDefinition {

    public CompactHeatsinkPhysicsDefinition(LeafQuickPart qp) 
    {
        super(qp);
    }

    public void setFinRegionResistanceValue(Class clazz,QuickPrincipalTensor porousResistance)
    {
        // Journaling comes before the push, with the class argument first and the tensor second,
        // matching the parameter order.
        NeoJournableArgument[] argsArray = new NeoJournableArgument[2];
        argsArray[0] = new NeoClassArgument(clazz);
        argsArray[1] = porousResistance;
        methodToJournal("setFinRegionResistanceValue", argsArray);

        NeoProperty valueProp = new NeoProperty();
        // The tensor is written into valueProp according to clazz, and that property set reaches
        // the server for the secondary part id.
        PhysicsToProperties.principalTensorToProps(clazz, porousResistance, valueProp);
        getPhysicsManager().pushQuickPartRegionValueToServer(getQuickPart(), PhysicsRegionType.POROUS_REGION, getSecondaryPartId(), valueProp);
    }
    
}
