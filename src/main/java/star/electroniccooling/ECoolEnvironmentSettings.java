/*
 * Electronics-cooling environment settings node with its display name and hint. It returns a newly
 * built ECoolEnvironmentSettingsPanel each time its setup panel is requested.
 */
package star.electroniccooling;

import star.electroniccooling.ui.ECoolEnvironmentSettingsPanel;
import star.locale.annotation.StarBean;
import star.quickobjects.QuickEnvironmentSettings;

@StarBean(display = "Environment", hint = "Right-click to edit environment settings")

public class ECoolEnvironmentSettings extends QuickEnvironmentSettings {

  public ECoolEnvironmentSettingsPanel getSetupPanel() {
    return new ECoolEnvironmentSettingsPanel();
  }
}
