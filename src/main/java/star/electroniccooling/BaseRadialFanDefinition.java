/*
 * Abstract base for radial fan quick-part definitions; it adds nothing to FanCurveDefinition
 * beyond constructor pass-through and a journalChild override.
 */
package star.electroniccooling;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;

/**
 * Base definition of Radial Fan for feature operations
 *
 **/
@StarBean (display="Base Radial Fan Definition", hint="Base Radial Fan")
public abstract class BaseRadialFanDefinition extends FanCurveDefinition
{
    /**
     * Constructor
     *
     */
    public BaseRadialFanDefinition(ClientServerObjectKey key)
    {
        super(key);
    }

    // The value returned comes from the superclass journalChild for the child.
    @Override
    public String journalChild(ClientServerObject child)
    {
        String j = asJournalSymbol() + ".";

        j = super.journalChild(child);

        return j;
    }
}
