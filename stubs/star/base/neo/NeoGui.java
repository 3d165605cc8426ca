// Stand-in for the host class star.base.neo.NeoGui: static Swing layout helpers.
package star.base.neo;

import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.Border;

public final class NeoGui
{
  private static final int MINIMUM_GAP = 2;
  private static final int RELATED_GAP = 6;
  private static final int UNRELATED_GAP = 12;

  private NeoGui()
  {
  }

  public static JPanel createVerticalBoxPanel()
  {
    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
    return panel;
  }

  public static JPanel createHorizontalBoxPanel()
  {
    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
    return panel;
  }

  public static JPanel createVerticalPanel()
  {
    return createVerticalBoxPanel();
  }

  public static JPanel createHorizontalPanel()
  {
    return new JPanel(new FlowLayout(FlowLayout.LEFT, RELATED_GAP, 0));
  }

  /** The component centred in a horizontal box. */
  public static JPanel createCenteredHorizontalBoxPanel(JComponent component)
  {
    JPanel panel = createHorizontalBoxPanel();
    panel.add(Box.createHorizontalGlue());
    panel.add(component);
    panel.add(Box.createHorizontalGlue());
    return panel;
  }

  public static Border createTitledBorder(String title)
  {
    return BorderFactory.createTitledBorder(title);
  }

  public static Border createSpacedBorder()
  {
    return BorderFactory.createEmptyBorder(RELATED_GAP, RELATED_GAP, RELATED_GAP, RELATED_GAP);
  }

  public static Component minimumHorizontalStrut()
  {
    return Box.createHorizontalStrut(MINIMUM_GAP);
  }

  public static Component minimumVerticalStrut()
  {
    return Box.createVerticalStrut(MINIMUM_GAP);
  }

  public static Component relatedVerticalStrut()
  {
    return Box.createVerticalStrut(RELATED_GAP);
  }

  public static Component unrelatedVerticalStrut()
  {
    return Box.createVerticalStrut(UNRELATED_GAP);
  }

  public static void showMessageDialog(String title, String message, Component parent)
  {
    JOptionPane.showMessageDialog(parent, message, title, JOptionPane.INFORMATION_MESSAGE);
  }

  public static JPanel createGroupLayoutPanel(List<List<? extends Component>> rows, int gap)
  {
    return createGroupLayoutPanel(rows, gap, gap);
  }

  public static JPanel createGroupLayoutPanel(List<List<? extends Component>> rows, int hgap, int vgap)
  {
    return createGroupLayoutPanel(rows, hgap, vgap, Collections.singletonList(0));
  }

  /** A grid of the rows; the fixed columns keep their preferred width, the others share the rest. */
  public static JPanel createGroupLayoutPanel(List<List<? extends Component>> rows, int hgap, int vgap,
                                              List<Integer> fixedColumns)
  {
    JPanel panel = new JPanel();
    layOut(panel, rows, hgap, vgap, fixedColumns);
    return panel;
  }

  public static void applyGroupLayoutTo(Container container, List<List<? extends Component>> rows, int gap)
  {
    layOut(container, rows, gap, gap, Collections.singletonList(0));
  }

  /** Rows on a grid, each cell in its column; the last cell of a short row spans the rest of it. */
  private static void layOut(Container container, List<List<? extends Component>> rows, int hgap, int vgap,
                             List<Integer> fixedColumns)
  {
    container.setLayout(new GridBagLayout());
    int columns = 0;
    for (List<? extends Component> row : rows) {
      columns = Math.max(columns, row.size());
    }
    for (int y = 0; y < rows.size(); y++) {
      List<? extends Component> row = rows.get(y);
      for (int x = 0; x < row.size(); x++) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = x;
        c.gridy = y;
        c.gridwidth = x == row.size() - 1 ? columns - x : 1;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = fixedColumns.contains(x) && row.size() > 1 ? 0.0 : 1.0;
        c.insets = new Insets(y == 0 ? 0 : vgap, x == 0 ? 0 : hgap, 0, 0);
        container.add(row.get(x), c);
      }
    }
  }
}
