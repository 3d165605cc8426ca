/*
 * Manager for property filter types that adds nothing beyond the key constructor of
 * ECadFilterTypeManager.
 */
package star.electroniccooling.idf;

import star.base.neo.ClientServerObjectKey;

public class ECadPropertyFilterTypeManager extends ECadFilterTypeManager {

  public ECadPropertyFilterTypeManager(ClientServerObjectKey key) {
    super(key);
  }
}
