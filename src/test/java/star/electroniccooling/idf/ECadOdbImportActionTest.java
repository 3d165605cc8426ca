package star.electroniccooling.idf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static star.electroniccooling.ECoolTestFixture.awaitMessage;
import static star.electroniccooling.ECoolTestFixture.click;
import static star.electroniccooling.ECoolTestFixture.journalSince;
import static star.electroniccooling.ECoolTestFixture.launch;
import static star.electroniccooling.ECoolTestFixture.lines;
import static star.electroniccooling.ECoolTestFixture.restoreProperty;
import static star.electroniccooling.ECoolTestFixture.run;
import static star.electroniccooling.ECoolTestFixture.user;
import static star.electroniccooling.idf.IdfUser.chooseFile;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openide.util.actions.SystemAction;

import star.electroniccooling.ECoolManager;
import star.electroniccooling.ECoolSettings;
import star.electroniccooling.actions.ECadOdbImportAction;

/** J30: Import ODB++ file without the ODB++ importer: no install path, then a path where no importer program is. */
class ECadOdbImportActionTest
{
  @Test
  void reportsTheMissingImporter(@TempDir Path dir) throws Exception
  {
    String settingsDir = System.getProperty("star.settings.dir");
    System.setProperty("star.settings.dir", dir.toString());
    ECoolSettings settings = ECoolSettings.getSettings();
    String installPath = settings.getOdbPlusPlusImporterInstallPath();
    try {
      ECoolManager em = launch("ODB++");
      ECadOdbImportAction action = SystemAction.get(ECadOdbImportAction.class);
      int n = lines(em);

      settings.setOdbPlusPlusImporterInstallPath("");
      run(action::performAction);
      click(awaitMessage("Cannot find the ODB++ extraction binary"), "OK");

      Path importer = Files.createDirectory(dir.resolve("importer"));                  // holds no program
      Path odb = Files.createDirectory(dir.resolve("design.odb"));
      settings.setOdbPlusPlusImporterInstallPath(importer.toString());
      var user = user(() -> {
        chooseFile(odb.toFile());
        return null;
      });
      run(action::performAction);
      user.get(20, TimeUnit.SECONDS);
      click(awaitMessage("Possibly because ODB++ extraction binary was not found"), "OK");

      assertEquals(List.of("((ECoolManager) simulation.getObject(\"Electronics\")).extractIDFFilesFromODBDirectory(\""
                           + odb + "\");"), journalSince(em, n));
      assertEquals("", em.getOdbBoardFile());
    } finally {
      settings.setOdbPlusPlusImporterInstallPath(installPath);
      restoreProperty("star.settings.dir", settingsDir);
    }
  }
}
