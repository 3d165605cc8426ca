package star.electroniccooling.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static star.electroniccooling.ECoolTestFixture.find;
import static star.electroniccooling.ECoolTestFixture.launch;
import static star.electroniccooling.ECoolTestFixture.run;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Properties;

import javax.swing.JTextField;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openide.explorer.ExplorerManager;
import org.openide.nodes.Node;

import star.coremodule.ui.ElectronicsCoolingMultiviewDesc;
import star.electroniccooling.ECoolManager;
import star.electroniccooling.ECoolSettings;
import star.electroniccooling.actions.SetupEnvironmentAction;

/** J27: Environment > Edit; the ODB++ importer install path typed in the panel is kept in the settings file and read back. */
class EnvironmentSettingsPanelTest
{
  @TempDir
  static Path settingsDir;
  private static String formerSettingsDir;

  @BeforeAll
  static void settingsInTemporaryFolder()
  {
    formerSettingsDir = System.setProperty("star.settings.dir", settingsDir.toString());
  }

  @AfterAll
  static void formerSettingsFolder()
  {
    if (formerSettingsDir == null) {
      System.clearProperty("star.settings.dir");
    } else {
      System.setProperty("star.settings.dir", formerSettingsDir);
    }
  }

  @Test
  void installPathIsStoredInTheSettingsFileAndReadBack() throws Exception
  {
    ECoolManager em = launch("Environment");
    JTextField path = find(edit(em), JTextField.class).get(0);
    run(() -> {
      path.setText("/opt/odb-importer");
      path.postActionEvent();
    });

    assertEquals("/opt/odb-importer", ECoolSettings.getSettings().getOdbPlusPlusImporterInstallPath());
    Properties file = new Properties();
    try (InputStream in = Files.newInputStream(settingsDir.resolve("ECoolSettings.props"))) {
      file.load(in);
    }
    assertEquals("/opt/odb-importer", file.getProperty(ECoolSettings.ODB_PLUS_PLUS_IMPORTER_INSTALL_PATH));
    assertEquals("/opt/odb-importer", find(edit(em), JTextField.class).get(0).getText());
  }

  /** Selects the tree's Environment node and runs its Edit action; the panel it shows in the scene once built. */
  private static ECoolEnvironmentSettingsPanel edit(ECoolManager em) throws Exception
  {
    ExplorerManager tree = ((ElectronicsCoolingMultiviewDesc) em.getECoolManagerNode().getMultiViewDescription())
        .getElectronicsCoolingView().getExplorerManager();
    Node env = Arrays.stream(tree.getRootContext().getChildren().getNodes(true))
        .filter(c -> c.getDisplayName().equals("Environment")).findFirst().orElseThrow();
    Object before = em.getScene().getWidgetPanel();
    tree.setSelectedNodes(new Node[] {env});
    run(((SetupEnvironmentAction) env.getActions(true)[0])::performAction);
    for (int i = 0; i < 100 && em.getScene().getWidgetPanel() == before; i++) {
      Thread.sleep(50);
      run(() -> { });
    }
    return (ECoolEnvironmentSettingsPanel) em.getScene().getWidgetPanel();
  }
}
