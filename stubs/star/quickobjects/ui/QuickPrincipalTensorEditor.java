// Stand-in for the host class star.quickobjects.ui.QuickPrincipalTensorEditor.
package star.quickobjects.ui;

import java.util.Collection;
import java.util.Vector;
import javax.swing.JLabel;
import javax.swing.JPanel;
import star.base.neo.ClientServerObject;
import star.base.neo.DoubleVector;
import star.base.neo.NeoObserver;
import star.base.neo.NeoSubject;
import star.common.PrincipalTensorProfileMethod;
import star.common.ProxyProfile;
import star.common.ScalarPhysicalQuantity;
import star.common.Units;
import star.quickobjects.QuickObject;
import star.quickobjects.QuickPrincipalTensor;

/** Edits the three principal components of a proxy profile's principal tensor method. */
public class QuickPrincipalTensorEditor extends QuickObjectCSOEditor
{
  private final DifferentValuesDoubleWithSPQField[] _fields = new DifferentValuesDoubleWithSPQField[3];

  public QuickPrincipalTensorEditor(Collection<QuickObject> editedQuickObjects, ProxyProfile proxy)
  {
    super(editedQuickObjects, proxy);
    JPanel panel = new JPanel();
    panel.add(new JLabel(valueName(proxy)));
    for (int i = 0; i < 3; i++) {
      _fields[i] = new DifferentValuesDoubleWithSPQField(component(proxy, i), proxy.getSimulation());
      _fields[i].getValueChangedObservable().addObserver(new NeoObserver()
      {
        public void update(NeoSubject subject, Object arg)
        {
          getChangeObservable().notifyObservers(QuickPrincipalTensorEditor.this);
        }
      });
      panel.add(_fields[i]);
    }
    _editorComponent = panel;
  }

  /** The constant quantity of component i of the proxy's principal tensor method, or null. */
  private static ScalarPhysicalQuantity component(ClientServerObject proxy, int i)
  {
    ClientServerObject method = proxy instanceof ProxyProfile ? ((ProxyProfile) proxy).getMethod() : null;
    if (method instanceof PrincipalTensorProfileMethod) {
      return QuickObjectScalarPhysicalQuantityInputEditor.constantQuantity(((PrincipalTensorProfileMethod) method).getProfile(i));
    }
    return null;
  }

  /** The tensor of the three field values in their units. */
  public QuickPrincipalTensor getTensor(PrincipalTensorProfileMethod method)
  {
    DoubleVector values = new DoubleVector();
    Vector<Units> units = new Vector<>();
    for (DifferentValuesDoubleWithSPQField f : _fields) {
      f.parseField();
      values.add(f.getDoubleValue());
      units.add(f.getUnits());
    }
    return new QuickPrincipalTensor(values, units);
  }

  @Override
  public boolean isValid()
  {
    for (DifferentValuesDoubleWithSPQField f : _fields) {
      if (!f.hasDifferentValues() && !f.parseField()) {
        return false;
      }
    }
    return true;
  }

  @Override
  public boolean hasDifferentValues()
  {
    return hasDifferentValues(true);
  }

  /** any: one differing component is enough; otherwise all must differ. */
  @Override
  public boolean hasDifferentValues(boolean any)
  {
    int n = 0;
    for (DifferentValuesDoubleWithSPQField f : _fields) {
      n += f.hasDifferentValues() ? 1 : 0;
    }
    return any ? n > 0 : n == _fields.length;
  }

  @Override
  public void setToDifferentValues(Vector<ClientServerObject> allValues)
  {
    for (int i = 0; i < 3; i++) {
      String first = null;
      for (ClientServerObject value : allValues) {
        String s = String.valueOf(component(value, i));
        if (first == null) {
          first = s;
        } else if (!first.equals(s)) {
          _fields[i].setDifferentValues(true);
          break;
        }
      }
    }
  }
}
