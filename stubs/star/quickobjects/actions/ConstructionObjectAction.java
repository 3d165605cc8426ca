// Stand-in for the host class star.quickobjects.actions.ConstructionObjectAction.
package star.quickobjects.actions;

public abstract class ConstructionObjectAction extends QuickManagerAction
{
}
