/*
 * Creates property filters on the server from a numeric value and its units, and journals the
 * creation only when the server returns a filter.
 */
package star.electroniccooling.idf;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoDoubleArg;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoJournalObjectArg;
import star.base.neo.NeoProperty;
import star.common.Units;

public class ECadPropertyFilterType extends ECadFilterType {

  public ECadPropertyFilterType(ClientServerObjectKey key) {
    super(key);
  }

  public ECadPropertyFilter createFilter(ECadFilterManager efm, final double value, final Units units) {

    NeoProperty args = new NeoProperty();
    args.put("ECadPropertyFilterType", this);
    args.put("ECadFilterManager", efm);
    args.put("Value", value);
    args.put("Units", units);


    // The journal arguments mirror the command inputs except the type itself, which is the object
    // the journal call is made on.
    NeoJournableArgument[] argsArray = new NeoJournableArgument[3];
    argsArray[0] = new NeoJournalObjectArg(efm);
    argsArray[1] = new NeoDoubleArg(value);
    argsArray[2] = new NeoJournalObjectArg(units);

    NeoProperty response = execute("CreateECadPropertyFilter", args);

    // Without an ECadPropertyFilter key in the reply, null is returned and no journal entry is
    // written; on success the filter is journaled as the result so replay can name it.
    if(response.containsKey("ECadPropertyFilter")) {
      ECadPropertyFilter filter = (ECadPropertyFilter)
        response.getObject("ECadPropertyFilter", getObjectRegistry());

      methodToJournal("createFilter", argsArray, filter, ECadPropertyFilter.class );

      return (filter);
    }

    return null;
  }
}
