// Stand-in for the host class star.quickobjects.ui.QuickSPQField.
package star.quickobjects.ui;

import java.awt.Color;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import star.base.neo.NamedObject;
import star.base.neo.NeoSubject;
import star.common.ScalarPhysicalQuantity;
import star.common.Simulation;
import star.common.Units;

/**
 * A text field holding a quantity: its text is a number in the field's units or a "$Name" / "${Name}"
 * reference to a simulation parameter. It remembers the value it was set with.
 */
public class QuickSPQField extends JTextField
{
  private final Simulation _sim;
  private final Units _units;
  private double _setValue;
  private String _setText;
  private double _currentValue;
  private final Color _foreground;
  private final NeoSubject _valueChanged = new NeoSubject();

  public QuickSPQField(ScalarPhysicalQuantity quantity, Simulation sim)
  {
    this(quantity == null ? 0.0 : quantity.getRawValue(), quantity == null ? null : quantity.getUnits(),
        quantity == null ? "" : quantity.getIsExpression() ? quantity.getDefinition() : format(quantity.getRawValue()),
        sim);
  }

  protected QuickSPQField(double value, Units units, String text, Simulation sim)
  {
    super(text, 10);
    _sim = sim;
    _units = units;
    _setValue = value;
    _setText = text;
    _currentValue = value;
    _foreground = getForeground();
    QuickSPQField.onEdit(this, this::edited);
  }

  /** Runs the step on every edit of the field's text. */
  static void onEdit(JTextField field, Runnable step)
  {
    field.getDocument().addDocumentListener(new DocumentListener()
    {
      public void insertUpdate(DocumentEvent e)
      {
        step.run();
      }

      public void removeUpdate(DocumentEvent e)
      {
        step.run();
      }

      public void changedUpdate(DocumentEvent e)
      {
        step.run();
      }
    });
  }

  static String format(double value)
  {
    return Double.toString(value);
  }

  private void edited()
  {
    Double v = parseNumber(withoutUnits(getText()));
    if (v != null) {
      _currentValue = v;
    }
    _valueChanged.notifyObservers(this);
  }

  /** The text without a trailing name of the field's units ("12.5 mm" is 12.5 in mm). */
  private String withoutUnits(String text)
  {
    String suffix = _units == null ? null : " " + _units.getPresentationName();
    return suffix != null && text.trim().endsWith(suffix) ? text.trim().substring(0, text.trim().length() - suffix.length()) : text;
  }

  /** The number in the text, or null when the text is not a number. */
  static Double parseNumber(String text)
  {
    try {
      return Double.valueOf(text.trim());
    } catch (NumberFormatException ex) {
      return null;
    }
  }

  public NeoSubject getValueChangedObservable()
  {
    return _valueChanged;
  }

  protected Simulation getFieldSimulation()
  {
    return _sim;
  }

  /** Parses the text; true when it is a number or names an existing simulation parameter. */
  public boolean parseField()
  {
    Double v = parseNumber(withoutUnits(getText()));
    if (v != null) {
      _currentValue = v;
      return true;
    }
    return isSimulationParameter() && getSimulationParameter() != null;
  }

  public double getCurrentValue()
  {
    return _currentValue;
  }

  public double getDoubleValue()
  {
    return _currentValue;
  }

  public Units getUnits()
  {
    return _units;
  }

  /** The field now stands for this value, as its quantity changed: later edits compare with it. */
  protected void rememberSetValue(double value)
  {
    _setValue = value;
    _setText = getText().trim();
  }

  /** True when the text differs from the text or value the field was set with. */
  protected boolean differsFromSetValue()
  {
    if (isSimulationParameter()) {
      return !getText().trim().equals(_setText);
    }
    return _currentValue != _setValue;
  }

  public boolean isSimulationParameter()
  {
    return getText().trim().startsWith("$");
  }

  /** The simulation's parameter that the text names, or null. */
  public NamedObject getSimulationParameter()
  {
    String name = getText().trim();
    if (!name.startsWith("$") || _sim == null) {
      return null;
    }
    name = name.substring(1);
    if (name.startsWith("{") && name.endsWith("}")) {
      name = name.substring(1, name.length() - 1);
    }
    for (Object o : _sim.getChildren()) {
      if (o instanceof NamedObject && name.equals(((NamedObject) o).getInternalName())) {
        return (NamedObject) o;
      }
    }
    return null;
  }

  /** Shows the message (red text and tooltip); null clears it. */
  public void showError(String message)
  {
    setToolTipText(message);
    setForeground(message == null ? _foreground : Color.RED);
  }
}
