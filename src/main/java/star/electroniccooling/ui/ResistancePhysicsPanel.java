/*
 * Physics panel for a quick part that is always built in creating mode and gets its simulation
 * from its parent edit panel rather than resolving one itself.
 */
package star.electroniccooling.ui;

import java.util.Collection;

import star.common.Simulation;
import star.quickobjects.QPPhysicsInfo;
import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.ui.QuickPartPhysicsPanel;

public class ResistancePhysicsPanel extends QuickPartPhysicsPanel {
    public ResistancePhysicsPanel(QuickPartEditPanel panel) {
        // The true flag fixes creating mode for every instance.
        super(panel, true);
        Collection<QPPhysicsInfo> aQPPhysicsInfoVec = getQuickPartPhysics();
        setupPhysicsPanel(aQPPhysicsInfoVec);
    }

    @Override
    public Simulation getSimulation() {
        return getParentPanel().getSimulation();
    }
}
