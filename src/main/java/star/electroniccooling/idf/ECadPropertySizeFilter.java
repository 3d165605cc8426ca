/*
 * Property filter subclass with no behaviour beyond ECadPropertyFilter.
 */
package star.electroniccooling.idf;

import star.base.neo.ClientServerObjectKey;

public class ECadPropertySizeFilter extends ECadPropertyFilter {

  public ECadPropertySizeFilter(ClientServerObjectKey key) {
    super(key);
  }
}
