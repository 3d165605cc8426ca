/*
 * Type manager for geometry filter types; it adds nothing to the single-match lookup by class.
 */
package star.electroniccooling.idf;

import star.base.neo.ClientServerObjectKey;

public class ECadGeometryFilterTypeManager
        extends ECadFilterTypeManager {
    public ECadGeometryFilterTypeManager(ClientServerObjectKey key) {
        super(key);
    }
}
