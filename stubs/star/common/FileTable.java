// Stand-in for the host class star.common.FileTable.
package star.common;

import java.io.File;

import star.base.neo.ClientServerObjectKey;

/** A table read from the file its "File" property names. */
public class FileTable extends Table
{
  public FileTable(ClientServerObjectKey key)
  {
    super(key);
  }

  public File getFile()
  {
    return new File(getString("File"));
  }
}
