// Stand-in for the host class star.quickobjects.ui.QuickPartEditPanel.
package star.quickobjects.ui;

import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;

import star.base.neo.ClientServerObject;
import star.base.neo.NeoProperty;
import star.coremodule.SimulationProcessObject;
import star.quickobjects.ConstructionObject;
import star.quickobjects.LibraryQuickPart;
import star.quickobjects.QuickPart;
import star.quickobjects.QuickPartInstance;
import star.quickobjects.QuickPartWithDefinition;
import star.vis.Scene;

// The edit panel of a quick part: a Geometry page and a Physics page, built by the subclass hooks.
// Apply writes the geometry (updateGeometry), the position, the physics, then calls postUpdate and onUpdate.
public abstract class QuickPartEditPanel extends QuickGeometryObjectEditPanel
{
  protected boolean _isOnUpdate = false;
  private boolean _pagesBuilt = false;
  private boolean _isCanceling = false;
  private boolean _isEditingLibraryQuickPart = false;
  private LibraryQuickPart _libraryQuickPart;
  private Vector<ConstructionObject> _constructionObjects = new Vector<>();
  private final Vector<String> _tags = new Vector<>();
  private QuickGeometryObjectPositioningPanel _positioningPanel;
  private QuickPartPhysicsPanel _physicsPage;

  public QuickPartEditPanel(QuickPart part, boolean isCreating)
  {
    super(part, isCreating);
  }

  public abstract String getPanelName();

  public abstract QuickPartPhysicsPanel getPhysicsPanel();

  /** Writes the edited geometry; returns whether anything was written. */
  public abstract boolean updateGeometry();

  public void postUpdate()
  {
  }

  public QuickPartWithDefinition getQuickPartWithDefinition()
  {
    return (QuickPartWithDefinition) getQuickGeometryObject();
  }

  /** Builds the pages; the subclass fields they use are set by then. */
  public void initModes()
  {
    buildPages();
  }

  public void update(SimulationProcessObject spo)
  {
    buildPages();
  }

  @Override
  public void setScene(Scene scene)
  {
    boolean built = _pagesBuilt;   // pages built now hear of the scene as their editors are made
    super.setScene(scene);
    buildPages();
    if (built && _physicsPage != null) {
      _physicsPage.sceneUpdate(scene);
    }
  }

  private void buildPages()
  {
    if (_pagesBuilt) {
      return;
    }
    _pagesBuilt = true;
    JTabbedPane pages = new JTabbedPane();
    pages.addTab("Geometry", getGeometryPanel());
    pages.addTab("Physics", getPhysicsPanel());
    add(new JLabel(getPanelName()));
    add(pages);
    add(getPositioningPanel());
    revalidate();
  }

  public void onInitPanel()
  {
    getGeometryPanel().validateInputFields(false);
  }

  @Override
  public void onApply()
  {
    _isOnUpdate = true;
    try {
      updateGeometry();
      getPositioningPanel().applyPosition(getQuickGeometryObject());
      getPhysicsPanel().applyPhysicsChanges();
      postUpdate();
      onUpdate();
      if (_isEditingLibraryQuickPart) {
        updateLibraryQuickPart();
      }
    }
    finally {
      _isOnUpdate = false;
    }
  }

  /** Hook run at the end of Apply. */
  public void onUpdate()
  {
  }

  @Override
  public void onCancel()
  {
    _isCanceling = true;
  }

  @Override
  public void onClose()
  {
    getPhysicsPanel().getPanelClosingObservable().notifyObservers(this);
    if (getQuickGeometryObject() instanceof QuickPartWithDefinition) {
      getQuickPartWithDefinition().setIsBeingEdited(false);
    }
    if (_isEditingLibraryQuickPart) {   // the part made to edit the entry goes, with the construction objects handed over
      Vector<ClientServerObject> made = new Vector<>(_constructionObjects);
      made.add(getQuickGeometryObject());
      for (ClientServerObject o : made) {
        o.<ClientServerObject>getParent().removeChild(o);
      }
    }
  }

  public boolean isCanceling()
  {
    return _isCanceling;
  }

  /** The physics page, once built, tells the panel (its editors' checks count for Apply). */
  void setPhysicsPage(QuickPartPhysicsPanel page)
  {
    _physicsPage = page;
  }

  /** Apply and the accept button are enabled for a changed input that the geometry and the physics editors accept. */
  @Override
  public void enableApplyButton(boolean changed, boolean healthy)
  {
    super.enableApplyButton(changed, healthy && (_physicsPage == null || _physicsPage.isValidInput()));
  }

  public void setUpdateButtonEnabled(boolean enabled)
  {
    setAcceptEnabled(enabled);
  }

  public QuickGeometryObjectPositioningPanel getPositioningPanel()
  {
    if (_positioningPanel == null) {
      _positioningPanel = new QuickGeometryObjectPositioningPanel(getSimulation());
    }
    return _positioningPanel;
  }

  /** Shows the position of the given construction object in the positioning panel. */
  public void setPositionPanelValues(ConstructionObject co)
  {
    getPositioningPanel().setPanelValues(co);
  }

  public void setIsEditingLibraryQuickPart(boolean editing)
  {
    _isEditingLibraryQuickPart = editing;
  }

  public void setLibraryQuickPart(LibraryQuickPart part)
  {
    _libraryQuickPart = part;
  }

  /** The construction objects made for the library part being edited. */
  public void setConstructionObjects(Vector<ConstructionObject> objects)
  {
    _constructionObjects = objects;
  }

  public void addTag(String tag)
  {
    _tags.add(tag);
  }

  /**
   * Library-edit mode's Apply: the part is written back to its library entry, an ECAD-imported part through its
   * manager's updateIDFLibraryQuickPart, another by the host's own UpdateLibraryQuickPart.
   */
  private void updateLibraryQuickPart()
  {
    QuickPartInstance part = (QuickPartInstance) getQuickPartWithDefinition();
    String name = _libraryQuickPart.getPresentationName();
    String tag = _tags.isEmpty() ? null : _tags.get(0);
    if (part.getPartDef().isIdfDef()) {
      part.getQuickManager().updateIDFLibraryQuickPart(part, name, tag, _libraryQuickPart.getType(),
          _libraryQuickPart.getIndex(), _libraryQuickPart.getQuickPartLibraryFullName());
      return;
    }
    NeoProperty args = new NeoProperty();
    args.put("QuickPart", part);
    args.put("PartName", name);
    args.put("TagName", tag);
    args.put("Type", _libraryQuickPart.getType());
    args.put("Index", _libraryQuickPart.getIndex());
    args.put("LibraryFullName", _libraryQuickPart.getQuickPartLibraryFullName());
    part.getQuickManager().execute("UpdateLibraryQuickPart", args);
  }
}
