// Stand-in for the host class star.quickobjects.ui.QuickObjectStringEditor.
package star.quickobjects.ui;

import javax.swing.JTextField;

/** Shows a text that cannot be edited. */
public class QuickObjectStringEditor extends QuickObjectCSOEditor
{
  private final JTextField _field = new JTextField();

  public QuickObjectStringEditor()
  {
    super(null, null);
    _field.setEditable(false);
    _editorComponent = _field;
  }

  public void setText(String text)
  {
    _field.setText(text);
  }
}
