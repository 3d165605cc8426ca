/*
 * Selector field over the enclosure quick-part surfaces of the given simulation. Its descriptor is
 * built once in the constructor, with no preselected objects and no context.
 */
package star.electroniccooling.ui;

import star.common.FilterModel;
import star.common.Simulation;
import star.coremodule.objectselector.ObjectSelectorField;
import star.coremodule.objectselector.SelectorDescriptor;

//=====================================================================================================================
public class SelectedEnclosureOpenFacesField extends ObjectSelectorField
{
    public SelectedEnclosureOpenFacesField(Simulation sim) {
        FilterModel filterModel = FilterModel.EnclosureQuickPartSurfacesFilterModel;
        SelectorDescriptor descriptor = new SelectorDescriptor.Builder(sim, filterModel).build();
        setModelDescriptor(descriptor);
    }
}
