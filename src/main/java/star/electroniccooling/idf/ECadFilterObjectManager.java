/*
 * Holds ECadFilterObject entries looked up by name; getFilterObject casts whatever getObject
 * returns for that name. journalChild writes a getFilterObject call with the child's string
 * argument, wrapped in the child's own type cast, so a replayed journal gets an object of the
 * right class.
 */
package star.electroniccooling.idf;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;
import star.locale.annotation.StarBean;

@StarBean(display = "Available Reference Designator Filter Components", hint = "IDF reference designator filter components")
public class ECadFilterObjectManager
        extends ClientServerObjectManager<ECadFilterObject> {
    public ECadFilterObjectManager(ClientServerObjectKey key) {
        super(key);
    }

    public ECadFilterObject getFilterObject(String name) {
        return (ECadFilterObject) getObject(name);
    }

    public String journalChild(ClientServerObject child) {
        return child.getTypeCast(asJournalSymbol() + ".getFilterObject(" + child.getAsStringArg() + ")");
    }

    public Class<? extends ClientServerObject> getManagedType() {
        return ECadFilterObject.class;
    }
}
