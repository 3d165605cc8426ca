// Stand-in for the host class star.common.ui.DoubleWithUnitsField.
package star.common.ui;

import java.awt.Color;
import java.text.ParseException;
import java.util.Observable;

import javax.swing.BorderFactory;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;
import javax.swing.text.DefaultFormatter;
import javax.swing.text.DefaultFormatterFactory;

import star.base.neo.ScalarRange;
import star.common.DoubleWithUnits;
import star.common.Units;
import star.common.UnitsManager;

/**
 * A formatted text field holding a number and its units, shown as "value units" (e.g. "2.5 mm"). Its value is
 * the one last set or committed: Enter, losing the focus or commitEdit() take the typed text when it parses
 * (a number, optionally followed by the name of other units, within the range) and put the value back
 * otherwise. A commit that changes the value notifies the edited observable.
 */
public class DoubleWithUnitsField extends JFormattedTextField
{
  private final EditedObservable _edited = new EditedObservable();
  private double _min;
  private double _max;
  private double _value;
  private Units _units;

  public DoubleWithUnitsField(double value, Units units)
  {
    this(value, units, -Double.MAX_VALUE, Double.MAX_VALUE);
  }

  public DoubleWithUnitsField(double value, Units units, double min, double max)
  {
    DefaultFormatter text = new DefaultFormatter();
    text.setOverwriteMode(false);
    setFormatterFactory(new DefaultFormatterFactory(text));
    setColumns(12);
    _min = min;
    _max = max;
    show(value, units);
    addActionListener(e -> {
      try {
        commitEdit();
      } catch (ParseException ex) {
        show(_value, _units);
      }
    });
  }

  public Observable getEditedObservable()
  {
    return _edited;
  }

  public double getDoubleValue()
  {
    return _value;
  }

  public Units getUnits()
  {
    return _units;
  }

  @Override
  public DoubleWithUnits getValue()
  {
    return new DoubleWithUnits(_value, _units);
  }

  public double getSIValue()
  {
    return getValue().getSIValue();
  }

  public void setValue(DoubleWithUnits value)
  {
    show(value.getRawValue(), value.getUnits());
  }

  public void setDoubleValue(double value)
  {
    show(value, _units);
  }

  /** Sets the SI value, shown in the field's units. */
  public void setSIValue(double siValue)
  {
    show(_units == null ? siValue : _units.convertOutput(siValue), _units);
  }

  /** Values outside the range do not commit. */
  public void setRange(ScalarRange range)
  {
    _min = range.getMin();
    _max = range.getMax();
  }

  /** Shows the message as the field's tooltip with a red border; null clears it. */
  public void showError(String message)
  {
    setToolTipText(message);
    setBorder(message == null ? new JTextField().getBorder() : BorderFactory.createLineBorder(Color.RED));
  }

  /** Takes the typed text as the value; text that does not parse throws and leaves the value as it was. */
  @Override
  public void commitEdit() throws ParseException
  {
    String text = getText().trim();
    int space = text.indexOf(' ');
    String unitsText = space < 0 ? null : text.substring(space + 1).trim();
    double value;
    try {
      value = Double.parseDouble(space < 0 ? text : text.substring(0, space));
    } catch (NumberFormatException ex) {
      throw new ParseException(text, 0);
    }
    Units units = unitsText == null ? _units : unitsNamed(_units, unitsText);
    if (value < _min || value > _max || units == null && unitsText != null) {
      throw new ParseException(text, 0);
    }
    boolean changed = value != _value || units != _units;
    show(value, units);
    if (changed) {
      _edited.fire(this);
    }
  }

  private void show(double value, Units units)
  {
    _value = value;
    _units = units;
    setText(getValue().toString());
  }

  /** The units of the name from the same manager as the given units, or null. */
  static Units unitsNamed(Units units, String name)
  {
    if (units != null && name.equals(units.getPresentationName())) {
      return units;
    }
    return units != null && units.getParent() instanceof UnitsManager
        ? ((UnitsManager) units.getParent()).hasUnits(name) : null;
  }

  /** An Observable whose notifications the fields send. */
  public static class EditedObservable extends Observable
  {
    public void fire(Object arg)
    {
      setChanged();
      notifyObservers(arg);
    }
  }
}
