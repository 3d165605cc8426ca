// Stand-in for the host class star.quickobjects.ui.MultiEditQuickPartPhysicsPanel.
package star.quickobjects.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

import star.base.neo.ClientServerObject;
import star.base.neo.NeoObserver;
import star.base.neo.NeoSubject;
import star.coremodule.ui.SourceEditorPanel;
import star.quickobjects.PhysicsBucket;
import star.quickobjects.QPPhysicsInfo;
import star.quickobjects.QuickObject;
import star.quickobjects.QuickPartWithDefinition;

/**
 * The scene widget panel that edits the physics of several parts at once (Edit on several selected part nodes). Per
 * bucket of the first part and per physics values object in it, one editor edits the values of that class in the
 * same bucket of every part: built with all the parts, it shows where they differ (setToDifferentValues); Apply
 * writes an edited one once per part's values, through the value setter of that part's bucket.
 */
public class MultiEditQuickPartPhysicsPanel extends SourceEditorPanel
{
  private final List<QuickPartWithDefinition> _parts;
  private final List<QPPhysicsInfo> _physics = new ArrayList<>();
  private final List<Edit> _edits = new ArrayList<>();

  /** One editor and, per part, the values it writes and the setter of the bucket they are in. */
  private static class Edit
  {
    final QuickObjectCSOEditor _editor;
    final List<ClientServerObject> _values = new ArrayList<>();
    final List<QOValueSetterBase> _setters = new ArrayList<>();
    boolean _edited;

    Edit(QuickObjectCSOEditor editor)
    {
      _editor = editor;
    }
  }

  public MultiEditQuickPartPhysicsPanel(Collection<QuickPartWithDefinition> parts)
  {
    _parts = new ArrayList<>(parts);
    for (QuickPartWithDefinition part : _parts) {
      _physics.add(new QPPhysicsInfo(part));
    }
    add(new JLabel(getPanelName()));
    List<QuickObject> edited = new ArrayList<>(_parts);
    for (PhysicsBucket bucket : _physics.get(0).getBuckets()) {
      JPanel bucketPanel = new JPanel();
      bucketPanel.setLayout(new BoxLayout(bucketPanel, BoxLayout.Y_AXIS));
      bucketPanel.setBorder(BorderFactory.createTitledBorder(bucket.getPartIdentifier()));
      for (ClientServerObject values : bucket.getValues()) {
        QuickObjectCSOEditor editor = QPPhysicsBucketPanel.createEditor(edited, values, this, false);
        if (editor == null) {
          continue;
        }
        Edit edit = new Edit(editor);
        for (QPPhysicsInfo info : _physics) {
          for (PhysicsBucket b : info.getBuckets()) {
            for (ClientServerObject v : b.getPartIdentifier().equals(bucket.getPartIdentifier()) ? b.getValues()
                : new Vector<ClientServerObject>()) {
              if (v.getClass() == values.getClass()) {
                edit._values.add(v);
                edit._setters.add(new QuickPartPhysicsPanel.BucketValueSetter(info.getQuickPart(), b));
              }
            }
          }
        }
        // the editors lay out their rows themselves in single edit only; here the panel has them do it
        if (editor instanceof QuickPartPhysicsValuesEditor) {
          ((QuickPartPhysicsValuesEditor) editor).buildSingleEditPanel();
        }
        editor.setToDifferentValues(new Vector<>(edit._values));
        editor.getChangeObservable().addObserver(new NeoObserver()
        {
          @Override
          public void update(NeoSubject subject, Object arg)
          {
            edit._edited = true;
            setAcceptEnabled(isValidInput());
          }
        });
        _edits.add(edit);
        bucketPanel.add(editor.getEditorComponent());
      }
      add(bucketPanel);
    }
  }

  @Override
  public String getPanelName()
  {
    StringBuilder names = new StringBuilder();
    for (QuickPartWithDefinition part : _parts) {
      names.append(names.length() == 0 ? "" : ", ").append(part.getPresentationName());
    }
    return names.toString();
  }

  /** The edited physics values of the given class, of all the parts. */
  public Collection<ClientServerObject> getAllValues(Class<?> type)
  {
    Vector<ClientServerObject> values = new Vector<>();
    for (QPPhysicsInfo info : _physics) {
      for (PhysicsBucket bucket : info.getBuckets()) {
        for (ClientServerObject value : bucket.getValues()) {
          if (type.isInstance(value)) {
            values.add(value);
          }
        }
      }
    }
    return values;
  }

  private boolean isValidInput()
  {
    boolean valid = true;
    for (Edit edit : _edits) {
      valid &= edit._editor.isValid();
    }
    return valid;
  }

  private void setAcceptEnabled(boolean enabled)
  {
    if (getScene() != null) {
      getScene().setWidgetPanelAcceptEnabled(enabled);
    }
  }

  /** Writes each edited and valid editor on every part's values. */
  @Override
  public void onApply()
  {
    for (Edit edit : _edits) {
      if (edit._edited && edit._editor.isValid()) {
        edit._edited = false;
        for (int i = 0; i < edit._values.size(); i++) {
          edit._editor.pushToServer(edit._setters.get(i), edit._values.get(i));
        }
      }
    }
  }
}
