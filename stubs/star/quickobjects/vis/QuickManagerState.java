// Stand-in for the host class star.quickobjects.vis.QuickManagerState: one state of a scene's quick interactor.
package star.quickobjects.vis;

public class QuickManagerState
{
  private final QuickManagerInteractor _interactor;

  public QuickManagerState(QuickManagerInteractor interactor)
  {
    _interactor = interactor;
  }
}
