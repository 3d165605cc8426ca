/*
 * A filter whose value is a scalar physical quantity. toString renders the type, a less-than sign
 * and the value. journalChild names the value by getFilterValue and passes other children to
 * ECadFilter.
 */
package star.electroniccooling.idf;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.common.ScalarPhysicalQuantity;

public class ECadGeometryFilter
        extends ECadFilter {
    public ECadGeometryFilter(ClientServerObjectKey key) {
        super(key);
    }

    public ScalarPhysicalQuantity getFilterValue() {
        return (ScalarPhysicalQuantity) getClientServerObject("FilterValue");
    }

    public String toString() {
        return getFilterType().toString() + " < " + getFilterValue();
    }

    public String journalChild(ClientServerObject child) {
        String str = asJournalSymbol() + ".";
        if (child == getFilterValue()) {
            str = str + "getFilterValue()";
        } else {
            str = super.journalChild(child);
        }
        return str;
    }
}
