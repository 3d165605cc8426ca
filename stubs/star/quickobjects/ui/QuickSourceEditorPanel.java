// Stand-in for the host interface star.quickobjects.ui.QuickSourceEditorPanel.
package star.quickobjects.ui;

import star.base.neo.NeoObserver;
import star.base.neo.NeoSubject;

// An edit panel that owns selection widget panels; the widgets register with it and report to it.
public interface QuickSourceEditorPanel
{
  void addSelectionWidgetPanel(QuickSelectionWidgetPanel panel);

  /** Notified with {"PanelId": id} when a widget's selection was made. */
  NeoObserver getWidgetObserver();

  void selectionWidgetPanelActivated(int id);

  QuickComponentMouseListener getComponentListener();

  /** Notified with the clicked component by the panel's component listener. */
  NeoSubject getComponentObservable();
}
