// Stand-in for the host class star.quickobjects.QuickPhysicsManager.
package star.quickobjects;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoProperty;
import star.common.PhysicsContinuum;
import star.material.DataBaseMaterialPhase;
import star.material.MaterialDataBase;
import star.material.MaterialPropertiesHolder;
import star.quickobjects.ui.PhysicsConditionFilter;
import star.quickobjects.ui.QuickObjectCSOEditorBuilder;
import star.quickobjects.ui.QuickPhysicsSetupPanel;

/**
 * The physics of a quick manager (its child "QuickPhysicsManager"). The default continua are held in the
 * properties "DefaultGasContinuum", "DefaultSolidContinuum" and "DefaultLiquidContinuum", the default material
 * of a phase in "Default<Phase>Material" (e.g. "DefaultSolidMaterial"); the children are "ReferenceValues" and
 * "StandardMaterialDataBase". Part values are pushed to the server with the Push... commands.
 */
public class QuickPhysicsManager extends ClientServerObject
{
  protected PhysicsConditionFilter _physicsConditionsFilter;
  protected QuickObjectCSOEditorBuilder _editorBuilder;

  public QuickPhysicsManager(ClientServerObjectKey key)
  {
    super(key);
  }

  public QuickManager getQuickManager()
  {
    return getParent();
  }

  /** Hook: the panel of the manager's physics setup. */
  public QuickPhysicsSetupPanel getSetupPanel()
  {
    return null;
  }

  /** Hook: which conditions and values the part physics editors show. */
  public PhysicsConditionFilter getPhysicsConditionFilter()
  {
    return _physicsConditionsFilter;
  }

  /** Hook: builds the part physics editors. */
  public QuickObjectCSOEditorBuilder getEditorBuilder()
  {
    return _editorBuilder;
  }

  public PhysicsContinuum hasDefaultGasContinuum()
  {
    return (PhysicsContinuum) get("DefaultGasContinuum");
  }

  public PhysicsContinuum hasDefaultSolidContinuum()
  {
    return (PhysicsContinuum) get("DefaultSolidContinuum");
  }

  public PhysicsContinuum hasDefaultLiquidContinuum()
  {
    return (PhysicsContinuum) get("DefaultLiquidContinuum");
  }

  public QuickReferenceValueManager getReferenceValues()
  {
    return getClientServerObject("ReferenceValues");
  }

  public MaterialPropertiesHolder getDefaultMaterial(DataBaseMaterialPhase.Type phase)
  {
    String name = phase.name();
    return (MaterialPropertiesHolder) get("Default" + name.charAt(0) + name.substring(1).toLowerCase() + "Material");
  }

  public MaterialDataBase loadStandardMaterialDataBase()
  {
    return getClientServerObject("StandardMaterialDataBase");
  }

  /** Sends the values (see PhysicsToProperties) for the part's region of the type named by the part id. */
  public void pushQuickPartRegionValueToServer(LeafQuickPart part, PhysicsRegionType type, String partId,
                                               NeoProperty values)
  {
    NeoProperty args = pushArgs(part, partId, values);
    args.put("RegionType", type.name());
    execute("PushQuickPartRegionValue", args);
  }

  public void pushQuickPartBoundaryValueToServer(LeafQuickPart part, String partId, NeoProperty values)
  {
    execute("PushQuickPartBoundaryValue", pushArgs(part, partId, values));
  }

  public void pushQuickPartInterfaceValueToServer(LeafQuickPart part, String partId, NeoProperty values)
  {
    execute("PushQuickPartInterfaceValue", pushArgs(part, partId, values));
  }

  /** As above, for the interface between regions of the two types. */
  public void pushQuickPartInterfaceValueToServer(LeafQuickPart part, PhysicsRegionType type0,
                                                  PhysicsRegionType type1, String partId, NeoProperty values)
  {
    NeoProperty args = pushArgs(part, partId, values);
    args.put("RegionType0", type0.name());
    args.put("RegionType1", type1.name());
    execute("PushQuickPartInterfaceValue", args);
  }

  private static NeoProperty pushArgs(LeafQuickPart part, String partId, NeoProperty values)
  {
    NeoProperty args = new NeoProperty();
    args.put("QuickPart", part);
    args.put("PartId", partId);
    args.put("Values", values);
    return args;
  }
}
