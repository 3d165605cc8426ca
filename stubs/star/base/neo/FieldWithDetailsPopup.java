// Stand-in for the host class star.base.neo.FieldWithDetailsPopup: a field with a button that pops up details.
package star.base.neo;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

public class FieldWithDetailsPopup extends JPanel
{
  private FieldWithDetailsPopup(Builder builder)
  {
    super(new BorderLayout());
    add(builder._component, BorderLayout.CENTER);
    JButton details = new JButton("...");
    details.setToolTipText(builder._hint);
    details.setEnabled(builder._content != null);
    if (builder._content != null) {
      JPopupMenu popup = new JPopupMenu();
      popup.add(builder._content);
      details.addActionListener(e -> popup.show(details, 0, details.getHeight()));
    }
    add(details, BorderLayout.EAST);
  }

  public static class Builder
  {
    private JComponent _component;
    private JComponent _content;
    private String _hint;

    public Builder component(JComponent component)
    {
      _component = component;
      return this;
    }

    public Builder content(JComponent content)
    {
      _content = content;
      return this;
    }

    public Builder hint(String hint)
    {
      _hint = hint;
      return this;
    }

    public FieldWithDetailsPopup build()
    {
      return new FieldWithDetailsPopup(this);
    }
  }
}
