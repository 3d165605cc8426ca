// Stand-in for the host class star.quickobjects.ui.QuickMeshOperationEditPanel.
package star.quickobjects.ui;

import javax.swing.JLabel;

import star.coremodule.ui.SourceEditorPanel;
import star.quickobjects.QuickMeshOperation;

// The scene widget panel of a quick mesh operation; the stand-in shows the operation's name.
public class QuickMeshOperationEditPanel extends SourceEditorPanel
{
  public QuickMeshOperationEditPanel(QuickMeshOperation operation)
  {
    add(new JLabel(operation.getPresentationName()));
  }
}
