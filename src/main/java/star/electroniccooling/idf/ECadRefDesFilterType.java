/*
 * Creates RefDes filters on the server from either a filter object or a filter child object. Both
 * overloads send CreateECadRefDesFilter and differ only in the key carrying the selection. A
 * filter is journaled as the result of createFilter only when the reply holds one; otherwise null
 * is returned and nothing is journaled.
 */
package star.electroniccooling.idf;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoJournalObjectArg;
import star.base.neo.NeoProperty;

public class ECadRefDesFilterType extends ECadFilterType {

  public ECadRefDesFilterType(ClientServerObjectKey key) {
    super(key);
  }

  /**
   * @deprecated Use
   * {@link #createFilter(ECadFilterManager,ECadFilterChildObject)}
   */
  @Deprecated
  public ECadRefDesFilter createFilter(ECadFilterManager efm, ECadFilterObject filterObject) {
    // Older form that passes the selection under the FilterObject key.
    NeoProperty args = new NeoProperty();
    args.put("ECadRefDesFilterType", this);
    args.put("ECadFilterManager", efm);
    args.put("FilterObject", filterObject);


    NeoJournableArgument[] argsArray = new NeoJournableArgument[2];
    argsArray[0] = new NeoJournalObjectArg(efm);
    argsArray[1] = new NeoJournalObjectArg(filterObject);

    NeoProperty response = execute("CreateECadRefDesFilter", args);

    // A reply without ECadRefDesFilter yields null and no journal entry.
    if(response.containsKey("ECadRefDesFilter")) {
      ECadRefDesFilter filter = (ECadRefDesFilter)
        response.getObject("ECadRefDesFilter", getObjectRegistry());

      methodToJournal("createFilter", argsArray, filter, ECadRefDesFilter.class );

      return (filter);
    }

    return null;
  }

  public ECadRefDesFilter createFilter(ECadFilterManager efm, ECadFilterChildObject filterChildObject) {
    // Current form, passing the selection under FilterChildObject; the type itself is the object
    // the journal call is made on, so only the manager and the child object are journaled.
    NeoProperty args = new NeoProperty();
    args.put("ECadRefDesFilterType", this);
    args.put("ECadFilterManager", efm);
    args.put("FilterChildObject", filterChildObject);


    NeoJournableArgument[] argsArray = new NeoJournableArgument[2];
    argsArray[0] = new NeoJournalObjectArg(efm);
    argsArray[1] = new NeoJournalObjectArg(filterChildObject);

    NeoProperty response = execute("CreateECadRefDesFilter", args);

    // On success the filter is journaled as the result so replay can name it; otherwise null is
    // returned.
    if(response.containsKey("ECadRefDesFilter")) {
      ECadRefDesFilter filter = (ECadRefDesFilter)
        response.getObject("ECadRefDesFilter", getObjectRegistry());

      methodToJournal("createFilter", argsArray, filter, ECadRefDesFilter.class );

      return (filter);
    }

    return null;
  }

}
