/*
 * Holds one import filter as a client-server object, with its type, filter object and child object
 * stored as named server properties. The setters write those properties by name, and the getters
 * read the server-side objects back. journalChild names the type and the child object by their
 * getter calls. Any other child, the filter object included, goes to the superclass.
 */
package star.electroniccooling.idf;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/*
 * Represents a filter applied during IDF import
 */
public class ECadFilter
        extends ClientServerObject {
    public ECadFilter(ClientServerObjectKey key) {
        super(key);
    }

    public void setFilterObject(ECadFilterObject filterObject) {
        set("FilterObject", filterObject);
    }

    public void setFilterChildObject(ECadFilterChildObject filterObject) {
        set("FilterChildObject", filterObject);
    }

    public ECadFilterType getFilterType() {
        return (ECadFilterType) getClientServerObject("FilterType");
    }

    public ECadFilterObject getFilterObject() {
        return (ECadFilterObject) getClientServerObject("FilterObject");
    }

    public ECadFilterChildObject getFilterChildObject() {
        return (ECadFilterChildObject) getClientServerObject("FilterChildObject");
    }

    public String journalChild(ClientServerObject child) {
        String str = asJournalSymbol() + ".";
        if (child == getFilterType()) {
            str = str + "getFilterType()";
        } else if (child == getFilterChildObject()) {
            str = str + "getFilterChildObject()";
        } else {
            str = super.journalChild(child);
        }
        return str;
    }
}
