/*
 * Application-wide settings for electronics cooling, kept as properties in the
 * "ECoolSettings.props" file with a fixed header comment. One eagerly built instance is shared
 * through getSettings. Construction checks for a first run on the file name and then loads the
 * stored values. The only setting exposed is the ODB++ importer install path, edited through the
 * settings UI.
 */
package star.electroniccooling;

import star.base.neo.BaseSettings;
import star.coremodule.ui.InteractorStyleEditor;
import star.locale.annotation.StarBean;
import star.locale.annotation.StarBeanProperty;

@StarBean(display="Electronics Cooling",hint="App Settings")
public class ECoolSettings extends BaseSettings {

    /**
     * Built when the class is initialized, so the settings file is checked and loaded then, before
     * any caller uses getSettings.
     */
    private static final ECoolSettings INSTANCE = new ECoolSettings();
    private static final String SETTINGS_FILE_NAME = "ECoolSettings.props";
    private static final String SETTINGS_FILE_HEADER = " Simcenter STAR-CCM+ Electronics Cooling Settings";
    
    /**
     * Property key under which the install path is read and written.
     */
    public static final String ODB_PLUS_PLUS_IMPORTER_INSTALL_PATH = "OdbPlusPlusImporterInstallPath";

    public static ECoolSettings getSettings() {
        return INSTANCE;
    }

    protected ECoolSettings() {
        // First-run handling uses the file name and runs before loading, so loadSettings sees
        // whatever it prepared.
        checkFirstRun(getFileName());
        loadSettings();
    }

    protected String getFileName() {
        return SETTINGS_FILE_NAME;
    }

    protected String getComment() {
        return SETTINGS_FILE_HEADER;
    }

    @StarBeanProperty(display = "ODB++ Importer Install Path",hint="directory where ODB++ binary was extracted",
            editor= InteractorStyleEditor.class)
    public String getOdbPlusPlusImporterInstallPath() {
        // Returns the stored path, or the literal fallback when the property has never been set.
        return getProperty(ODB_PLUS_PLUS_IMPORTER_INSTALL_PATH, "abc");
    }
    
    public void setOdbPlusPlusImporterInstallPath(String s) {
        putProperty(ODB_PLUS_PLUS_IMPORTER_INSTALL_PATH, s);
    }
    
}
