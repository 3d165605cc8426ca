/*
 * Composite quick-object feature registered as the PCB layers feature. It only passes its key to
 * QuickCompositeFeature and adds no behavior.
 */
package star.electroniccooling;

import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;
import star.quickobjects.QuickCompositeFeature;

@StarBean(display = "PCB Layers Feature", hint = "Layer Extrude Features")
public class PcbLayersFeature extends QuickCompositeFeature
{
  public PcbLayersFeature( ClientServerObjectKey topLevelKey )
  {
	super( topLevelKey );
  }
}
