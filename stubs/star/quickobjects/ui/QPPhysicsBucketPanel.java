// Stand-in for the host class star.quickobjects.ui.QPPhysicsBucketPanel.
package star.quickobjects.ui;

import java.awt.Component;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

import star.base.neo.ClientServerObject;
import star.base.neo.NeoObserver;
import star.base.neo.NeoSubject;
import star.quickobjects.PhysicsBucket;
import star.quickobjects.PhysicsRegionType;
import star.quickobjects.QuickObject;
import star.quickobjects.QuickPart;
import star.quickobjects.QuickPhysicsManager;
import star.vis.Scene;

// The part of a physics page that shows one physics bucket of a part, titled by its part identifier: one editor per
// physics values object of the bucket, made by the physics manager's editor builder. Apply writes the values of each
// editor edited since (and valid) through the page's value setter of the bucket.
public class QPPhysicsBucketPanel extends JPanel
{
  private final QuickPartPhysicsPanel _physicsPanel;
  private final PhysicsBucket _bucket;
  private final Vector<QuickObjectCSOEditor> _editors = new Vector<>();
  private final Set<QuickObjectCSOEditor> _edited = new HashSet<>();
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
    _editors.clear();
    _edited.clear();
    setBorder(BorderFactory.createTitledBorder(_bucket.getPartIdentifier()));
    QuickObject part = _physicsPanel.getParentPanel().getQuickPartWithDefinition();
    for (ClientServerObject values : _bucket.getValues()) {
      QuickObjectCSOEditor editor = createEditor(Collections.singletonList(part), values, _physicsPanel, isCreating);
      if (editor != null) {
        _editors.add(editor);
        editor.getChangeObservable().addObserver(new NeoObserver()
        {
          @Override
          public void update(NeoSubject subject, Object arg)
          {
            _edited.add(editor);
            _physicsPanel.physicsEdited();
          }
        });
        add(editor.getEditorComponent());
      }
    }
    revalidate();
    if (_physicsPanel.getPanel() != null && _physicsPanel.getPanel().getScene() != null) {
      sceneUpdate(_physicsPanel.getPanel().getScene());
    }
  }

  /** Tells each editor of the part's physics values the scene its edit panel shows in. */
  void sceneUpdate(Scene scene)
  {
    for (QuickObjectCSOEditor editor : _editors) {
      if (editor instanceof QuickPartPhysicsValuesEditor) {
        ((QuickPartPhysicsValuesEditor) editor).sceneUpdate(scene);
      }
    }
  }

  /**
   * The editor that the part's physics manager's builder makes for the values of the edited parts, shown in parent;
   * null when the manager's condition filter leaves the values out or the builder has no editor for them.
   */
  static QuickObjectCSOEditor createEditor(Collection<QuickObject> parts, ClientServerObject values, Component parent,
                                           boolean isCreating)
  {
    QuickPhysicsManager physics = ((QuickPart) parts.iterator().next()).getQuickManager().getQuickPhysicsManager();
    PhysicsConditionFilter filter = physics.getPhysicsConditionFilter();
    QuickObjectCSOEditorBuilder builder = physics.getEditorBuilder();
    if (builder == null || (filter != null && !filter.includeValue(values))) {
      return null;
    }
    return builder.createEditor(parts, values, parent, isCreating);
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

  /** The editor of the bucket's values of the given class, or null. */
  public QuickObjectCSOEditor hasComponentForClass(Class<?> type)
  {
    for (QuickObjectCSOEditor editor : _editors) {
      if (type.isInstance(editor.getCSO())) {
        return editor;
      }
    }
    return null;
  }

  /** Whether every editor accepts its input (each shows its own errors). */
  boolean isValidInput()
  {
    boolean valid = true;
    for (QuickObjectCSOEditor editor : _editors) {
      valid &= editor.isValid();
    }
    return valid;
  }

  /** Writes each edited (or, once asked, every) valid editor's values through the physics page's setter of this bucket. */
  public void applyChanges()
  {
    QOValueSetterBase setter = _physicsPanel.getValueSetter(_bucket);
    for (QuickObjectCSOEditor editor : _editors) {
      if ((_shouldUpdateAllValues || _edited.contains(editor)) && editor.isValid()) {
        editor.pushToServer(setter);
      }
    }
    _edited.clear();
    _shouldUpdateAllValues = false;
  }
}
