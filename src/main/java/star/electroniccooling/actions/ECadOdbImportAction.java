/*
 * Imports an ODB++ directory. createFileChooser first checks that an extraction binary path is
 * configured, and shows an error instead of a chooser if it is empty. The chosen directory then
 * goes to an inner SimulationLockOperation: performAction asks the ECoolManager to extract IDF
 * board and library paths, and finish shows either an error or a preview dialog on the two files.
 * setEnabled follows the same rule as the IDF import action.
 */
package star.electroniccooling.actions;

import java.io.File;

import star.base.neo.NeoFileChooser;
import star.base.neo.StringVector;
import star.common.Simulation;
import star.coremodule.SimulationProcessObject;
import star.coremodule.SimulationProcessObjectProvider;
import star.coremodule.actions.FileChooserAction;
import star.coremodule.actions.SimulationLockOperation;
import star.coremodule.ui.ErrorDialog;
import star.electroniccooling.ECoolManager;
import star.electroniccooling.ECoolSettings;
import star.electroniccooling.ui.ECadOdbImportFileChooser;
import star.electroniccooling.ui.ImportPreviewECadDialog;
import star.locale.Localizer;
import star.locale.annotation.StarAction;
import star.locale.annotation.StarField;
import star.locale.annotation.StarOperation;
import star.vis.Scene;

@StarAction(display = "Import ODB++ file")
public class ECadOdbImportAction extends FileChooserAction implements SimulationProcessObjectProvider {

  /**
   * Shown when the configured extraction binary path is empty; the ${...} placeholder stays in the
   * text for the localizer.
   */
  @StarField("Error: Cannot find the ODB++ extraction binary. Please go to the ${Branding.COMPANY_NAME} Customer Portal, download the binary, extract all files, and specify the path to the extracted directory in Setup > Environment")
  public static final String ODB_EXTRACTION_BINARY_PATH_NOT_FOUND = Localizer.getField("ODB_EXTRACTION_BINARY_PATH_NOT_FOUND");

  /**
   * Shown from finish when no board path came out of extraction, including the case where the
   * selection was not a directory.
   */
  @StarField("Error: Possibly because ODB++ extraction binary was not found. Please go to the ${Branding.COMPANY_NAME} Customer Portal, download the binary, extract all files, and specify the path to the extracted directory in Setup > Environment")
  public static final String ODB_EXTRACTION_FAILED = Localizer.getField("ODB_EXTRACTION_FAILED");

  private ECadOdbImportFileChooser _fileChooser = null;

  /**
   * Disabling always goes through. Enabling needs an idle server and a manager with a scene; any
   * other case falls through to setEnabled(false).
   */
  @Override
  public void setEnabled(boolean v) {
    if (!v) {
      super.setEnabled(v);
    } else {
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
    // The path is logged to the simulation output before the check, so it shows up there even when
    // it is empty.
    String odbImporterInstallPath =
            ECoolSettings.getSettings().getOdbPlusPlusImporterInstallPath();
    getSimulationProcessObject().getSimulation().println("ODB extraction binary install path: " +
                                                                 odbImporterInstallPath);
    // An empty setting stops here: the error dialog is shown and null is returned instead of a
    // chooser.
    if (odbImporterInstallPath.isEmpty()) {
      new ErrorDialog(String.format(ODB_EXTRACTION_BINARY_PATH_NOT_FOUND)).show();
      return null;
    }

    final SimulationProcessObject simObj = getSimulationProcessObject();
    _fileChooser = new ECadOdbImportFileChooser(simObj);
    return _fileChooser;
  }

  @Override
  protected void fileSelected(File selectedFile) {
    ECadOdbImportFileOperation fileOp = new ECadOdbImportFileOperation(getSimulationProcessObject(), selectedFile);
    fileOp.execute();
  }

  @StarOperation(title = "Importing ODB Data File for PCB...")
  private class ECadOdbImportFileOperation extends SimulationLockOperation {
    private File _odbDirectory = null;
    /**
     * These stay null unless performAction ran on an actual directory, and finish tests for that
     * null.
     */
    private StringBuilder _emnFileAbsolutePath = null;
    private StringBuilder _empFileAbsolutePath = null;

    public ECadOdbImportFileOperation(final SimulationProcessObject simObj, File odbDirectory) {
      super(simObj);
      _odbDirectory = odbDirectory;
      simObj.getSimulation().println("directory: " + _odbDirectory.getAbsolutePath());
    }

    @Override
    protected void performAction() {
      if (_odbDirectory.isDirectory()) {
        // Looks the manager up through simulation.get instead of ECoolManager.getManager, as the
        // outer class does.
        ECoolManager em = (ECoolManager) getSimulationProcessObject().getSimulation().get(ECoolManager.class);

        _emnFileAbsolutePath = new StringBuilder();
        _empFileAbsolutePath = new StringBuilder();

        // Index 0 is used as the board (emn) path and index 1 as the library (emp) path; the
        // dialog below takes them in that same order.
        StringVector idfFiles = em.extractIDFFilesFromODBDirectory(_odbDirectory.getAbsolutePath());
        _emnFileAbsolutePath.append(idfFiles.get(0));
        _empFileAbsolutePath.append(idfFiles.get(1));
      }
    }

    @Override
    protected void finish() {
      // One test covers both failures: a selection that was not a directory leaves the builder
      // null, and a failed extraction leaves it empty.
      if (_emnFileAbsolutePath == null || _emnFileAbsolutePath.toString().isEmpty()) {
        new ErrorDialog(String.format(ODB_EXTRACTION_FAILED)).show();
      } else {
        File emnFile = new File(_emnFileAbsolutePath.toString());
        File empFile = new File(_empFileAbsolutePath.toString());

        // Only the library file's existence is logged; the board file is checked just in the
        // condition below.
        if (empFile.isFile()) {
          getSimulationProcessObject().getSimulation().println("GOOD IDF file");
        } else {
          getSimulationProcessObject().getSimulation().println("BAD or missing IDF file");
        }

        // If either file is missing, nothing opens beyond the log line above.
        if (emnFile.isFile() && empFile.isFile()) {
          // The ODB directory is passed as the last argument, where the IDF import passes null.
          new ImportPreviewECadDialog(emnFile, empFile, false, _odbDirectory).show(getSimulationProcessObject());
        }
      }

      // super.finish runs on every branch, including after an error dialog.
      super.finish();
    }
  }
}
