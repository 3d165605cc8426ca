// Stand-in for the host interface star.vis.GenericInteractor.
package star.vis;

public interface GenericInteractor
{
  /** The interactor of the given class, made the toolbar's current one. */
  Object toolbarAction(Class<?> type, boolean toggle);
}
