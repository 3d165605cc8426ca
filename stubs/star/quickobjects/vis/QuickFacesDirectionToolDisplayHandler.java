// Stand-in for the host class star.quickobjects.vis.QuickFacesDirectionToolDisplayHandler: shows face directions in a
// scene (nothing is drawn here).
package star.quickobjects.vis;

import star.vis.Scene;

public class QuickFacesDirectionToolDisplayHandler
{
  private Scene _scene;

  public QuickFacesDirectionToolDisplayHandler(Scene scene)
  {
    _scene = scene;
  }

  public void finish()
  {
    _scene = null;
  }
}
