// Stand-in for the host class star.base.neo.NeoDoubleField: a number field bounded to [min, max].
package star.base.neo;

import javax.swing.JFormattedTextField;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

public class NeoDoubleField extends JFormattedTextField
{
  public NeoDoubleField(double min, double max, double value)
  {
    NumberFormatter formatter = new NumberFormatter();
    formatter.setValueClass(Double.class);
    formatter.setMinimum(min);
    formatter.setMaximum(max);
    setFormatterFactory(new DefaultFormatterFactory(formatter));
    setValue(value);
  }

  public double getDoubleValue()
  {
    return ((Number) getValue()).doubleValue();
  }
}
