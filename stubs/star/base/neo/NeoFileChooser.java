// Stand-in for the host class star.base.neo.NeoFileChooser.
package star.base.neo;

import javax.swing.JFileChooser;

public class NeoFileChooser extends JFileChooser
{
  /** Shows the open dialog; true when the user approved a file. */
  public boolean fileIsSelected()
  {
    return showOpenDialog(null) == APPROVE_OPTION;
  }
}
