/*
 * Base client-server type for filter kinds; ECadFilterManager matches filters to these by
 * identity.
 */
package star.electroniccooling.idf;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class ECadFilterType
        extends ClientServerObject {
    public ECadFilterType(ClientServerObjectKey key) {
        super(key);
    }
}
