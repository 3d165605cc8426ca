/*
 * Geometry feature for cylinder definitions that exposes height and radius by reading them from
 * its child cylinder primitive.
 */
package star.electroniccooling;

import star.base.neo.ClientServerObjectKey;
import star.cadmodeler.CadModelScalarQuantity;
import star.cadmodeler.CylinderPrimitiveFeature;
import star.locale.annotation.StarBean;
import star.quickobjects.QuickPartGeometryFeature;

/*
 * Composite feature for the CylinderCadDefinition class
 *
 * This is the geometry feature for the cylinder cad definition
 *
 */
@StarBean(display = "Cylinder Cad", hint = "Cylinder Cad composite feature")
public class CylinderCadFeature extends QuickPartGeometryFeature {

    public CylinderCadFeature(ClientServerObjectKey key)
    {
        super(key);
    }

    public CadModelScalarQuantity getHeight() {
        // The primitive is looked up by the name CylPrimitive on each call rather than cached,
        // then cast to CylinderPrimitiveFeature; any other type under that name throws
        // ClassCastException.
        CylinderPrimitiveFeature cylFeature = (CylinderPrimitiveFeature) getClientServerObject("CylPrimitive");
        return cylFeature.getHeight();
    }
    
    public CadModelScalarQuantity getRadius() {
        CylinderPrimitiveFeature cylFeature = (CylinderPrimitiveFeature) getClientServerObject("CylPrimitive");
        return cylFeature.getRadius();
    }
}
