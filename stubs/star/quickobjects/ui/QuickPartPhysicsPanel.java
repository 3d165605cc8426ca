// Stand-in for the host class star.quickobjects.ui.QuickPartPhysicsPanel.
package star.quickobjects.ui;

import java.awt.Image;
import java.util.Collection;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.openide.util.ImageUtilities;

import star.base.neo.NeoSubject;
import star.common.Simulation;
import star.quickobjects.PhysicsBucket;
import star.quickobjects.QPPhysicsInfo;

// The Physics page of a part edit panel: one bucket panel per physics bucket of the part.
public class QuickPartPhysicsPanel extends JPanel
{
  protected QuickPartEditPanel _panel;
  private final boolean _hasImagePanels;
  private final Vector<QPPhysicsBucketPanel> _bucketPanels = new Vector<>();
  private final NeoSubject _geometryChangedObservable = new NeoSubject();
  private final NeoSubject _panelClosingObservable = new NeoSubject();
  private JLabel _imageLabel;

  public QuickPartPhysicsPanel(QuickPartEditPanel panel)
  {
    this(panel, false);
  }

  public QuickPartPhysicsPanel(QuickPartEditPanel panel, boolean hasImagePanels)
  {
    _panel = panel;
    _hasImagePanels = hasImagePanels;
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
  }

  public QuickPartEditPanel getPanel()
  {
    return _panel;
  }

  public QuickPartEditPanel getParentPanel()
  {
    return _panel;
  }

  public Simulation getSimulation()
  {
    return _panel.getSimulation();
  }

  /** The physics infos of the edited part: its QPPhysicsInfo children. */
  public Collection<QPPhysicsInfo> getQuickPartPhysics()
  {
    Vector<QPPhysicsInfo> infos = new Vector<>();
    for (Object child : _panel.getQuickPartWithDefinition().getChildren()) {
      if (child instanceof QPPhysicsInfo) {
        infos.add((QPPhysicsInfo) child);
      }
    }
    return infos;
  }

  public void setupPhysicsPanel(Collection<QPPhysicsInfo> physics)
  {
    setupPhysicsPanel(physics, _panel.isCreating());
  }

  /** Adds a bucket panel for every bucket of the given physics. */
  public void setupPhysicsPanel(Collection<QPPhysicsInfo> physics, boolean isCreating)
  {
    for (QPPhysicsBucketPanel bucketPanel : createQPBucketPanels(physics, null)) {
      bucketPanel.buildPanelFromBucket(isCreating);
      observeBucketPanel(bucketPanel);
      add(bucketPanel);
    }
  }

  public Vector<QPPhysicsBucketPanel> createQPBucketPanels(Collection<QPPhysicsInfo> physics, Object options)
  {
    Vector<QPPhysicsBucketPanel> panels = new Vector<>();
    for (QPPhysicsInfo info : physics) {
      for (PhysicsBucket bucket : info.getBuckets()) {
        panels.add(createQPBucketPanel(bucket, options));
      }
    }
    return panels;
  }

  public QPPhysicsBucketPanel createQPBucketPanel(PhysicsBucket bucket, Object options)
  {
    return new QPPhysicsBucketPanel(this, bucket);
  }

  /** The bucket panel's changes are applied with this page. */
  public void observeBucketPanel(QPPhysicsBucketPanel bucketPanel)
  {
    if (!_bucketPanels.contains(bucketPanel)) {
      _bucketPanels.add(bucketPanel);
    }
  }

  public Vector<QPPhysicsBucketPanel> getBucketPanels()
  {
    return _bucketPanels;
  }

  /** Hook: the part's physics changed on the server; the bucket panels are rebuilt. */
  public void notifyPhysicsChanged(boolean flag)
  {
    for (QPPhysicsBucketPanel bucketPanel : _bucketPanels) {
      bucketPanel.buildPanelFromBucket(_panel.isCreating());
    }
  }

  /** Hook run by Apply: applies every bucket panel. */
  public void applyPhysicsChanges()
  {
    for (QPPhysicsBucketPanel bucketPanel : _bucketPanels) {
      bucketPanel.applyChanges();
    }
  }

  /** Notified by the edit panel after its geometry was applied. */
  public NeoSubject getGeometryChangedObservable()
  {
    return _geometryChangedObservable;
  }

  /** Notified when the edit panel closes. */
  public NeoSubject getPanelClosingObservable()
  {
    return _panelClosingObservable;
  }

  /** Adds the fields and, when this page has image panels, the topology thumbnail to the owner. */
  public void CreateImagePanels(JPanel owner, JPanel fieldsPanel, String thumbnailPath, String imagePath,
      String label)
  {
    owner.add(fieldsPanel);
    if (_hasImagePanels) {
      _imageLabel = new JLabel();
      _imageLabel.setToolTipText(label);
      owner.add(_imageLabel);
      SetImages(thumbnailPath, imagePath);
    }
  }

  /** Shows the given topology thumbnail (the stand-in does not open the full image). */
  public void SetImages(String thumbnailPath, String imagePath)
  {
    Image thumbnail = ImageUtilities.loadImage(thumbnailPath);
    if (_imageLabel != null && thumbnail != null) {
      _imageLabel.setIcon(new ImageIcon(thumbnail));
    }
  }
}
