/*
 * Selector field over enclosure quick parts that preselects the given enclosures. It uses the
 * first enclosure's part manager both to find the simulation and as the selector context.
 */
package star.electroniccooling.ui;

import java.util.Vector;

import star.base.neo.CsoKeyProvider;
import star.common.FilterModel;
import star.common.Simulation;
import star.coremodule.objectselector.ObjectSelectorField;
import star.coremodule.objectselector.SelectorDescriptor;
import star.quickobjects.QuickPart;

public class SelectedEnclosuresField extends ObjectSelectorField
{
    public SelectedEnclosuresField(final Vector<QuickPart> enclosures)
    {
        // An empty vector leaves the field without a model descriptor, because both the simulation
        // and the context come from the first element.
        if (!enclosures.isEmpty()) {
            QuickPart qp = enclosures.firstElement();
            // The simulation is reached through the first part's part manager and that manager's
            // quick manager.
            Simulation sim = qp.getPartManager().getQuickManager().getSimulation();

            FilterModel filterModel = FilterModel.EnclosureQuickPartFilterModel;
            SelectorDescriptor descriptor = new SelectorDescriptor.Builder(sim, filterModel)
                    .selected(enclosures)
                    .context(new CsoKeyProvider[]{qp.getPartManager()})
                    .build();
            setModelDescriptor(descriptor);
        }
    }
}
