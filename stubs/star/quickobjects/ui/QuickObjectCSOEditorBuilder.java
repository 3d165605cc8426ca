// Stand-in for the host class star.quickobjects.ui.QuickObjectCSOEditorBuilder.
package star.quickobjects.ui;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import star.base.neo.ClientServerObject;
import star.base.neo.NeoException;
import star.common.ConditionType;
import star.common.ModelPart;
import star.common.PrincipalTensorProfileMethod;
import star.common.ProxyProfile;
import star.common.Simulation;
import star.quickobjects.QuickManager;
import star.quickobjects.QuickObject;

/** Builds the editors of the values of quick objects: registered editor classes first, then the generic ones. */
public class QuickObjectCSOEditorBuilder
{
  public interface CSOEditorFactory
  {
    QuickObjectCSOEditor createEditor(Collection<QuickObject> editedQuickObjects, ClientServerObject cso);
  }

  protected Map<Class, CSOEditorFactory> _classToEditor = new HashMap<>();
  /** Per enum class, the indices of the enum values offered. */
  protected Map<Class, int[]> _classToIncludedEnums = new HashMap<>();
  private final Simulation _simulation;
  private boolean _multiEdit;
  private boolean _creating;
  private Component _parentPanel;

  public QuickObjectCSOEditorBuilder(Simulation simulation, QuickManager quickManager)
  {
    _simulation = simulation;
  }

  public Simulation getSimulation()
  {
    return _simulation;
  }

  /** True while the editors being built edit more than one quick object. */
  public boolean isMultiEdit()
  {
    return _multiEdit;
  }

  /** True while the editors being built belong to a part being created. */
  public boolean isCreating()
  {
    return _creating;
  }

  /** The panel showing the editors being built. */
  public Component getParentPanel()
  {
    return _parentPanel;
  }

  /** Values of the class (or a subclass) are edited by editorClass, made through its (Collection, ClientServerObject, QuickObjectCSOEditorBuilder) constructor. */
  protected void addClassEditor(Class clazz, Class editorClass)
  {
    _classToEditor.put(clazz, (qos, cso) -> {
      try {
        return (QuickObjectCSOEditor) editorClass
            .getConstructor(Collection.class, ClientServerObject.class, QuickObjectCSOEditorBuilder.class)
            .newInstance(qos, cso, this);
      } catch (InvocationTargetException ex) {
        if (ex.getCause() instanceof RuntimeException) {
          throw (RuntimeException) ex.getCause();
        }
        throw new NeoException("Cannot create " + editorClass.getName() + ": " + ex.getCause());
      } catch (ReflectiveOperationException ex) {
        throw new NeoException("Cannot create " + editorClass.getName() + ": " + ex);
      }
    });
  }

  /** The host's entry: the editor of cso for the edited quick objects shown in parentPanel, or null when there is none. */
  public QuickObjectCSOEditor createEditor(Collection<QuickObject> editedQuickObjects, ClientServerObject cso,
      Component parentPanel, boolean creating)
  {
    _multiEdit = editedQuickObjects.size() > 1;
    _creating = creating;
    _parentPanel = parentPanel;
    for (Class c = cso.getClass(); c != null; c = c.getSuperclass()) {
      CSOEditorFactory factory = _classToEditor.get(c);
      if (factory != null) {
        return factory.createEditor(editedQuickObjects, cso);
      }
    }
    return cso instanceof ProxyProfile ? createProxyProfileEditor(editedQuickObjects, (ProxyProfile) cso) : null;
  }

  /** A tensor editor for a principal tensor method, else a scalar quantity editor. */
  public QuickObjectCSOEditor createProxyProfileEditor(Collection<QuickObject> editedQuickObjects, ProxyProfile proxy)
  {
    if (proxy.getMethod() instanceof PrincipalTensorProfileMethod) {
      return new QuickPrincipalTensorEditor(editedQuickObjects, proxy);
    }
    return new QuickObjectScalarPhysicalQuantityInputEditor(editedQuickObjects, proxy);
  }

  /** Hook: the condition types offered for a part (all by default). */
  protected Vector<ConditionType> getFilteredConditionTypes(Vector<ConditionType> availableTypes,
      QuickObject editedQuickObject, ModelPart shadowPart)
  {
    return availableTypes;
  }
}
