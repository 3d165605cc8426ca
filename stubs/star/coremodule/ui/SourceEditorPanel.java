// Stand-in for the host class star.coremodule.ui.SourceEditorPanel: a panel for a scene's widget area.
package star.coremodule.ui;

import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.border.Border;

import star.vis.Scene;

public class SourceEditorPanel extends JPanel
{
  private Scene _scene;
  private Border _plainBorder;
  private boolean _showsMessage;

  public SourceEditorPanel()
  {
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
  }

  public void setScene(Scene scene)
  {
    _scene = scene;
  }

  public Scene getScene()
  {
    return _scene;
  }

  /** Shows the message as the panel's titled border; a null message (or Level.OFF) clears it. */
  public void setMessage(String message, Level level)
  {
    if (!_showsMessage) {
      _plainBorder = getBorder();
    }
    _showsMessage = message != null && level != Level.OFF;
    setBorder(_showsMessage ? BorderFactory.createTitledBorder(level + ": " + message) : _plainBorder);
  }

  public String getPanelName()
  {
    return "";
  }

  public void onApply()
  {
  }

  public void onCancel()
  {
  }

  public void onClose()
  {
  }
}
