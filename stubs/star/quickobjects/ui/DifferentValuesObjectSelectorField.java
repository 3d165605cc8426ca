// Stand-in for the host class star.quickobjects.ui.DifferentValuesObjectSelectorField.
package star.quickobjects.ui;

import star.base.neo.NeoSubject;
import star.coremodule.objectselector.ObjectSelectorField;

/** An object selector that can show that the edited objects have different selections, until one is chosen. */
public class DifferentValuesObjectSelectorField extends ObjectSelectorField
{
  private boolean _differentValues;
  private final NeoSubject _edited = new NeoSubject();

  public DifferentValuesObjectSelectorField()
  {
    addSelectionListener(e -> {
      setDifferentValues(false);
      _edited.notifyObservers(this);
    });
  }

  /** Notifies its observers when the selection changes. */
  public NeoSubject getEditedObservable()
  {
    return _edited;
  }

  public boolean hasDifferentValues()
  {
    return _differentValues;
  }

  public void setDifferentValues(boolean different)
  {
    _differentValues = different;
    setToolTipText(different ? QuickObjectCSOEditor.DIFFERENT_VALUES : null);
  }
}
