// Stand-in for the host class star.quickobjects.QuickPartWithDefinition.
package star.quickobjects;

import star.base.neo.ClientServerObjectKey;
import star.quickobjects.ui.QuickPartEditPanel;
import star.vis.Scene;

/** A part whose shape and panels come from its QuickPartDefinition child. */
public class QuickPartWithDefinition extends LeafQuickPart
{
  public QuickPartWithDefinition(ClientServerObjectKey key)
  {
    super(key);
  }

  public QuickPartDefinition getPartDef()
  {
    return has(QuickPartDefinition.class);
  }

  public QuickPartPhysicsDefinition getPhysicsDefinition()
  {
    return getPartDef().getPhysicsDefinition(this);
  }

  public QuickPartEditPanel getEditPanel(boolean isCreating)
  {
    return getPartDef().getEditPanel(this, isCreating);
  }

  /** The edit panel open on this part in the manager's scene, or null. */
  public QuickPartEditPanel hasEditPanel()
  {
    QuickManager qm = getQuickManager();
    Scene scene = qm == null ? null : qm.getScene();
    Object widget = scene == null ? null : scene.getWidgetPanel();
    if (widget instanceof QuickPartEditPanel && ((QuickPartEditPanel) widget).getQuickGeometryObject() == this) {
      return (QuickPartEditPanel) widget;
    }
    return null;
  }

  public void setIsBeingEdited(boolean editing)
  {
    set("IsBeingEdited", editing);
  }

  public QuickSubtractFeature getSubtractFeature()
  {
    return has(QuickSubtractFeature.class);
  }

  public QuickCutoutFeature getCutoutFeature()
  {
    return has(QuickCutoutFeature.class);
  }

  public QuickImprintFeature getImprintFeature()
  {
    return has(QuickImprintFeature.class);
  }
}
