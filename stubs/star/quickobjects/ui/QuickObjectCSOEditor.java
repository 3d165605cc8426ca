// Stand-in for the host class star.quickobjects.ui.QuickObjectCSOEditor.
package star.quickobjects.ui;

import java.util.Collection;
import java.util.Vector;
import javax.swing.JComponent;
import javax.swing.JLabel;
import star.base.neo.ClientServerObject;
import star.base.neo.NeoSubject;
import star.common.ProxyProfile;
import star.quickobjects.QuickObject;

/**
 * Edits one value (a client-server object) of the edited quick objects. The editor is not itself a Swing
 * component: its component is getEditorComponent().
 */
public abstract class QuickObjectCSOEditor
{
  /** The text a field shows when the edited objects have different values. */
  public static final String DIFFERENT_VALUES = "<Different Values>";

  protected JComponent _editorComponent;
  private final Collection<QuickObject> _editedQuickObjects;
  private ClientServerObject _cso;
  private final NeoSubject _changeObservable = new NeoSubject();

  protected QuickObjectCSOEditor(Collection<QuickObject> editedQuickObjects, ClientServerObject cso)
  {
    _editedQuickObjects = editedQuickObjects;
    _cso = cso;
  }

  public Collection<QuickObject> getEditedQuickObjects()
  {
    return _editedQuickObjects;
  }

  public ClientServerObject getCSO()
  {
    return _cso;
  }

  public JComponent getEditorComponent()
  {
    return _editorComponent;
  }

  public JLabel getLabel()
  {
    return new JLabel(_cso == null ? "" : valueName(_cso));
  }

  /**
   * The name of the value edited, in words: a proxy profile edits its profile (above its ByPart method) for one part;
   * e.g. "Porous Inertial Resistance", "Volume Porosity" (a trailing "Profile" left out).
   */
  static String valueName(ClientServerObject cso)
  {
    ClientServerObject value = cso instanceof ProxyProfile ? cso.getParent().getParent().getParent() : cso;
    return value.getPresentationName().replaceAll("(?<=[a-z])(?=[A-Z])", " ").replaceFirst(" Profile$", "");
  }

  /** Notified with the editor when its value changes. */
  public NeoSubject getChangeObservable()
  {
    return _changeObservable;
  }

  public boolean isValid()
  {
    return true;
  }

  public Object getEditorValue()
  {
    return null;
  }

  public boolean hasDifferentValues()
  {
    return false;
  }

  /** any: whether one differing part of the value is enough. */
  public boolean hasDifferentValues(boolean any)
  {
    return hasDifferentValues();
  }

  /** Hook: marks the parts of the value that differ among all the edited objects' values. */
  public void setToDifferentValues(Vector<ClientServerObject> allValues)
  {
  }

  /** Hook: writes the edited value through the setter. */
  public void pushToServer(QOValueSetterBase setter)
  {
  }

  /** Multi-edit: writes the edited value on one of the edited objects' values, which getCSO() returns meanwhile. */
  void pushToServer(QOValueSetterBase setter, ClientServerObject cso)
  {
    ClientServerObject edited = _cso;
    _cso = cso;
    try {
      pushToServer(setter);
    } finally {
      _cso = edited;
    }
  }
}
