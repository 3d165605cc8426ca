// Stand-in for the host class star.quickobjects.actions.QuickPartAction.
package star.quickobjects.actions;

public abstract class QuickPartAction extends QuickManagerAction
{
}
