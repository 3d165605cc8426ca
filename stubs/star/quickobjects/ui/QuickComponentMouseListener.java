// Stand-in for the host class star.quickobjects.ui.QuickComponentMouseListener.
package star.quickobjects.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Tells the panel's component observers which of its components was clicked. */
public class QuickComponentMouseListener extends MouseAdapter
{
  private final QuickSourceEditorPanel _panel;

  public QuickComponentMouseListener(QuickSourceEditorPanel panel)
  {
    _panel = panel;
  }

  @Override
  public void mouseClicked(MouseEvent e)
  {
    _panel.getComponentObservable().notifyObservers(e.getComponent());
  }
}
