// Stand-in for the host class star.quickobjects.ui.QuickSceneObjectEditPanel.
package star.quickobjects.ui;

import java.util.Objects;

import javax.swing.JLabel;
import javax.swing.JTextField;

import star.coremodule.ui.SourceEditorPanel;
import star.quickobjects.QuickSceneObject;

// The scene widget panel of a quick scene object: its name. Apply renames the object; cancelling a
// new object removes it again.
public class QuickSceneObjectEditPanel extends SourceEditorPanel
{
  private final QuickSceneObject _object;
  private final boolean _isCreating;
  private final JTextField _nameField;

  public QuickSceneObjectEditPanel(QuickSceneObject object, boolean isCreating)
  {
    _object = object;
    _isCreating = isCreating;
    _nameField = new JTextField(object.getPresentationName());
    add(new JLabel("Name"));
    add(_nameField);
  }

  @Override
  public void onApply()
  {
    String name = _nameField.getText().trim();
    if (!name.isEmpty() && !Objects.equals(name, _object.getPresentationName())) {
      _object.setPresentationName(name);
    }
  }

  @Override
  public void onCancel()
  {
    if (_isCreating) {
      _object.removeFromManager();
    }
  }
}
