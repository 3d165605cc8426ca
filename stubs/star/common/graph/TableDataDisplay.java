// Stand-in for the host class star.common.graph.TableDataDisplay.
package star.common.graph;

import java.awt.BorderLayout;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import star.common.FileTable;
import star.common.Table;

/** A panel listing a table's data; a FileTable's data is its file, comma separated, headed by the column names. */
public class TableDataDisplay extends JPanel
{
  private final JTable _table = new JTable();

  public TableDataDisplay(Table table)
  {
    super(new BorderLayout());
    add(new JScrollPane(_table), BorderLayout.CENTER);
    setTableModel(table);
  }

  public void setTableModel(Table table)
  {
    List<String[]> rows = new ArrayList<>();
    if (table instanceof FileTable) {
      try {
        for (String line : Files.readAllLines(((FileTable) table).getFile().toPath())) {
          if (!line.isBlank()) {
            rows.add(line.trim().split("\\s*,\\s*"));
          }
        }
      } catch (IOException ex) {
        rows.clear();
      }
    }
    String[] header = rows.isEmpty() ? new String[0] : rows.remove(0);
    _table.setModel(new DefaultTableModel(rows.toArray(new Object[0][]), header));
  }
}
