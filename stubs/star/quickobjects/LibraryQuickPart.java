// Stand-in for the host class star.quickobjects.LibraryQuickPart.
package star.quickobjects;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/** A part stored in a quick-part library (a child of the library manager), described by its properties. */
public class LibraryQuickPart extends ClientServerObject
{
  public LibraryQuickPart(ClientServerObjectKey key)
  {
    super(key);
  }

  public int getType()
  {
    return getInt("Type");
  }

  public int getIndex()
  {
    return getInt("Index");
  }

  public String getQuickPartLibraryName()
  {
    return getString("LibraryName");
  }

  public String getQuickPartLibraryFullName()
  {
    return getString("LibraryFullName");
  }

  public boolean getIsIdfPart()
  {
    return getBoolean("IsIdfPart");
  }

  public String getTag()
  {
    return getString("Tag");
  }
}
