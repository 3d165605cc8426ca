/*
 * Checks the ODB++ import in three cases. With an empty install path, the action shows a message.
 * With a path that holds no program, it journals the extraction call for the chosen directory,
 * reports the failure and leaves the board file empty. With the program under stubs/odb-importer,
 * an IDF pair written into the design's misc folder is extracted, the preview's OK imports five
 * parts, and the journal ends with importODB. Each test points the settings directory at its own
 * temporary folder and restores the install path and the property afterwards.
 */
package star.electroniccooling.idf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static star.electroniccooling.ECoolTestFixture.EM;
import static star.electroniccooling.ECoolTestFixture.awaitDialog;
import static star.electroniccooling.ECoolTestFixture.awaitMessage;
import static star.electroniccooling.ECoolTestFixture.click;
import static star.electroniccooling.ECoolTestFixture.journalSince;
import static star.electroniccooling.ECoolTestFixture.launch;
import static star.electroniccooling.ECoolTestFixture.lines;
import static star.electroniccooling.ECoolTestFixture.restoreProperty;
import static star.electroniccooling.ECoolTestFixture.run;
import static star.electroniccooling.ECoolTestFixture.user;
import static star.electroniccooling.ECoolTestFixture.waitFor;
import static star.electroniccooling.idf.IdfUser.chooseFile;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openide.util.actions.SystemAction;

import star.electroniccooling.ECoolManager;
import star.electroniccooling.ECoolSettings;
import star.electroniccooling.actions.ECadOdbImportAction;
import star.quickobjects.QuickPartInstance;

/**
 * Import ODB++ file without the ODB++ importer (no install path, then a path where no importer program is), and
 * with the importer's stand-in: the preview of the extracted board, OK imports it.
 */
class ECadOdbImportActionTest
{
  @TempDir
  Path _dir;
  private String _settingsDir;
  private ECoolSettings _settings;
  private String _installPath;

  @BeforeEach
  void ownSettings()
  {
    // The former value is kept so that restoreSettings can put it back, or clear the property if
    // it had none.
    _settingsDir = System.getProperty("star.settings.dir");
    System.setProperty("star.settings.dir", _dir.toString());
    _settings = ECoolSettings.getSettings();
    // The install path is saved before any test changes it, and restoreSettings writes it back.
    _installPath = _settings.getOdbPlusPlusImporterInstallPath();
  }

  @AfterEach
  void restoreSettings()
  {
    // The path goes back first and the property second, the reverse of the setup order.
    _settings.setOdbPlusPlusImporterInstallPath(_installPath);
    restoreProperty("star.settings.dir", _settingsDir);
  }

  @Test
  void reportsTheMissingImporter() throws Exception
  {
    ECoolManager em = launch("ODB++");
    ECadOdbImportAction action = SystemAction.get(ECadOdbImportAction.class);
    int n = lines(em);

    // Nothing from this empty-path step reaches the journal, as the single-line check at the end
    // shows.
    _settings.setOdbPlusPlusImporterInstallPath("");
    run(action::performAction);
    // The message is modal, so OK is clicked without waiting for it to close.
    click(awaitMessage("Cannot find the ODB++ extraction binary"), "OK");

    Path importer = Files.createDirectory(_dir.resolve("importer"));                  // holds no program
    Path odb = Files.createDirectory(_dir.resolve("design.odb"));
    _settings.setOdbPlusPlusImporterInstallPath(importer.toString());
    // The chooser is answered from another thread, because performAction below does not return
    // while the chooser is open.
    var user = user(() -> {
      chooseFile(odb.toFile());
      return null;
    });
    run(action::performAction);
    user.get(20, TimeUnit.SECONDS);
    click(awaitMessage("Possibly because ODB++ extraction binary was not found"), "OK");

    // Only the extraction call is journaled; the failed extraction leads to no import line.
    assertEquals(List.of(EM + ".extractIDFFilesFromODBDirectory(\"" + odb + "\");"), journalSince(em, n));
    assertEquals("", em.getOdbBoardFile());
  }

  @Test
  void importsTheBoardTheImporterExtracts() throws Exception
  {
    ECoolManager em = launch("ODB++ board");
    Path odb = _dir.resolve("design.odb");
    IdfUser.writeBoard(Files.createDirectories(odb.resolve("misc")));        // the IDF pair the importer finds there
    _settings.setOdbPlusPlusImporterInstallPath(Path.of("stubs", "odb-importer").toAbsolutePath().toString());
    int n = lines(em);

    var user = user(() -> {
      chooseFile(odb.toFile());
      click(awaitDialog("Import IDF Options"), "OK");
      return null;
    });
    run(SystemAction.get(ECadOdbImportAction.class)::performAction);
    user.get(20, TimeUnit.SECONDS);
    // The parts appear after the action returns, so the count is polled until it reaches five.
    waitFor(() -> em.getQuickPartManager().getQuickParts().size() == 5);
    List<String> parts = new ArrayList<>();
    for (Object o : em.getQuickPartManager().getQuickParts()) {
      QuickPartInstance part = (QuickPartInstance) o;
      parts.add(part.getPresentationName() + " " + ((IDFExtrudedPartDefinition) part.getPartDef()).getHeight().getValue());
    }
    // No filter is set here, so U2 is imported along with the other parts.
    assertEquals(List.of("TestBoard 1.6", "U1 2.5", "U2 2.5", "R1 0.5", "M1 8.0"), parts);
    String manager = "((ECadImportManager) simulation.getObject(\"ECadImportManager\"))";
    // The filter object manager is requested with an empty path, and importODB is given the ODB++
    // directory rather than the extracted files.
    assertEquals(List.of(EM + ".extractIDFFilesFromODBDirectory(\"" + odb + "\");",
        "ECadFilterObjectManager eCadFilterObjectManager_0 = " + manager + ".getECadFilterObjectManager(resolvePath(\"\"));",
        manager + ".importODB(resolvePath(\"" + odb + "\"));"), journalSince(em, n));
  }
}
