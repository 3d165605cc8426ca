// Stand-in for the host class star.base.neo.NeoIntegerField.
package star.base.neo;

import javax.swing.JFormattedTextField;

public class NeoIntegerField extends JFormattedTextField
{
}
