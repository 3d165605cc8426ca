/*
 * Geometry filter subtype for holes, with all behavior inherited from ECadGeometryFilter.
 */
package star.electroniccooling.idf;

import star.base.neo.ClientServerObjectKey;

public class ECadGeometryHoleFilter
        extends ECadGeometryFilter {
    public ECadGeometryHoleFilter(ClientServerObjectKey key) {
        super(key);
    }
}
