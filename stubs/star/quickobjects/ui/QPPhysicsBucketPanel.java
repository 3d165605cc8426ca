// Stand-in for the host class star.quickobjects.ui.QPPhysicsBucketPanel.
package star.quickobjects.ui;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

import star.quickobjects.PhysicsBucket;
import star.quickobjects.PhysicsRegionType;

// The part of a physics page that shows one physics bucket of a part, titled by its part identifier.
// The stand-in builds no value editors for the bucket, so there is nothing of its own to apply.
public class QPPhysicsBucketPanel extends JPanel
{
  private final QuickPartPhysicsPanel _physicsPanel;
  private final PhysicsBucket _bucket;
  private boolean _shouldUpdateAllValues = false;

  public QPPhysicsBucketPanel(QuickPartPhysicsPanel physicsPanel, PhysicsBucket bucket)
  {
    _physicsPanel = physicsPanel;
    _bucket = bucket;
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
  }

  public void buildPanelFromBucket(boolean isCreating)
  {
    removeAll();
    setBorder(BorderFactory.createTitledBorder(_bucket.getPartIdentifier()));
    revalidate();
  }

  /** Builds the panel again, the bucket's region now being of the given type. */
  public void rebuildPanelForRegion(PhysicsRegionType regionType)
  {
    buildPanelFromBucket(_physicsPanel.getPanel().isCreating());
  }

  /** Next apply writes all values, changed or not. */
  public void setShouldUpdateAllValues(boolean all)
  {
    _shouldUpdateAllValues = all;
  }

  /** The editor of the bucket's object of the given class; none is built by the stand-in. */
  public QuickObjectCSOEditor hasComponentForClass(Class<?> type)
  {
    return null;
  }

  public void applyChanges()
  {
    _shouldUpdateAllValues = false;
  }
}
