package star.electroniccooling.ui;

import java.beans.IntrospectionException;

import org.netbeans.core.spi.multiview.MultiViewDescription;

import star.base.neo.NeoObserver;
import star.base.neo.NeoSubject;
import star.coremodule.StarBeanNodeInstantiator;
import star.coremodule.StarBeanTreeView;
import star.coremodule.ui.ElectronicsCoolingMultiviewDesc;
import star.coremodule.ui.ElectronicsCoolingView;
import star.electroniccooling.ECoolManager;
import star.quickobjects.ui.QuickManagerNode;
import star.vis.Scene;

/**
 * General node for Electronics Cooling. ECoolManager object (root)
 * is connected to this. Responsible for opening new multiview 
 * window.
 */

public class ECoolManagerNode extends QuickManagerNode
{
  private ElectronicsCoolingMultiviewDesc _desc = null;
  private final ECoolManager _em;
  private boolean _isEditorNode = false;
  private final boolean _isOpen = false;
  
  public ECoolManagerNode(ECoolManager ecoolManager)
    throws IntrospectionException
  {
    super(ecoolManager);
    
    _em = ecoolManager;
    // Registers this node with the manager; each new node built for the same manager replaces the
    // earlier registration.
    _em.setECoolManagerNode(this);
  }
  
  /** 
   * Provides an ECoolManager object.
   */
  public ECoolManager getECoolManager()
  {
    return (ECoolManager)getBean();
  }
  
  /**
   * Opens the Electronics Cooling multiview window.
   */
  public void notifyOpenView(Scene scene, boolean isNewScene)
  {
    // The multiview description and a second node marked as the editor node are created once, on
    // first open; later calls reuse them.
    if(_desc == null)
    {
      ECoolManagerNode newNode = null;
      try
      {
        // If node creation fails the exception is swallowed and newNode stays null, so the next
        // line fails with a NullPointerException.
        newNode = (ECoolManagerNode)StarBeanNodeInstantiator.createNode(this.getECoolManager());
        newNode.setIsEditorNode(true);
      }
      catch (IntrospectionException e)
      {
      }
      _desc = new ElectronicsCoolingMultiviewDesc(newNode);
      // The editor node shares this description so getTreeView and getMultiViewDescription work on
      // either node.
      newNode._desc = _desc;
      _desc.getClosedObservable().addObserver
        (
          new NeoObserver() 
          { 
            // Closing the window stops Electronics Cooling and closes the manager's scene if one
            // exists.
            public void update(NeoSubject s, Object arg)
            {
              getECoolManager().stopElectronicsCooling();

              Scene scene = getECoolManager().getScene();
              if(scene != null)
                scene.close(true);
            } 
          }
        );
    }
    
    // The scene passed in replaces the view's scene on every open, including reopenings.
    _desc.getElectronicsCoolingView().setScene(scene);
    _desc.notifyOpen();
  }

  /**
   * Marks whether this node is the one shown in the underlying
   * Electronics Cooling View.
   */
  public void setIsEditorNode(boolean val)
  {
    _isEditorNode = val;
  }
  
  /**
   * Returns the tree view in the underlying Electronics Cooling View.
   */
  public StarBeanTreeView getTreeView()
  {
    // Valid only after notifyOpenView has created the description; before that _desc is null.
    ElectronicsCoolingView ev = _desc.getElectronicsCoolingView();
    return ev.getTreeView();
  }
  
  /**
   * Returns the underlying multi-view description.
   */
  public MultiViewDescription getMultiViewDescription()
  {
    return _desc;
  }

  /**
   * Indicates whether the given description is an
   * ElectronicsCoolingMultiviewDesc.
   */
  public boolean isActiveMultiViewDescription(MultiViewDescription desc)
  {
    // Accepts any ElectronicsCoolingMultiviewDesc, not only the one owned by this node.
    return desc instanceof ElectronicsCoolingMultiviewDesc;
  }
}
