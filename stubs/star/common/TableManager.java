// Stand-in for the host class star.common.TableManager.
package star.common;

import java.io.File;
import java.util.Vector;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoServer;

public class TableManager extends ClientServerObject
{
  public TableManager(ClientServerObjectKey key)
  {
    super(key);
  }

  public Vector<Table> getObjects()
  {
    Vector<Table> tables = new Vector<>();
    for (Object o : getChildren()) {
      if (o instanceof Table) {
        tables.add((Table) o);
      }
    }
    return tables;
  }

  /** A FileTable of the file, named after the file without its extension; its "File" property holds the path. */
  public Table createFromFile(String path)
  {
    String name = new File(path).getName().replaceFirst("\\.[^.]*$", "");
    FileTable table = NeoServer.create(this, name, FileTable.class.getName());
    table.setSilently("File", path);
    return table;
  }
}
