/*
 * Quick scene object shown inside an ECoolScene, which it reaches through the "ECoolScene"
 * client-server reference. Its scene is that owner's wrapped scene. Removing it first erases it
 * from the owning ECoolScene and then performs the inherited removal. Journal expressions for its
 * scene and owner are getter chains on this displayer.
 */
package star.electroniccooling;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;
import star.quickobjects.QuickSceneObject;
import star.vis.Scene;

@StarBean(display="Displayers",hint="ECool Scene Displayer")
public class ECoolSceneDisplayer extends QuickSceneObject {

    public ECoolSceneDisplayer(ClientServerObjectKey sk) {
        super(sk);
    }

    public ECoolScene getECoolScene() {
        return ((ECoolScene)getClientServerObject("ECoolScene"));
    }

    public Scene getScene() {
        return getECoolScene().getScene();
    }

    @Override
    public void removeFromManager() {
        // Erasing from the owning scene comes before the inherited removal, while getECoolScene
        // can still resolve the owner.
        eraseFromECoolScene();
        super.removeFromManager();
    }

    public void eraseFromECoolScene() {
        getECoolScene().erase(this);
    }

    @Override
    public String journalChild(ClientServerObject child) {
        String j = asJournalSymbol() + ".";
        if(child == getScene())
            j += "getScene()";
        else if (child == getECoolScene())
            j += "getECoolScene()";
        else
            j = super.journalChild(child);

        return j;
    }

}
