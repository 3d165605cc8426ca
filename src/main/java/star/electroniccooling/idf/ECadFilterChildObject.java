/*
 * Holds a named filter child object whose presentation name is its FilterKey string property.
 */
package star.electroniccooling.idf;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NamedObject;

public class ECadFilterChildObject
        extends NamedObject {
    public ECadFilterChildObject(ClientServerObjectKey key) {
        super(key);
    }

    public String getFilterKey() {
        return getString("FilterKey");
    }

    public String getPresentationName() {
        return getFilterKey();
    }
}
