// Stand-in for the host class star.coremodule.ui.StarFileOpenChooser: a file chooser with one filter per description.
package star.coremodule.ui;

import java.io.File;

import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import star.base.neo.NeoFileChooser;
import star.common.Simulation;

public class StarFileOpenChooser extends NeoFileChooser
{
  private boolean _extensionValidated = true;

  /** extensions[i] is a comma-separated list of the extensions that descriptions[i] names. */
  public StarFileOpenChooser(String[] extensions, String[] descriptions, File directory, Simulation simulation)
  {
    if (directory != null) {
      setCurrentDirectory(directory);
    }
    if (extensions != null && descriptions != null) {
      for (int i = 0; i < extensions.length && i < descriptions.length; i++) {
        String[] ext = extensions[i].split("\\s*,\\s*");
        FileNameExtensionFilter filter = new FileNameExtensionFilter(descriptions[i], ext);
        addChoosableFileFilter(filter);
        setFileFilter(filter);
      }
    }
  }

  public void setExtensionValidated(boolean validated)
  {
    _extensionValidated = validated;
  }

  /** With validation on, a file the current filter does not accept is not taken. */
  @Override
  public void approveSelection()
  {
    File f = getSelectedFile();
    FileFilter filter = getFileFilter();
    if (_extensionValidated && f != null && filter != null && !filter.accept(f)) {
      return;
    }
    super.approveSelection();
  }
}
