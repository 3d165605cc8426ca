/*
 * Opens the electronics-cooling environment settings panel in the current scene. setEnabled lets
 * the action become enabled only when an ECoolEnvironmentSettings object can be looked up.
 * performAction starts a SwingWorker that builds the panel in doInBackground. In done, which runs
 * on the Swing event thread, the worker installs the panel as the scene's widget panel and
 * activates the scene.
 */
package star.electroniccooling.actions;

import javax.swing.SwingWorker;

import star.coremodule.SimulationProcessObject;
import star.electroniccooling.ECoolEnvironmentSettings;
import star.electroniccooling.ui.ECoolEnvironmentSettingsPanel;
import star.locale.annotation.StarAction;
import star.quickobjects.actions.QuickPartAction;
import star.vis.Scene;

@StarAction(display = "Edit")
public class SetupEnvironmentAction extends QuickPartAction {

    @Override
    public void setEnabled(boolean enabled) {
        // When enabling is requested but no settings object is found, super.setEnabled is not
        // called, so the action keeps whatever state it had.
        if (enabled) {
            ECoolEnvironmentSettings env = (ECoolEnvironmentSettings) lookupObject(ECoolEnvironmentSettings.class);
            // instanceof is also false for null, so this is the not-found test.
            if (env instanceof ECoolEnvironmentSettings) {
                super.setEnabled(true);
            }
        } else {
            super.setEnabled(enabled);
        }
    }


    public void performAction() {
        ECoolEnvironmentSettings env = (ECoolEnvironmentSettings) lookupObject(ECoolEnvironmentSettings.class);
        Scene scene = getCurrentScene();
        // Without both a settings object and a current scene, nothing is started.
        if (env != null && scene != null) {
            EditSetupTask task = new EditSetupTask(env, getSimulationProcessObject(), scene);
            task.execute();
        }
    }

    private class EditSetupTask extends SwingWorker<Void, Void> {
        private  ECoolEnvironmentSettings _env = null;
        private ECoolEnvironmentSettingsPanel _envSettingsPanel = null;
        private Scene _scene = null;

        public EditSetupTask(ECoolEnvironmentSettings env, SimulationProcessObject spo, Scene scene) {
            _env = env;
            _scene = scene;
        }

        /**
         * Builds the panel off the event thread and leaves it in a field for done to read.
         */
        public Void doInBackground() throws Exception {
            if (_env != null) {
                _envSettingsPanel = _env.getSetupPanel();
            }
            return null;
        }

        @Override
        public void done() {
            // A null panel, from missing settings or from getSetupPanel, leaves the scene
            // untouched.
            if (_envSettingsPanel != null) {
                _envSettingsPanel.setScene(_scene);
                _scene.setWidgetPanel(_envSettingsPanel);
                _scene.getSceneWidgetControl().setModeToClose();
                _scene.showWidgetPanel();
                _scene.activate();
            }
        }
    }

}
