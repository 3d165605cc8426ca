/*
 * Results manager that adds nothing to QuickPostDataManager beyond passing its key on.
 */
package star.electroniccooling;

import star.base.neo.ClientServerObjectKey;
import star.quickobjects.QuickPostDataManager;

public class ECoolResultsManager extends QuickPostDataManager {

  public ECoolResultsManager(ClientServerObjectKey key) {
    super(key);
  }
}
