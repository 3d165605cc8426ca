// Stand-in for the host class star.common.SceneManager.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoServer;
import star.base.neo.NeoStringArg;
import star.vis.Scene;

public class SceneManager extends ClientServerObject
{
  public SceneManager(ClientServerObjectKey key)
  {
    super(key);
  }

  /** A new scene named as asked, or "name 2", "name 3", ... when that name is taken. */
  public Scene createScene(String name)
  {
    String unique = name;
    for (int n = 2; getClientServerObject(unique) != null; n++) {
      unique = name + " " + n;
    }
    Scene scene = NeoServer.create(this, unique, Scene.class.getName());
    methodToJournal("createScene", new NeoJournableArgument[] {new NeoStringArg(name)}, scene, Scene.class);
    return scene;
  }
}
