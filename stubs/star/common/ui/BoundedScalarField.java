// Stand-in for the host class star.common.ui.BoundedScalarField.
package star.common.ui;

import java.text.NumberFormat;

import javax.swing.JTextField;

import star.common.BoundedScalarInput;

/** A text field showing a bounded value with the given number of fraction digits. */
public class BoundedScalarField extends JTextField
{
  private final NumberFormat _format = NumberFormat.getInstance();
  private BoundedScalarInput _value;

  public BoundedScalarField(BoundedScalarInput value, Integer fractionDigits)
  {
    super(6);
    _format.setMaximumFractionDigits(fractionDigits);
    setValue(value);
  }

  public BoundedScalarInput getValue()
  {
    return _value;
  }

  public void setValue(BoundedScalarInput value)
  {
    _value = value;
    revertValue();
  }

  /** Shows the value again, dropping what was typed. */
  public void revertValue()
  {
    setText(_format.format(_value.getValue()));
  }
}
