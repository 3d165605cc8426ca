// Stand-in for the host class star.quickobjects.actions.QuickGeometryObjectAction.
package star.quickobjects.actions;

public abstract class QuickGeometryObjectAction extends QuickManagerAction
{
}
