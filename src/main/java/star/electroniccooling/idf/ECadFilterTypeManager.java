/*
 * Holds filter type objects and returns the single one of a requested class. journalChild writes
 * get(ClassName.class), the same call get serves, so a journal replays the lookup by class.
 */
package star.electroniccooling.idf;

import java.util.Vector;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;
import star.base.neo.NeoException;
import star.base.neo.NeoProperty;

public class ECadFilterTypeManager
        extends ClientServerObjectManager<ECadFilterType> {
    public ECadFilterTypeManager(ClientServerObjectKey key) {
        super(key);
    }

    public <T extends ECadFilterType> T get(Class<T> typeClass) {
        Vector matches = getObjectsOf(typeClass);
        // Exactly one match is required: none, or two or more, throws a NeoException carrying the
        // requested class and this manager.
        if (matches.size() != 1) {
            NeoProperty props = new NeoProperty();
            props.put("Class", typeClass.toString());
            props.put("ECadFilterType", this);
            throw new NeoException("Filter Type not found in ECadFilterTypeManager", props);
        }
        return (T) (matches.get(0));
    }


    public String journalChild(ClientServerObject child) {
        return asJournalSymbol() + ".get(" + child.getJournalClassName() + ".class)";
    }

    public Class<? extends ClientServerObject> getManagedType() {
        return ECadFilterType.class;
    }
}
