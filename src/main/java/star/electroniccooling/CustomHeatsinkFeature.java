/*
 * Geometry feature for a custom heatsink; it only constructs itself from its key and inherits
 * every other behavior from QuickPartGeometryFeature.
 */
package star.electroniccooling;

import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;
import star.quickobjects.QuickPartGeometryFeature;

/**
 * Implements the feature for CustomHeatsinkDefinition
 *
 */
@StarBean(display = "CustomHeatsink",
        hint = "CustomHeatsink composite feature")
public class CustomHeatsinkFeature extends QuickPartGeometryFeature
{

  public CustomHeatsinkFeature(ClientServerObjectKey key)
  {
    super(key);
  }

}
