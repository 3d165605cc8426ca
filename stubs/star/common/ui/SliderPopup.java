// Stand-in for the host class star.common.ui.SliderPopup.
package star.common.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import star.base.neo.ScalarRange;

/** A popup with a slider over a range, shown below its field when the field is clicked; listeners hear the user's moves. */
public class SliderPopup extends JPopupMenu
{
  private static final int STEPS = 1000;

  private final JSlider _slider = new JSlider(0, STEPS);
  private ScalarRange _range = new ScalarRange(0.0, 1.0);
  private boolean _setting;

  public SliderPopup(BoundedScalarField field)
  {
    add(_slider);
    field.addMouseListener(new MouseAdapter()
    {
      @Override
      public void mouseClicked(MouseEvent e)
      {
        show(field, 0, field.getHeight());
      }
    });
  }

  public void setRange(ScalarRange range)
  {
    double value = getValue();
    _range = range;
    setValue(value);
  }

  public void setValue(double value)
  {
    double span = _range.getMax() - _range.getMin();
    _setting = true;
    try {
      _slider.setValue(span == 0.0 ? 0 : (int) Math.round(STEPS * (value - _range.getMin()) / span));
    } finally {
      _setting = false;
    }
  }

  public Double getValue()
  {
    return _range.getMin() + (_range.getMax() - _range.getMin()) * _slider.getValue() / STEPS;
  }

  public void addChangeListener(ChangeListener listener)
  {
    _slider.addChangeListener(e -> {
      if (!_setting) {
        listener.stateChanged(new ChangeEvent(this));
      }
    });
  }
}
