/*
 * Filter holding a scalar threshold as the server child FilterValue, rendered as its type text,
 * then " < ", then the value's text.
 */
package star.electroniccooling.idf;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.common.ScalarPhysicalQuantity;

public class ECadPropertyFilter extends ECadFilter {

  public ECadPropertyFilter(ClientServerObjectKey key) {
    super(key);
  }

  public ScalarPhysicalQuantity getFilterValue() {
    return ((ScalarPhysicalQuantity) getClientServerObject("FilterValue"));
  }

  @Override
  public String toString() {
    return ( (getFilterType().toString()) + " < " +
      (getFilterValue()) );
  }

  @Override
  public String journalChild(ClientServerObject child) {
    String journal = asJournalSymbol() + ".";
    // The threshold is journaled as symbol.getFilterValue(); other children use the inherited
    // path.
    if (child == getFilterValue()) {
      journal = journal + "getFilterValue()";
    } else {
      journal = super.journalChild(child);
    }
    return journal;
  }
}
