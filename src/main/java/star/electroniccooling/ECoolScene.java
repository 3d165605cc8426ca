/*
 * Client-side handle for one electronics-cooling scene that manages its displayers and wraps a vis
 * Scene held under the "WrappedScene" key. Its parent must be an ECoolSceneManager, through which
 * it reaches the quick scene manager and the cooling manager. Creating or copying a displayer
 * sends a named command to the server, resolves the returned key to the new object and then
 * journals the call. Construction wires a retained QuickManagerInteractor onto the wrapped scene
 * so parts can be picked in it.
 */
package star.electroniccooling;

import java.util.Comparator;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoJournalObjectArg;
import star.base.neo.NeoProperty;
import star.base.neo.NeoStringArg;
import star.common.ManagerWithFilterModel;
import star.electroniccooling.ui.ECoolSceneNode;
import star.locale.Localizer;
import star.locale.annotation.StarBean;
import star.locale.annotation.StarField;
import star.quickobjects.QuickSceneManager;
import star.quickobjects.vis.QuickManagerInteractor;
import star.quickobjects.vis.SelectQuickPartState;
import star.vis.Scene;

@StarBean(display="Scenes",hint="ECool Scene",visualId="SceneNodeIcon")
public class ECoolScene extends ManagerWithFilterModel<ECoolSceneDisplayer> {

    //default name when creating a displayer
    @StarField("Displayer")
    private static final String DEFAULT_DISPLAYER_NAME = Localizer.getField("DEFAULT_DISPLAYER_NAME");
    
    /**
     * Property key shared by getName and setName; the display name and toString both read it.
     */
    public static final String ECOOLSCENE_NAME = "ECoolSceneName";
    private ECoolSceneNode _node;
    /**
     * Stays null when the wrapped scene has no generic interactor. Otherwise addInteractor
     * replaces it on every call.
     */
    private QuickManagerInteractor _interactor;

    public ECoolScene(ClientServerObjectKey sk) {
        super(sk);
        _node = null;
        _interactor = null;
        // addInteractor dereferences getScene() directly, so the wrapped scene must already be
        // resolvable when this object is built.
        addInteractor();
    }

    public String getName() {
        return getString(ECOOLSCENE_NAME);
    }

    public String getPresentationName() {
        return getName();
    }

    @Override
    public String toString() {
        return getName();
    }
    
    public void setName(String name){
         // The call is journaled first. setSilently then stores the name without notifying, and
         // the explicit firePropertyChange announces ECOOLSCENE_NAME once the value is in place.
         methodToJournal("setName", new NeoJournableArgument[] {new NeoStringArg(name)});
         setSilently(ECOOLSCENE_NAME, name);
         firePropertyChange(ECOOLSCENE_NAME);
    }

    public ECoolSceneManager getECoolSceneManager() {
        // The cast throws ClassCastException if the parent is not an ECoolSceneManager; every
        // manager lookup in this class goes through here.
        return (ECoolSceneManager)getParent();
    }

    private QuickSceneManager getQuickSceneManager() {
        return getECoolSceneManager().getQuickSceneManager();
    }

    public Scene getScene() {
        return (Scene)getClientServerObject("WrappedScene");
    }

    public boolean isCurrentScene() {
        Scene sc = getScene();
        if(sc == null)
            return false;
        // Uses identity comparison against the scene the quick manager currently holds. A missing
        // wrapped scene returns false above instead of matching a null.
        return sc == getQuickSceneManager().getQuickManager().getScene();
    }

    public void setECoolSceneNode(ECoolSceneNode node) {
        _node = node;
    }

    public ECoolSceneNode getECoolSceneNode() {
        return _node;
    }

    public ECoolSceneDisplayer createECoolSceneDisplayer() {
        NeoProperty request = new NeoProperty();
        request.put("ECoolScene", this);
        request.put("DisplayerName", DEFAULT_DISPLAYER_NAME);
        // The server creates the displayer from this scene and the localized default name. The
        // reply carries its key, which is resolved through the object registry. Journaling happens
        // only after the object exists, so the journal records the returned displayer.
        NeoProperty result = execute("CreateECoolSceneDisplayer", request);
        ClientServerObjectKey sk = result.getObjectKey("ECoolSceneDisplayer", getObjectRegistry());
        ECoolSceneDisplayer ecs = (ECoolSceneDisplayer)sk.getObject();
        methodToJournal("createECoolSceneDisplayer", ecs, ECoolSceneDisplayer.class);
        return ecs;
    }

    public ECoolSceneDisplayer copyECoolSceneDisplayer(ECoolSceneDisplayer ecsOriginal) {
        NeoProperty request = new NeoProperty();
        request.put("ECoolScene", this);
        request.put("ECoolSceneOriginal", ecsOriginal);
        NeoProperty result = execute("CopyECoolSceneDisplayer", request);
        NeoJournableArgument[] args = {new NeoJournalObjectArg(ecsOriginal)};
        ClientServerObjectKey sk = result.getObjectKey("ECoolSceneDisplayer", getObjectRegistry());
        ECoolSceneDisplayer ecs = (ECoolSceneDisplayer)sk.getObject();
        methodToJournal("copyECoolSceneDisplayer", args, ecs, ECoolSceneDisplayer.class);
        // Unlike createECoolSceneDisplayer, copying refreshes the quick scene manager's drawable
        // handler before returning the copy.
        getQuickSceneManager().getDrawableHandler().update();
        return ecs;
    }

    public void initializeScene() {
        getScene().initialize();
    }

    public void addInteractor() {
        if(getScene().getGenericInteractor() != null) {
            // Requests the QuickManagerInteractor toolbar action from the scene's generic
            // interactor. It is retained, bound to the cooling manager and given a part-selection
            // state. ECoolSceneManager.initializeScenes calls this again for each scene after
            // initializing it.
            _interactor = (QuickManagerInteractor)getScene().getGenericInteractor().toolbarAction(QuickManagerInteractor.class, false);
            _interactor.setRetained(true);
            _interactor.setQuickManager(getECoolSceneManager().getECoolManager());
            _interactor.pushState(new SelectQuickPartState(_interactor));
        }
    }

    public boolean isEmpty() {
        // Always reports non-empty, whatever displayers it holds.
        return false;
    }

    public Comparator<Object> getChildrenComparator() {
        return null;
    }

    public Class<? extends ClientServerObject> getManagedType() {
        return ECoolSceneDisplayer.class;
    }

    @Override
    public String journalChild(ClientServerObject child) {
        // Known children are journaled as a getter chain after this scene's journal symbol. Any
        // other child is handed to the base class, whose result replaces the prefix entirely.
        String j = asJournalSymbol() + ".";
        if(child == getScene())
            j += "getScene()";
        else if(child == getECoolSceneManager())
            j += "getECoolSceneManager()";
        else if(child == getQuickSceneManager())
            j += "getECoolSceneManager().getQuickSceneManager()";
        else
            j = super.journalChild(child);

        return j;
    }

    public void removeFromManager() {
        // Removal is delegated to the parent manager rather than done here.
        getECoolSceneManager().remove(this);
    }
    
}
