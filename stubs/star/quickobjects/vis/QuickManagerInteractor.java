// Stand-in for the host class star.quickobjects.vis.QuickManagerInteractor: the stack of states of a scene's picks.
package star.quickobjects.vis;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;
import java.util.WeakHashMap;

import star.quickobjects.QuickManager;
import star.vis.Scene;

public class QuickManagerInteractor
{
  private static final Map<Scene, QuickManagerInteractor> INTERACTORS = new WeakHashMap<>();

  private final Deque<QuickManagerState> _states = new ArrayDeque<>();
  private boolean _retained;
  private QuickManager _quickManager;

  /** The interactor of the scene, made on first use. */
  public static QuickManagerInteractor get(Scene scene)
  {
    return INTERACTORS.computeIfAbsent(scene, s -> new QuickManagerInteractor());
  }

  public void setRetained(boolean retained)
  {
    _retained = retained;
  }

  public void setQuickManager(QuickManager quickManager)
  {
    _quickManager = quickManager;
  }

  public QuickManagerState getCurrentState()
  {
    return _states.peek();
  }

  public void pushState(QuickManagerState state)
  {
    if (state != null) {
      _states.push(state);
    }
  }

  public void popState()
  {
    _states.poll();
  }
}
