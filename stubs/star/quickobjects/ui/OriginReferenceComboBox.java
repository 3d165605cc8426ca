// Stand-in for the host class star.quickobjects.ui.OriginReferenceComboBox.
package star.quickobjects.ui;

import javax.swing.JComboBox;
import star.quickobjects.QuickPartDefinition;

/**
 * The choice of a part's local origin: the index of the selected item is the definition's origin reference
 * key. A custom origin is an extra last item; choosing another item writes its key to the definition.
 */
public class OriginReferenceComboBox extends JComboBox<String>
{
  private static final String CUSTOM = "Custom";
  private final QuickPartDefinition _def;
  private boolean _hasCustom;

  public OriginReferenceComboBox(QuickPartDefinition def)
  {
    _def = def;
  }

  public void setHasCustomOriginReference(boolean hasCustom)
  {
    if (hasCustom && !_hasCustom) {
      addItem(CUSTOM);
    } else if (!hasCustom && _hasCustom) {
      removeItem(CUSTOM);
    }
    _hasCustom = hasCustom;
  }

  /** From now on a chosen origin is written to the definition through its setOriginReference. */
  public void addListeners()
  {
    addActionListener(e -> {
      int index = getSelectedIndex();
      if (index >= 0 && getSelectedItem() != CUSTOM && index != _def.getOriginReferenceKey()) {
        _def.setOriginReference(index);
      }
    });
  }
}
