// Stand-in for the host class star.common.ui.DoubleVectorWithUnitsField.
package star.common.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Observable;

import javax.swing.JTextField;

import star.base.neo.DoubleVector;
import star.common.DoubleVectorWithUnits;
import star.common.Units;

/**
 * A text field holding numbers and their units, shown as "[x, y, z] units". Its values are the ones last set
 * or committed: Enter or losing the focus take the typed text when it parses (optionally naming other units)
 * and put the values back otherwise. A commit that changes them notifies the edited observable.
 */
public class DoubleVectorWithUnitsField extends JTextField
{
  private final DoubleWithUnitsField.EditedObservable _edited = new DoubleWithUnitsField.EditedObservable();
  private DoubleVector _values;
  private Units _units;

  public DoubleVectorWithUnitsField(DoubleVector values, Units units)
  {
    super(20);
    set(values, units);
    addActionListener(e -> commit());
    addFocusListener(new FocusAdapter()
    {
      @Override
      public void focusLost(FocusEvent e)
      {
        commit();
      }
    });
  }

  public Observable getEditedObservable()
  {
    return _edited;
  }

  public DoubleVector getDoubleValues()
  {
    return new DoubleVector(_values);
  }

  public Units getUnits()
  {
    return _units;
  }

  public DoubleVectorWithUnits getValue()
  {
    return new DoubleVectorWithUnits(getDoubleValues(), _units);
  }

  public void setValue(DoubleVectorWithUnits value)
  {
    set(value.getRawValues(), value.getUnits());
  }

  public void set(DoubleVector values, Units units)
  {
    _values = new DoubleVector(values);
    _units = units;
    setText(_values + (_units == null ? "" : " " + _units.getPresentationName()));
  }

  /** Takes the typed text when it parses, puts the values back otherwise. */
  private void commit()
  {
    String text = getText().trim();
    int close = text.indexOf(']');
    String unitsText = close < 0 ? "" : text.substring(close + 1).trim();
    Units units = unitsText.isEmpty() ? _units : DoubleWithUnitsField.unitsNamed(_units, unitsText);
    DoubleVector values = new DoubleVector();
    try {
      if (!text.startsWith("[") || close < 0 || units == null && !unitsText.isEmpty()) {
        throw new NumberFormatException(text);
      }
      for (String s : text.substring(1, close).split(",")) {
        values.add(Double.parseDouble(s.trim()));
      }
    } catch (NumberFormatException ex) {
      set(_values, _units);
      return;
    }
    boolean changed = !values.equals(_values) || units != _units;
    set(values, units);
    if (changed) {
      _edited.fire(this);
    }
  }
}
