// Stand-in for the host class star.coremodule.objectselector.ModelDescriptor.
package star.coremodule.objectselector;

public class ModelDescriptor
{
  public enum SelectionType
  {
    Single, SingleRequired, Multiple
  }
}
