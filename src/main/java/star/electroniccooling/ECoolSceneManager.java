/*
 * Manager of ECoolScenes that sits under an ECoolManager, which supplies the simulation and the
 * quick scene manager. New scenes are made by a blocking server command, journaled and then drawn.
 * initializeScenes re-initializes each scene and re-attaches its interactor. The children it
 * presents put the default scene first, then the other scenes, then the drawable-item and
 * annotation managers. Journal expressions for these related objects are getter chains, and scenes
 * are addressed by name.
 */
package star.electroniccooling;

import java.util.Collection;
import java.util.Comparator;
import java.util.Vector;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoJournalObjectArg;
import star.base.neo.NeoProperty;
import star.common.ManagerWithFilterModel;
import star.common.Simulation;
import star.electroniccooling.ui.ECoolSceneManagerNode;
import star.locale.annotation.StarBean;
import star.quickobjects.QuickSceneAnnotationManager;
import star.quickobjects.QuickSceneDrawableItemManager;
import star.quickobjects.QuickSceneManager;
import star.vis.Scene;

@StarBean(display="Scenes",hint="ECool Scene Manager")
public class ECoolSceneManager extends ManagerWithFilterModel<ECoolScene> {

    private ECoolSceneManagerNode _node;

    public ECoolSceneManager(ClientServerObjectKey sk) {
        super(sk);
        _node = null;
    }

    public ECoolManager getECoolManager() {
        return (ECoolManager)getParent();
    }

    public ECoolScene getDefaultECoolScene() {
        // Default scene is a separate server reference, "ECoolDefaultScene", not looked up by
        // name.
        return (ECoolScene)getClientServerObject("ECoolDefaultScene");
    }

    public ECoolScene getECoolScene(String sceneName) {
        // Looks the scene up by name through the inherited object lookup. The cast fails if that
        // name maps to something other than an ECoolScene.
        return (ECoolScene)getObject(sceneName);
    }

    public Simulation getSimulation() {
        return getECoolManager().getSimulation();
    }

    public void setECoolSceneManagerNode(ECoolSceneManagerNode sceneMgrNode) {
        _node = sceneMgrNode;
    }

    public ECoolSceneManagerNode getECoolSceneManagerNode() {
        return _node;
    }

    public QuickSceneManager getQuickSceneManager() {
        return getECoolManager().getQuickSceneManager();
    }

    public QuickSceneDrawableItemManager getDrawableItemManager() {
        return getQuickSceneManager().getDrawableItemManager();
    }

    public QuickSceneAnnotationManager getQuickSceneAnnotationManager() {
        return getQuickSceneManager().getQuickSceneAnnotationManager();
    }

    public ECoolScene createECoolScene(Scene scene) {
        NeoProperty request = new NeoProperty();
        request.put("ECoolSceneManager", this);
        request.put("Scene", scene);
        // executeAndWait blocks until the server has created the scene, so the returned key can be
        // resolved right away.
        NeoProperty result = executeAndWait("CreateECoolScene", request);
        ClientServerObjectKey sk = result.getObjectKey("ECoolScene", getObjectRegistry());
        ECoolScene ecs = (ECoolScene)sk.getObject();
        NeoJournableArgument[] args = {new NeoJournalObjectArg(scene)};
        methodToJournal("createECoolScene", args, ecs, ECoolScene.class);
        // Refreshes the drawable handler for just the new scene's wrapped vis scene.
        getQuickSceneManager().getDrawableHandler().update(ecs.getScene());
        return ecs;
    }

    public void initializeScenes() {
        for(ECoolScene ecs : getObjects()) {
            // Each scene is initialized before its interactor is attached again.
            ecs.initializeScene();
            ecs.addInteractor();
        }
    }

    @Override
    public Collection<Object> getChildren() {
        Vector<Object> objects = new Vector<Object>();
        // Default scene goes first, and contains (equals-based) drops it from the later loop. For
        // example, a default D and managed scenes [D, A] give [D, A, drawable item manager,
        // annotation manager].
        objects.add(getDefaultECoolScene());
        for(ECoolScene ecs : getObjects())
            if(!objects.contains(ecs))
                objects.add(ecs);
        // The two quick scene sub-managers always follow the scenes.
        objects.add(getDrawableItemManager());
        objects.add(getQuickSceneAnnotationManager());
        return objects;
    }

    public Comparator<Object> getChildrenComparator() {
        return null;
    }

    public boolean isEmpty() {
        return false;
    }

    public Class<? extends ClientServerObject> getManagedType() {
        return ECoolScene.class;
    }

    @Override
    public String journalChild(ClientServerObject child) {
        String j = asJournalSymbol() + ".";
        // Identity checks run in this order. Any ECoolScene not matched earlier is journaled as
        // getECoolScene with its string argument, wrapped in its type cast.
        if(child == getDrawableItemManager())
            j += "getDrawableItemManager()";
        else if(child == getECoolManager())
            j += "getECoolManager()";
        else if(child == getQuickSceneAnnotationManager())
            j += "getQuickSceneAnnotationManager()";
        else if(child == getQuickSceneManager())
            j += "getQuickSceneManager()";
        else if(child == getSimulation())
            j += "getSimulation()";
        else if(child instanceof ECoolScene)
            j = child.getTypeCast(asJournalSymbol() + ".getECoolScene(" + child.getAsStringArg() + ")");
        else
            j = super.journalChild(child);

        return j;
    }

}
