/*
 * Geometry filter type that creates filters through the server command CreateECadGeometryFilter.
 * It sends itself, the target filter manager, a numeric threshold and its units.
 */
package star.electroniccooling.idf;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoDoubleArg;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoJournalObjectArg;
import star.base.neo.NeoProperty;
import star.common.Units;

public class ECadGeometryFilterType
        extends ECadFilterType {
    public ECadGeometryFilterType(ClientServerObjectKey key) {
        super(key);
    }

    public ECadGeometryFilter createFilter(ECadFilterManager filterManager, double value, Units units) {
        NeoProperty args = new NeoProperty();
        args.put("ECadGeometryFilterType", this);
        args.put("ECadFilterManager", filterManager);
        args.put("Value", value);
        args.put("Units", units);
        // Journal arguments follow the createFilter parameter order: manager, value, units; the
        // type itself is the object the call is journaled on.
        NeoJournableArgument[] argsArray = {new NeoJournalObjectArg(filterManager), new NeoDoubleArg(value), new NeoJournalObjectArg(units)};
        args = execute("CreateECadGeometryFilter", args);
        // If the reply has no ECadGeometryFilter entry, this returns null and journals nothing.
        if (args.containsKey("ECadGeometryFilter")) {
            ECadGeometryFilter filter = (ECadGeometryFilter) args.getObject("ECadGeometryFilter", getObjectRegistry());
            methodToJournal("createFilter", argsArray, filter, ECadGeometryFilter.class);
            return filter;
        }
        return null;
    }
}
