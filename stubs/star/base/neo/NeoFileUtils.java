// Stand-in for the host class star.base.neo.NeoFileUtils.
package star.base.neo;

import java.io.File;

public final class NeoFileUtils
{
  private NeoFileUtils()
  {
  }

  /** The text after the last '.' of the file name, or "" when there is none. */
  public static String getExtension(File file)
  {
    String name = file.getName();
    int dot = name.lastIndexOf('.');
    return dot < 0 ? "" : name.substring(dot + 1);
  }

  /** The path without the extension of its last name. */
  public static String removeExtension(String path)
  {
    int dot = path.lastIndexOf('.');
    int sep = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
    return dot > sep ? path.substring(0, dot) : path;
  }
}
