// Stand-in for the host class star.quickobjects.ui.QuickPartPhysicsValuesEditor.
package star.quickobjects.ui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import javax.swing.JPanel;
import star.base.neo.ClientServerObject;
import star.base.neo.NeoObserver;
import star.base.neo.NeoSubject;
import star.common.Simulation;
import star.quickobjects.QuickObject;
import star.quickobjects.QuickPartPhysicsValues;
import star.vis.Scene;

/**
 * Edits the physics values of quick parts. Subclasses fill _uiComponents (rows of components) in
 * updateEditorComponents(); buildSingleEditPanel() lays the rows out in the editor component.
 */
public abstract class QuickPartPhysicsValuesEditor extends QuickObjectCSOEditor
{
  protected List<List<? extends Component>> _uiComponents = new ArrayList<>();
  /** Columns kept at their preferred width. */
  protected List<Integer> _fixedColumns = new ArrayList<>();
  /** Set when the rows must be built again on the next panel change. */
  protected boolean _componentsChanged;
  private final QuickObjectCSOEditorBuilder _builder;
  private final PanelChangedObserver _panelChangedObserver = new PanelChangedObserver();

  public QuickPartPhysicsValuesEditor(Collection<QuickObject> editedQuickObjects, ClientServerObject cso,
      QuickObjectCSOEditorBuilder builder)
  {
    super(editedQuickObjects, cso);
    _builder = builder;
    _editorComponent = new JPanel(new GridBagLayout());
  }

  public QuickObjectCSOEditorBuilder getBuilder()
  {
    return _builder;
  }

  public QuickPartPhysicsValues getPhysicsValues()
  {
    return (QuickPartPhysicsValues) getCSO();
  }

  public Simulation getSimulation()
  {
    return _builder.getSimulation();
  }

  public abstract void updateEditorComponents();

  /** Hook: the scene of the edited part changed. */
  public void sceneUpdate(Scene scene)
  {
  }

  /** Builds the rows and lays them out, one row per list, one column per component. */
  protected void buildSingleEditPanel()
  {
    updateEditorComponents();
    layoutComponents();
  }

  private void layoutComponents()
  {
    JPanel panel = (JPanel) _editorComponent;
    panel.removeAll();
    int columns = 1;
    for (List<? extends Component> row : _uiComponents) {
      columns = Math.max(columns, row.size());
    }
    for (int r = 0; r < _uiComponents.size(); r++) {
      List<? extends Component> row = _uiComponents.get(r);
      for (int c = 0; c < row.size(); c++) {
        GridBagConstraints gc = new GridBagConstraints();
        gc.gridx = c;
        gc.gridy = r;
        gc.gridwidth = c == row.size() - 1 ? columns - c : 1;
        gc.anchor = GridBagConstraints.WEST;
        gc.fill = _fixedColumns.contains(c) ? GridBagConstraints.NONE : GridBagConstraints.HORIZONTAL;
        gc.weightx = _fixedColumns.contains(c) ? 0.0 : 1.0;
        gc.insets = new Insets(3, 3, 3, 3);
        panel.add(row.get(c), gc);
      }
    }
    panel.revalidate();
    panel.repaint();
  }

  /** Builds the rows again when _componentsChanged is set, then tells the observers that the editor changed. */
  protected void panelValueChanged()
  {
    if (_componentsChanged) {
      _componentsChanged = false;
      buildSingleEditPanel();
    }
    getChangeObservable().notifyObservers(this);
  }

  /** Calls panelValueChanged(); observes both NeoSubjects and Observables. */
  protected PanelChangedObserver getPanelChangedObserver()
  {
    return _panelChangedObserver;
  }

  protected class PanelChangedObserver extends NeoObserver implements Observer
  {
    public void update(NeoSubject subject, Object arg)
    {
      panelValueChanged();
    }

    public void update(Observable observable, Object arg)
    {
      panelValueChanged();
    }
  }
}
