// Stand-in for the host interface star.coremodule.objectselector.SelectionListener.
package star.coremodule.objectselector;

import java.util.EventListener;

public interface SelectionListener extends EventListener
{
  void selectionChanged(SelectionEvent e);
}
