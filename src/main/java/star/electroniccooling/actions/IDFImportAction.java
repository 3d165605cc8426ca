/*
 * Lets the user choose a board file and imports it as PCB CAD data under a simulation lock.
 * fileSelected starts ECadImportFileOperation, which calls and journals loadElectronicsIDF, then
 * looks beside the board file for a library file with the same base path, trying .emp, .lib, .ldf
 * and .pro in that order, each in lowercase before uppercase. If none of these exists it asks the
 * user for one, and it ends by showing ImportECadDialog with the board file and the library file.
 * The action is enabled only for simulation process objects.
 */
package star.electroniccooling.actions;

import java.io.File;

import star.base.neo.NeoFileChooser;
import star.base.neo.NeoFileUtils;
import star.base.neo.NeoJournal;
import star.common.Simulation;
import star.coremodule.RootProcessObject;
import star.coremodule.SimulationProcessObject;
import star.coremodule.SimulationProcessObjectProvider;
import star.coremodule.actions.FileChooserAction;
import star.coremodule.actions.SimulationLockOperation;
import star.coremodule.ui.StarFileOpenChooser;
import star.electroniccooling.ui.ECadImportFileChooser;
import star.electroniccooling.ui.ImportECadDialog;
import star.locale.Localizer;
import star.locale.annotation.StarAction;
import star.locale.annotation.StarField;
import star.locale.annotation.StarOperation;

@StarAction(display = "Import IDF File")
public class IDFImportAction extends FileChooserAction implements SimulationProcessObjectProvider {

    @StarField("Select missing library/component file")
    private static final String MISSING_LIBRARY_FILE = Localizer.getField("MISSING_LIBRARY_FILE");

    /**
     * Holds the chooser from the last createFileChooser call; nothing else in this class reads it.
     */
    private ECadImportFileChooser _fileChooser = null;

    @Override
    protected String iconResource() {
        return "star/electroniccooling/ui/icons/electronics.gif";
    }

    @Override
    protected NeoFileChooser createFileChooser() {
        SimulationProcessObject simObj = getSimulationProcessObject();
        _fileChooser = new ECadImportFileChooser(simObj);
        return _fileChooser;
    }

    @Override
    protected void fileSelected(File selectedFile) {
        ECadImportFileOperation fileOp = new ECadImportFileOperation(getSimulationProcessObject(), selectedFile);
        fileOp.execute();
    }

    @StarOperation(title = "Importing CAD Data File for PCB...")
    private class ECadImportFileOperation extends SimulationLockOperation {

        private File _boardFile = null;

        public ECadImportFileOperation(SimulationProcessObject simObj, File boardFile) {
            super(simObj);
            this._boardFile = boardFile;
        }

        @Override
        protected void performAction() {

            Simulation simulation = getSimulationProcessObject().getSimulation();

            // record this as being a simulation operation
            simulation.loadElectronicsIDF();
            // The journal entry is added after the call it records.
            NeoJournal.getJournal(simulation).add(simulation.asJournalSymbol() + ".loadElectronicsIDF();");

            NeoFileUtils.getExtension(_boardFile);

            String absolutePath = _boardFile.getAbsolutePath();

            absolutePath = NeoFileUtils.removeExtension(absolutePath);

            String absoluteUpperCaseExtPath = absolutePath;

            // Candidates are built by appending extensions to the base path; for example, a base
            // of /data/board gives /data/board.emp, then /data/board.EMP.
            String empFileLower = absolutePath + ".emp";
            String empFileUpper = absolutePath + ".EMP";

            File libraryFile = new File(empFileLower);
            // Each later check runs only when every earlier candidate is missing, so the first
            // existing file in this order is used, even if several exist.
            if (!libraryFile.isFile()) {
                libraryFile = new File(empFileUpper);
            }

            if (!libraryFile.isFile()) {
                String libFileLower = absolutePath + ".lib";
                String libFileUpper = absolutePath + ".LIB";

                libraryFile = new File(libFileLower);
                if (!libraryFile.isFile()) {
                    libraryFile = new File(libFileUpper);
                }
            }

            if (!libraryFile.isFile()) {
                String ldfFileLower = absolutePath + ".ldf";
                String ldfFileUpper = absolutePath + ".LDF";

                libraryFile = new File(ldfFileLower);
                if (!libraryFile.isFile()) {
                    libraryFile = new File(ldfFileUpper);
                }
            }

            if (!libraryFile.isFile()) {
                String proFileLower = absolutePath + ".pro";
                String proFileUpper = absolutePath = absolutePath + ".PRO";

                libraryFile = new File(proFileLower);
                if (!libraryFile.isFile()) {
                    libraryFile = new File(proFileUpper);
                }

            }

            // Reached only when none of the eight candidates is a regular file; the user must then
            // supply the library file.
            if (!libraryFile.isFile()) {
                //bring up the file selection dialog
                NeoFileChooser nfc = new StarFileOpenChooser(null, null, null, simulation);

                nfc.setDialogTitle(MISSING_LIBRARY_FILE);
                if (!nfc.fileIsSelected()) {
                    return; //User cancelled the operation
                }

                // The chosen path replaces the search result, and it is used whatever its
                // extension.
                absolutePath = nfc.getSelectedFile().toString();
                libraryFile = new File(absolutePath);

            }

            // The dialog receives the original board file together with the library file that was
            // found or chosen, and is shown for this simulation.
            ImportECadDialog importEDBDialog = new ImportECadDialog(_boardFile, libraryFile, true);
            importEDBDialog.show(getSimulationProcessObject());

        }
    }

    @Override
    protected boolean shouldEnable(RootProcessObject rpo) {
        // A simulation process object is required because the operation locks, journals and loads
        // data on its simulation.
        return super.shouldEnable(rpo) && rpo instanceof SimulationProcessObject;
    }
}
