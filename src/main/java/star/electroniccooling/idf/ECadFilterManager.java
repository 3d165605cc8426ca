/*
 * Holds the ECadFilter objects for IDF import and exposes the filter type tree and the filter
 * object manager as child objects. addFilter asks the server to create a filter of a given type,
 * journals the call and returns the new filter; deleteFilter removes one. The hasFilter overloads
 * and getFilter scan the managed filters in order and compare by reference identity. journalChild
 * maps the two child objects to their getter calls.
 */
package star.electroniccooling.idf;

import java.util.Collection;
import java.util.Iterator;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoJournalObjectArg;
import star.base.neo.NeoProperty;
import star.locale.annotation.StarBean;

/*
 * Manages the ECadFilter objects.
 */
@StarBean(display = "IDF Filters", hint = "Filter manager for IDF Import")
public class ECadFilterManager
        extends ClientServerObjectManager<ECadFilter> {
    public ECadFilterManager(ClientServerObjectKey key) {
        super(key);
    }

    public ECadFilterTypes getFilterTypes() {
        return (ECadFilterTypes) getClientServerObject("FilterTypes");
    }

    public ECadFilterObjectManager getFilterObjectManager() {
        return (ECadFilterObjectManager) getClientServerObject("FilterObjectManager");
    }

    /**
     * The journal argument array is built from the type before execute replaces args with the
     * server's reply.
     */
    public ECadFilter addFilter(ECadFilterType type) {
        NeoProperty args = new NeoProperty();
        args.put("FilterType", type);
        NeoJournableArgument[] argsArray = {new NeoJournalObjectArg(type)};
        args = execute("AddECadFilter", args);
        // A reply without an ECadFilter entry makes this return null, and nothing is journaled.
        if (args.containsKey("ECadFilter")) {
            ECadFilter filter = (ECadFilter) args.getObject("ECadFilter", getObjectRegistry());
            methodToJournal("addFilter", argsArray, filter, ECadFilter.class);
            return filter;
        }
        return null;
    }


    public void deleteFilter(ECadFilter filter) {
        remove(filter);
    }

    /**
     * True if any filter's type is this exact object; an equal but distinct type object does not
     * match.
     */
    public boolean hasFilter(ECadFilterType type) {
        Collection objects = super.getObjects();
        for (Iterator<ECadFilter> iter = objects.iterator(); iter.hasNext(); ) {
            ECadFilter filter = iter.next();
            if (filter.getFilterType() == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both the type and the filter object must be the same instances, so a null filterObject
     * matches filters whose filter object is null.
     */
    public boolean hasFilter(ECadFilterType type, ECadFilterObject filterObject) {
        for (ECadFilter filter : getObjects()) {
            if ((filter.getFilterType() == type) && (filter.getFilterObject() == filterObject)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same identity test as above, but against the filter's child object.
     */
    public boolean hasFilter(ECadFilterType type, ECadFilterChildObject filterChildObject) {
        Collection objects = super.getObjects();
        for (Iterator<ECadFilter> iter = objects.iterator(); iter.hasNext(); ) {
            ECadFilter filter = iter.next();
            if ((filter.getFilterType() == type) && (filter.getFilterChildObject() == filterChildObject)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first filter of this type in iteration order, or null when none has it.
     */
    public ECadFilter getFilter(ECadFilterType type) {
        Collection objects = super.getObjects();
        for (Iterator<ECadFilter> iter = objects.iterator(); iter.hasNext(); ) {
            ECadFilter filter = iter.next();
            if (filter.getFilterType() == type) {
                return filter;
            }
        }
        return null;
    }

    public String journalChild(ClientServerObject child) {
        String str = asJournalSymbol() + ".";
        if (child == getFilterTypes()) {
            str = str + "getFilterTypes()";
        } else if (child == getFilterObjectManager()) {
            str = str + "getFilterObjectManager()";
        } else {
            str = super.journalChild(child);
        }
        return str;
    }

    public Class<? extends ClientServerObject> getManagedType() {
        return ECadFilter.class;
    }
}
