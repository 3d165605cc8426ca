/*
 * Filter whose text is its type followed by the filter key of its selected object.
 */
package star.electroniccooling.idf;

import star.base.neo.ClientServerObjectKey;

public class ECadRefDesFilter extends ECadFilter {

  public ECadRefDesFilter(ClientServerObjectKey key) {
    super(key);
  }

  @Override
  public String toString() {
    // The child object's key is preferred over the filter object's; with neither set, the text is
    // empty.
    if (getFilterChildObject() != null) {
      return ( (getFilterType().toString()) + " " +
            (getFilterChildObject().getFilterKey() ) );
    } else if (getFilterObject() != null) {
      return ( (getFilterType().toString()) + " " +
            (getFilterObject().getFilterKey() ) );
    } else {
      return "";
    }
  }
}
