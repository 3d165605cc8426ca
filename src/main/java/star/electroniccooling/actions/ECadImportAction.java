/*
 * Imports an IDF board file. The base file-chooser action gets its chooser from createFileChooser
 * and hands the picked file to fileSelected. fileSelected then runs an inner
 * SimulationLockOperation that finds the matching library file next to the board file and opens a
 * preview dialog on the pair. setEnabled allows the action only while the server is idle and the
 * ECoolManager has a scene.
 */
package star.electroniccooling.actions;

import java.io.File;

import star.base.neo.NeoFileChooser;
import star.base.neo.NeoFileUtils;
import star.common.Simulation;
import star.coremodule.SimulationProcessObject;
import star.coremodule.SimulationProcessObjectProvider;
import star.coremodule.actions.FileChooserAction;
import star.coremodule.actions.SimulationLockOperation;
import star.coremodule.ui.StarFileOpenChooser;
import star.electroniccooling.ECoolManager;
import star.electroniccooling.ui.ECadImportFileChooser;
import star.electroniccooling.ui.ImportPreviewECadDialog;
import star.locale.Localizer;
import star.locale.annotation.StarAction;
import star.locale.annotation.StarField;
import star.locale.annotation.StarOperation;
import star.vis.Scene;

@StarAction(display = "Import IDF file")
public class ECadImportAction extends FileChooserAction implements SimulationProcessObjectProvider {
  /**
   * Used as the title of the fallback chooser shown when no library file sits beside the board
   * file.
   */
  @StarField("Select missing library/component file")
  private static final String MISSING_LIBRARY_FILE = Localizer.getField("MISSING_LIBRARY_FILE");
  /**
   * Holds the most recently created chooser; each call to createFileChooser replaces it.
   */
  private ECadImportFileChooser _fileChooser = null;

  /**
   * Requests to disable always go through. A request to enable is granted only if the server is
   * not busy and the manager exists with a scene. For example, true with an idle server but no
   * scene ends in setEnabled(false).
   */
  @Override
  public void setEnabled(boolean v) {
    if (!v) {
      super.setEnabled(v);
    } else {
      // This is checked first, so a busy server disables the action even when a scene exists.
      if (getSimulationProcessObject().getSimulation().getServer().getServerProxy().isBusy()) {
        super.setEnabled(false);
        return;
      }

      ECoolManager em = ECoolManager.getManager(getSimulationProcessObject().getSimulation());
      if (em != null && em.getScene() != null) {
        super.setEnabled(true);
        return;
      }
    }
    super.setEnabled(false);
  }

  /**
   * Returns null when there is no simulation, no manager, or no scene; otherwise returns the
   * manager's scene.
   */
  private Scene getCurrentScene() {
    SimulationProcessObject simProcObj = getSimulationProcessObject();
    Simulation sim = simProcObj.getSimulation();

    if (sim != null) {
      ECoolManager em = ECoolManager.getManager(sim);
      if (em == null) return null;
      return em.getScene();
    } else {
      return null;
    }
  }

  @Override
  protected String iconResource() {
    return "star/electroniccooling/ui/icons/electronics.gif";
  }

  @Override
  protected NeoFileChooser createFileChooser() {
    final SimulationProcessObject simObj = getSimulationProcessObject();
    _fileChooser = new ECadImportFileChooser(simObj);
    return _fileChooser;
  }

  @Override
  protected void fileSelected(File selectedFile) {
    // The board file is captured in the operation, and the search and dialog run inside its
    // performAction.
    ECadImportFileOperation fileOp = new ECadImportFileOperation(getSimulationProcessObject(), selectedFile);
    fileOp.execute();
  }

  @StarOperation(title = "Importing CAD Data File for PCB...")
  private class ECadImportFileOperation extends SimulationLockOperation {

    private File _boardFile = null;

    public ECadImportFileOperation(final SimulationProcessObject simObj, File boardFile) {
      super(simObj);
      _boardFile = boardFile;
    }


    @Override
    protected void performAction() {
      // Find emp/lib/ldf/pro file
      NeoFileUtils.getExtension(_boardFile);

      // Strips the extension so that library extensions can be appended to the same base path; for
      // example, /data/board.emn becomes /data/board.
      String absolutePath = _boardFile.getAbsolutePath();
      absolutePath = NeoFileUtils.removeExtension(absolutePath);

      // add and check in following order:
      //   *.emp
      //   *.EMP
      //   *.lib
      //   *.LIB
      //   *.ldf
      //   *.LDF
      //   *.pro
      //   *.PRO
      String absoluteUpperCaseExtPath = absolutePath;

      String empFileLower = absolutePath + ".emp";
      String empFileUpper = absolutePath + ".EMP";

      // The candidates are tried in order: emp, lib, ldf, pro, each first lowercase and then
      // uppercase. Every later block runs only if nothing found so far is a regular file, so the
      // first existing file wins.
      File libraryFile = new File(empFileLower);
      if (!libraryFile.isFile()) {
        libraryFile = new File(empFileUpper);
      }

      if (!libraryFile.isFile()) {
        String libFileLower = absolutePath + ".lib";
        String libFileUpper = absolutePath + ".LIB";
        libraryFile = new File(libFileLower);
        if (!libraryFile.isFile())
          libraryFile = new File(libFileUpper);
      }

      if (!libraryFile.isFile()) {
        String ldfFileLower = absolutePath + ".ldf";
        String ldfFileUpper = absolutePath + ".LDF";
        libraryFile = new File(ldfFileLower);
        if (!libraryFile.isFile())
          libraryFile = new File(ldfFileUpper);
      }

      if (!libraryFile.isFile()) {
        String proFileLower = absolutePath + ".pro";
        // This chained assignment also rewrites absolutePath to end in .PRO; absolutePath is
        // reassigned again before its next use below.
        String proFileUpper = absolutePath = absolutePath + ".PRO";
        libraryFile = new File(proFileLower);
        if (!libraryFile.isFile())
          libraryFile = new File(proFileUpper);
      }
      // If none of the eight candidates exists, the user is asked to pick the library file.
      if (!libraryFile.isFile()) {
        SimulationProcessObject simObj = getSimulationProcessObject();
        Simulation simulation = simObj.getSimulation();
        NeoFileChooser nfc = new StarFileOpenChooser(null, null, null, simulation);
        nfc.setDialogTitle(MISSING_LIBRARY_FILE);

        // The candidate is replaced only when a file was picked. Otherwise libraryFile keeps the
        // last candidate tried, the uppercase .pro path, and that path still goes to the dialog.
        if (nfc.fileIsSelected()) {
          absolutePath = nfc.getSelectedFile().toString();
          libraryFile = new File(absolutePath);
        }
      }

      // The last argument is null here, whereas the ODB action passes its extraction directory in
      // this position.
      new ImportPreviewECadDialog(_boardFile, libraryFile, false, null).show(getSimulationProcessObject());
    }
  }
}
