/*
 * Checks that an ODB++ importer install path typed into the Environment settings panel reaches
 * ECoolSettings, is written to ECoolSettings.props, and shows again when the panel is opened a
 * second time. Before all tests, the star.settings.dir system property is pointed at a JUnit
 * temporary folder, and after all tests it is restored, so the file is written and read there. The
 * edit helper selects the tree's Environment node, runs its action and waits for the scene to show
 * a new panel.
 */
package star.electroniccooling.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static star.electroniccooling.ECoolTestFixture.enter;
import static star.electroniccooling.ECoolTestFixture.find;
import static star.electroniccooling.ECoolTestFixture.launch;
import static star.electroniccooling.ECoolTestFixture.node;
import static star.electroniccooling.ECoolTestFixture.restoreProperty;
import static star.electroniccooling.ECoolTestFixture.run;
import static star.electroniccooling.ECoolTestFixture.tree;
import static star.electroniccooling.ECoolTestFixture.waitFor;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import javax.swing.JTextField;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openide.explorer.ExplorerManager;
import org.openide.nodes.Node;

import star.electroniccooling.ECoolManager;
import star.electroniccooling.ECoolSettings;
import star.electroniccooling.actions.SetupEnvironmentAction;

/** Environment > Edit; the ODB++ importer install path typed in the panel is kept in the settings file and read back. */
class EnvironmentSettingsPanelTest
{
  @TempDir
  static Path settingsDir;
  private static String formerSettingsDir;

  @BeforeAll
  static void settingsInTemporaryFolder()
  {
    // System.setProperty returns the previous value, or null if there was none, and
    // restoreProperty puts that value back.
    formerSettingsDir = System.setProperty("star.settings.dir", settingsDir.toString());
  }

  @AfterAll
  static void formerSettingsFolder()
  {
    restoreProperty("star.settings.dir", formerSettingsDir);
  }

  @Test
  void installPathIsStoredInTheSettingsFileAndReadBack() throws Exception
  {
    ECoolManager em = launch("Environment");
    // The install path is taken to be the panel's first text field.
    JTextField path = find(edit(em), JTextField.class).get(0);
    enter(path, "/opt/odb-importer");

    assertEquals("/opt/odb-importer", ECoolSettings.getSettings().getOdbPlusPlusImporterInstallPath());
    Properties file = new Properties();
    // Reads the properties file itself rather than asking ECoolSettings, so the value is shown to
    // have reached the disk.
    try (InputStream in = Files.newInputStream(settingsDir.resolve("ECoolSettings.props"))) {
      file.load(in);
    }
    assertEquals("/opt/odb-importer", file.getProperty(ECoolSettings.ODB_PLUS_PLUS_IMPORTER_INSTALL_PATH));
    // A second edit builds a fresh panel, so its text can only come from the stored settings.
    assertEquals("/opt/odb-importer", find(edit(em), JTextField.class).get(0).getText());
  }

  /** Selects the tree's Environment node and runs its Edit action; the panel it shows in the scene once built. */
  private static ECoolEnvironmentSettingsPanel edit(ECoolManager em) throws Exception
  {
    ExplorerManager tree = tree(em);
    Node env = node(tree.getRootContext(), "Environment");
    // The current panel is kept so that waitFor can tell by identity when the action has put up
    // another one.
    Object before = em.getScene().getWidgetPanel();
    tree.setSelectedNodes(new Node[] {env});
    // The node's first action is taken to be its Edit action.
    run(((SetupEnvironmentAction) env.getActions(true)[0])::performAction);
    waitFor(() -> em.getScene().getWidgetPanel() != before);
    return (ECoolEnvironmentSettingsPanel) em.getScene().getWidgetPanel();
  }
}
