// Stand-in for the host class star.quickobjects.vis.SelectQuickPartState.
package star.quickobjects.vis;

public class SelectQuickPartState extends QuickManagerState
{
  public SelectQuickPartState(QuickManagerInteractor interactor)
  {
    super(interactor);
  }
}
