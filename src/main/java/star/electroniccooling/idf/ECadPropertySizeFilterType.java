/*
 * Property filter type for size, displayed under the localized "Property Size" label; filter
 * creation is inherited from ECadPropertyFilterType.
 */
package star.electroniccooling.idf;

import star.base.neo.ClientServerObjectKey;
import star.locale.Localizer;
import star.locale.annotation.StarField;

public class ECadPropertySizeFilterType extends ECadPropertyFilterType {

  @StarField(
  value = "Property Size")
  public static final String PROPERTY_SIZE = Localizer.getField("PROPERTY_SIZE");

  public ECadPropertySizeFilterType(ClientServerObjectKey key) {
    super(key);
  }

  public String getPresentationName() {
    return PROPERTY_SIZE;
  }
}
