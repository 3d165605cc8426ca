/*
 * Electronics-cooling mesh operation node, built from a client-server key, adding only a display
 * name and hint to its quick mesh base.
 */
package star.electroniccooling;

import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;
import star.quickobjects.QuickMeshOperation;

@StarBean(display = "Mesh", hint = "Electronics cooling mesh operation")

public class ECoolMeshOperation extends QuickMeshOperation {

  public ECoolMeshOperation(ClientServerObjectKey key) {
    super(key);
  }
}
