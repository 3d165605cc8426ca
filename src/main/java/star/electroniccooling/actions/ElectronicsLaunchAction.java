/*
 * Launches the Electronics Cooling view on the active simulation through a chain of two
 * simulation-locked operations. performAction refuses when the simulation already holds a
 * QuickManager that is not an ECoolManager; otherwise it runs LoadElectronicsLibraryOperation,
 * which journals and performs loadElectronics. That operation's finish() starts
 * OpenElectronicsOperation, which looks up the ECoolManager, starts electronics cooling, and then
 * sets edit mode, initializes the scenes and opens the scene view.
 */
package star.electroniccooling.actions;

import star.base.neo.NeoJournal;
import star.common.Simulation;
import star.coremodule.SimulationProcessObject;
import star.coremodule.actions.ActiveSimulationAction;
import star.coremodule.actions.SimulationLockOperation;
import star.coremodule.ui.ErrorDialog;
import star.electroniccooling.ECoolManager;
import star.electroniccooling.ui.ECoolManagerNode;
import star.locale.Localizer;
import star.locale.annotation.StarAction;
import star.locale.annotation.StarField;
import star.locale.annotation.StarOperation;
import star.quickobjects.QuickManager;

@StarAction(display = "Launch Electronics Cooling App")
public class ElectronicsLaunchAction extends ActiveSimulationAction {

    @StarField("Electronics Cooling")
    public static final String SCENE_NAME = Localizer.getField("SCENE_NAME");

    @StarField("Error: Unable to open Electronics Cooling at this time due to simulation currently containing %s")
    private static final String SIM_FILE_HAS_DIFFERENT_QUICK_MANAGER = Localizer.getField("SIM_FILE_HAS_DIFFERENT_QUICK_MANAGER");

    @Override
    protected String iconResource() {
        return "star/electroniccooling/ui/icons/ElectronicsCoolingIcon.png";

    }

    @Override
    protected int hasLicense() {
        // Since this returns 1, the early return in performAction is never taken.
        return 1;
    }

    @Override
    public void performAction() {
        if (hasLicense() == 0) {
            return;
        }
        QuickManager qm = (QuickManager) this.getSimulationProcessObject().getSimulation().has(QuickManager.class);

        // A simulation with no QuickManager proceeds; only a manager of another type stops the
        // launch, and its presentation name is put into the error text.
        if (qm != null && !(qm instanceof ECoolManager)) {
            new ErrorDialog(String.format(SIM_FILE_HAS_DIFFERENT_QUICK_MANAGER, qm.getPresentationName())).show();
            return;
        }

        new LoadElectronicsLibraryOperation(this.getSimulationProcessObject()).execute();
    }

    @StarOperation(title = "Initializing")
    private class OpenElectronicsOperation extends SimulationLockOperation {
        private ECoolManager _em;

        public OpenElectronicsOperation(SimulationProcessObject spo) {
            super(spo);
        }

        @Override
        protected void start() {
            super.start();
            // _em is set here in start() because performAction and finish, which run after it,
            // both read it.
            this._em = (ECoolManager) this.getSimulationProcessObject().getSimulation().has(ECoolManager.class);
            if(this._em == null)  return;
        }

        @Override
        protected void performAction() {
           _em.startElectronicsCooling();

        }

        @Override
        protected void finish() {
            ECoolManagerNode node = _em.getECoolManagerNode();
            if(node!=null) { 
                node.notifyOpenView(_em.getScene(), true);
                _em.setEditMode(true);
            }
        _em.getECoolSceneManager().initializeScenes();
            this._em.getScene().openSceneView();
            super.finish();
        }
    }

    @StarOperation(title = "Loading...")
    private class LoadElectronicsLibraryOperation extends SimulationLockOperation {

        public LoadElectronicsLibraryOperation(SimulationProcessObject spo) {
            super(spo);
        }

        @Override
        protected void performAction() {
            Simulation simulation = this.getSimulationProcessObject().getSimulation();
            // The journal line records the same call with the localized scene name, so replaying
            // the journal repeats the load.
            NeoJournal.getJournal(simulation).add(simulation.asJournalSymbol() + ".loadElectronics(\"" + SCENE_NAME + "\");");
            simulation.loadElectronics(SCENE_NAME);
        }

        @Override
        protected void finish() {
            super.finish();
            // The open operation is started only after this one has finished, so the load has run
            // before the ECoolManager is looked up.
            new OpenElectronicsOperation(this.getSimulationProcessObject()).execute();
   
        }
    }
}
