// Stand-in for the host class star.quickobjects.QuickPartLibraryEditor.
package star.quickobjects;

public class QuickPartLibraryEditor
{
}
