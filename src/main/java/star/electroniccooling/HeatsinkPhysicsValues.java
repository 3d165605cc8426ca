/*
 * Gives heatsink quick-part physics values access to the base material, which is read under the
 * key BaseMaterial.
 */
package star.electroniccooling;

import star.base.neo.ClientServerObjectKey;
import star.material.MaterialPropertiesHolder;

public abstract class HeatsinkPhysicsValues extends ECoolQuickPartPhysicsValues
{
	public HeatsinkPhysicsValues(ClientServerObjectKey topLevelKey)
	{
		super(topLevelKey);
	}

	public MaterialPropertiesHolder getBaseMaterial() {
		return (MaterialPropertiesHolder) getClientServerObject("BaseMaterial");
	}
}
