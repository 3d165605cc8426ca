/*
 * Abstract template part definition for fan-curve parts; it only passes the key to its base.
 */
package star.electroniccooling;

import star.base.neo.ClientServerObjectKey;
import star.quickobjects.TemplatePartDefinition;

public abstract class FanCurveDefinition extends TemplatePartDefinition {

    public FanCurveDefinition(ClientServerObjectKey sk) {
        super(sk);
    }
}
