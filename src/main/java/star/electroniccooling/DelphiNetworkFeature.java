/*
 * Composite feature type that adds only a key constructor to QuickCompositeFeature.
 */
package star.electroniccooling;

import star.base.neo.ClientServerObjectKey;
import star.quickobjects.QuickCompositeFeature;

/*
 * Delphi Network composite feature.
 */
public class DelphiNetworkFeature extends QuickCompositeFeature
{
    public DelphiNetworkFeature(ClientServerObjectKey key)
    {
        super(key);
    }
}
