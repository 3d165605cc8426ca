// Stand-in for the host class star.quickobjects.actions.QuickManagerAction.
package star.quickobjects.actions;

public abstract class QuickManagerAction extends QuickManagerActionBase
{
}
