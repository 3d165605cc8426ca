// Stand-in for the host class star.coremodule.objectselector.SelectionEvent.
package star.coremodule.objectselector;

import java.util.EventObject;

public class SelectionEvent extends EventObject
{
  public SelectionEvent(Object source)
  {
    super(source);
  }
}
