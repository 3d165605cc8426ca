/*
 * Holds the filter type managers and returns the single one of a requested class, using the same
 * pattern as ECadFilterTypeManager. journalChild writes get(ClassName.class), the call that get
 * answers.
 */
package star.electroniccooling.idf;

import java.util.Vector;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;
import star.base.neo.NeoException;
import star.base.neo.NeoProperty;

public class ECadFilterTypes
        extends ClientServerObjectManager<ECadFilterTypeManager> {
    public ECadFilterTypes(ClientServerObjectKey key) {
        super(key);
    }

    public <T extends ECadFilterTypeManager> T get(Class<T> managerClass) {
        Vector matches = getObjectsOf(managerClass);
        // Zero matches, or more than one, throws a NeoException that records the requested class
        // and this container; the unchecked cast below relies on that check.
        if (matches.size() != 1) {
            NeoProperty props = new NeoProperty();
            props.put("Class", managerClass.toString());
            props.put("ECadFilterTypes", this);
            throw new NeoException("Filter Type not found in ECadFilterTypes", props);
        }
        return (T) (matches.get(0));
    }


    public String journalChild(ClientServerObject child) {
        return asJournalSymbol() + ".get(" + child.getJournalClassName() + ".class)";
    }

    public Class<? extends ClientServerObject> getManagedType() {
        return ECadFilterTypeManager.class;
    }
}
