// Stand-in for the host class star.quickobjects.ui.DifferentValuesNeoComboBox.
package star.quickobjects.ui;

import star.base.neo.NeoComboBox;

/** A combo box that can show that the edited objects have different values: it then selects an extra item. */
public class DifferentValuesNeoComboBox extends NeoComboBox
{
  public DifferentValuesNeoComboBox()
  {
  }

  public boolean hasDifferentValues()
  {
    return getSelectedItem() == QuickObjectCSOEditor.DIFFERENT_VALUES;
  }

  public void setDifferentValues(boolean different)
  {
    if (different) {
      if (!hasItem(QuickObjectCSOEditor.DIFFERENT_VALUES)) {
        addItem(QuickObjectCSOEditor.DIFFERENT_VALUES);
      }
      setSelectedItem(QuickObjectCSOEditor.DIFFERENT_VALUES);
    } else {
      removeItem(QuickObjectCSOEditor.DIFFERENT_VALUES);
    }
  }

  public boolean hasItem(Object item)
  {
    for (int i = 0; i < getItemCount(); i++) {
      if (getItemAt(i) == item) {
        return true;
      }
    }
    return false;
  }
}
