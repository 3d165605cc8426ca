// Stand-in for the host class star.coremodule.actions.FileChooserAction.
package star.coremodule.actions;

import java.io.File;

import star.base.neo.NeoFileChooser;
import star.coremodule.RootProcessObject;

public abstract class FileChooserAction extends ActiveSimulationAction
{
  protected abstract NeoFileChooser createFileChooser();

  protected abstract void fileSelected(File selectedFile);

  protected boolean shouldEnable(RootProcessObject rpo)
  {
    return rpo != null;
  }

  /** Asks for a file with the chooser the action makes and hands the chosen file on. */
  @Override
  public void performAction()
  {
    NeoFileChooser chooser = createFileChooser();
    if (chooser != null && chooser.fileIsSelected()) {
      fileSelected(chooser.getSelectedFile());
    }
  }
}
