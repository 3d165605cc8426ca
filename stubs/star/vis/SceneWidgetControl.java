// Stand-in for the host class star.vis.SceneWidgetControl.
package star.vis;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

// The buttons under a scene's widget panel: Apply and OK call onApply, Cancel onCancel, Close onClose;
// OK, Cancel and Close then take the panel out of the scene.
public class SceneWidgetControl
{
  private final Scene _scene;
  private final JPanel _buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
  private final JButton _apply = new JButton("Apply");
  private final JButton _ok = new JButton("OK");
  private final JButton _cancel = new JButton("Cancel");
  private final JButton _close = new JButton("Close");

  SceneWidgetControl(Scene scene)
  {
    _scene = scene;
    _apply.addActionListener(e -> _scene.getWidgetPanel().onApply());
    _ok.addActionListener(e -> {
      _scene.getWidgetPanel().onApply();
      _scene.closeWidgetPanel();
    });
    _cancel.addActionListener(e -> {
      _scene.getWidgetPanel().onCancel();
      _scene.closeWidgetPanel();
    });
    _close.addActionListener(e -> {
      _scene.getWidgetPanel().onClose();
      _scene.closeWidgetPanel();
    });
    setModeToClose();
  }

  public void setModeToApplyClose()
  {
    setButtons(_apply, _close);
  }

  public void setModeToOkCancel()
  {
    setButtons(_ok, _cancel);
  }

  public void setModeToClose()
  {
    setButtons(_close);
  }

  JPanel getButtons()
  {
    return _buttons;
  }

  /** Enables the accepting button (Apply or OK). */
  void setAcceptEnabled(boolean enabled)
  {
    _apply.setEnabled(enabled);
    _ok.setEnabled(enabled);
  }

  private void setButtons(JButton... buttons)
  {
    _buttons.removeAll();
    for (JButton b : buttons) {
      _buttons.add(b);
    }
    _buttons.revalidate();
  }
}
