/*
 * RefDes filter type shown under the localized "Exclude" label; filter creation is inherited from
 * ECadRefDesFilterType.
 */
package star.electroniccooling.idf;

import star.base.neo.ClientServerObjectKey;
import star.locale.Localizer;
import star.locale.annotation.StarField;

public class ECadRefDesNoneOfFilterType extends ECadRefDesFilterType {

  @StarField(
  value = "Exclude")
  public static final String EXCLUDE = Localizer.getField("EXCLUDE");

  public ECadRefDesNoneOfFilterType(ClientServerObjectKey key) {
    super(key);
  }

  public String getPresentationName() {
    return EXCLUDE;
  }
}
