/*
 * Geometry filter type for holes, presented under a localized label.
 */
package star.electroniccooling.idf;

import star.base.neo.ClientServerObjectKey;
import star.locale.Localizer;
import star.locale.annotation.StarField;

public class ECadGeometryHoleFilterType
        extends ECadGeometryFilterType {
    /**
     * The localized label is read once when the class loads and returned as the presentation name.
     */
    @StarField("Hole Radius")
    public static final String HOLE_RADIUS = Localizer.getField("HOLE_RADIUS");

    public ECadGeometryHoleFilterType(ClientServerObjectKey key) {
        super(key);
    }

    public String getPresentationName() {
        return HOLE_RADIUS;
    }
}
