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

import star.base.neo.ClientServerObject;
import star.base.neo.NeoException;
import star.base.neo.NeoProperty;
import star.base.neo.NeoSubject;
import star.common.Simulation;
import star.common.Units;
import star.material.MaterialPropertiesHolder;
import star.quickobjects.PhysicsBucket;
import star.quickobjects.PhysicsToProperties;
import star.quickobjects.QPPhysicsInfo;
import star.quickobjects.QuickPartWithDefinition;
import star.vis.Scene;

// The Physics page of a part edit panel: one bucket panel per physics bucket of the part (see QPPhysicsBucketPanel).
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
    if (panel != null) {
      panel.setPhysicsPage(this);
    }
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

  /** The physics of the edited part: one info, with the part's buckets. */
  public Collection<QPPhysicsInfo> getQuickPartPhysics()
  {
    Vector<QPPhysicsInfo> infos = new Vector<>();
    infos.add(new QPPhysicsInfo(_panel.getQuickPartWithDefinition()));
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

  /** The edit panel now shows in the scene: each editor hears of it (sceneUpdate). */
  void sceneUpdate(Scene scene)
  {
    for (QPPhysicsBucketPanel bucketPanel : _bucketPanels) {
      bucketPanel.sceneUpdate(scene);
    }
  }

  /** Hook run by Apply: applies every bucket panel. */
  public void applyPhysicsChanges()
  {
    for (QPPhysicsBucketPanel bucketPanel : _bucketPanels) {
      bucketPanel.applyChanges();
    }
  }

  /** Hook: the setter that writes the edited values of the bucket. */
  protected QOValueSetterBase getValueSetter(PhysicsBucket bucket)
  {
    return new BucketValueSetter(_panel.getQuickPartWithDefinition(), bucket);
  }

  /** Whether every editor of the page accepts its input; each shows its own errors. */
  boolean isValidInput()
  {
    boolean valid = true;
    for (QPPhysicsBucketPanel bucketPanel : _bucketPanels) {
      valid &= bucketPanel.isValidInput();
    }
    return valid;
  }

  /** An editor changed: Apply follows the geometry's check and the editors' (see QuickPartEditPanel.enableApplyButton). */
  void physicsEdited()
  {
    if (_panel.getGeometryPanel() != null) {
      _panel.getGeometryPanel().validateInputFields(true);
    } else {
      _panel.enableApplyButton(true);
    }
  }

  /**
   * The host's value setter of a bucket of a part: a value of a class (SI, in the units shown) and a value definition
   * go through the part's physics definition, a material through the physics manager's push of the bucket's region.
   */
  static class BucketValueSetter extends QOValueSetterBase
  {
    private final QuickPartWithDefinition _part;
    private final PhysicsBucket _bucket;

    BucketValueSetter(QuickPartWithDefinition part, PhysicsBucket bucket)
    {
      _part = part;
      _bucket = bucket;
    }

    @Override
    public void setValueOnObject(Class clazz, double value, Units units)
    {
      _part.getPhysicsDefinition().setQuickPartPhysicsValue(clazz, units == null ? value : units.convertOutput(value),
                                                            units);
    }

    @Override
    public void setValueDefinitionOnObject(Class clazz, String definition)
    {
      _part.getPhysicsDefinition().setQuickPartPhysicsValueDefinition(clazz, definition);
    }

    @Override
    public void setValueOnObject(ClientServerObject cso, ClientServerObject valueToSet)
    {
      if (!(valueToSet instanceof MaterialPropertiesHolder)) {
        throw new NeoException("The stand-in's value setter sets materials only, not " + valueToSet);
      }
      NeoProperty values = new NeoProperty();
      PhysicsToProperties.materialHolderToProps((MaterialPropertiesHolder) valueToSet, values);
      _part.getQuickManager().getQuickPhysicsManager().pushQuickPartRegionValueToServer(_part, _bucket.getRegionType(),
          _bucket.getPartIdentifier(), values);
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
