// Stand-in for the host class star.coremodule.ui.InteractorStyleEditor.
package star.coremodule.ui;

public class InteractorStyleEditor
{
}
