/*
 * Adds nothing to PCBLaminatePhysicsValues beyond a constructor taking the object key.
 */
package star.electroniccooling;

import star.base.neo.ClientServerObjectKey;

public class CustomPCBLaminatePhysicsValues extends PCBLaminatePhysicsValues
{
    public CustomPCBLaminatePhysicsValues(ClientServerObjectKey key)
    {
        super(key);
    }
}
