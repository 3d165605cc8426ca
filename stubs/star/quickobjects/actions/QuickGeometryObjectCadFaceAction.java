// Stand-in for the host class star.quickobjects.actions.QuickGeometryObjectCadFaceAction.
package star.quickobjects.actions;

public abstract class QuickGeometryObjectCadFaceAction extends QuickGeometryObjectAction
{
}
