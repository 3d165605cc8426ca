/*
 * Detailed PCB geometry feature node, built from a client-server key, adding only a display name
 * and hint to its quick-part base.
 */
package star.electroniccooling;

import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;
import star.quickobjects.QuickPartGeometryFeature;

@StarBean(display = "Detailed PCB", hint = "Detailed PCB feature")
public class DetailedPcbFeature extends QuickPartGeometryFeature {
  public DetailedPcbFeature(ClientServerObjectKey key) {
    super(key);
  }
}
