// Stand-in for the host class star.quickobjects.ui.QuickObjectScalarPhysicalQuantityInputEditor.
package star.quickobjects.ui;

import java.util.Collection;
import java.util.Vector;
import star.base.neo.ClientServerObject;
import star.base.neo.NeoObserver;
import star.base.neo.NeoSubject;
import star.common.ConstantScalarProfileMethod;
import star.common.DoubleWithUnits;
import star.common.ProxyProfile;
import star.common.ScalarPhysicalQuantity;
import star.common.ScalarProfile;
import star.quickobjects.QuickObject;

/** Edits the constant quantity of a profile (or a quantity) in one field. */
public class QuickObjectScalarPhysicalQuantityInputEditor extends QuickObjectCSOEditor
{
  private final DifferentValuesDoubleWithSPQField _field;

  public QuickObjectScalarPhysicalQuantityInputEditor(Collection<QuickObject> editedQuickObjects, ClientServerObject cso)
  {
    super(editedQuickObjects, cso);
    _field = new DifferentValuesDoubleWithSPQField(constantQuantity(cso), cso.getSimulation());
    _field.getValueChangedObservable().addObserver(new NeoObserver()
    {
      public void update(NeoSubject subject, Object arg)
      {
        getChangeObservable().notifyObservers(QuickObjectScalarPhysicalQuantityInputEditor.this);
      }
    });
    _editorComponent = _field;
  }

  /** The constant quantity of a proxy or scalar profile, the quantity itself, or null. */
  static ScalarPhysicalQuantity constantQuantity(ClientServerObject cso)
  {
    ClientServerObject method = null;
    if (cso instanceof ScalarPhysicalQuantity) {
      return (ScalarPhysicalQuantity) cso;
    } else if (cso instanceof ProxyProfile) {
      method = ((ProxyProfile) cso).getMethod();
    } else if (cso instanceof ScalarProfile) {
      method = ((ScalarProfile) cso).getMethod(ConstantScalarProfileMethod.class);
    }
    return method instanceof ConstantScalarProfileMethod ? ((ConstantScalarProfileMethod) method).getQuantity() : null;
  }

  /** The value in units, or the text when it is a parameter or no number. */
  @Override
  public Object getEditorValue()
  {
    if (!_field.isSimulationParameter() && _field.parseField()) {
      return new DoubleWithUnits(_field.getDoubleValue(), _field.getUnits());
    }
    return _field.getText();
  }

  /** A number is shown in the field's units; anything else as its text. */
  public void setEditorValue(Object value)
  {
    _field.setText(value instanceof Number ? QuickSPQField.format(((Number) value).doubleValue()) : String.valueOf(value));
  }

  @Override
  public boolean isValid()
  {
    return _field.hasDifferentValues() || _field.parseField();
  }

  @Override
  public boolean hasDifferentValues()
  {
    return _field.hasDifferentValues();
  }

  @Override
  public void setToDifferentValues(Vector<ClientServerObject> allValues)
  {
    String first = null;
    for (ClientServerObject value : allValues) {
      String s = String.valueOf(constantQuantity(value));
      if (first == null) {
        first = s;
      } else if (!first.equals(s)) {
        _field.setDifferentValues(true);
        return;
      }
    }
  }

  @Override
  public void pushToServer(QOValueSetterBase setter)
  {
    if (_field.hasDifferentValues()) {
      return;
    }
    if (_field.isSimulationParameter()) {
      setter.setValueDefinitionOnObject(getCSO(), _field.getText());
    } else if (_field.parseField()) {
      setter.setValueOnObject(getCSO(), _field.getSIValue(), _field.getUnits());
    }
  }
}
