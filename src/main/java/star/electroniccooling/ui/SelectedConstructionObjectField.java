/*
 * Object-selector fields whose model is built from construction objects. Each constructor builds a
 * SelectorDescriptor from a simulation, a quick-part filter model, the preselected objects and a
 * selection type, then installs it. The simulation comes from the first selected object, except in
 * the constructor that takes it directly. Most constructors also add a context list, either the
 * definition's object key or a body-kind tag, and some let a flag pick the pattern-aware filter
 * model.
 */
package star.electroniccooling.ui;

import java.util.ArrayList;
import java.util.Vector;

import star.common.FilterModel;
import star.common.Simulation;
import star.coremodule.objectselector.ModelDescriptor;
import star.coremodule.objectselector.ObjectSelectorField;
import star.coremodule.objectselector.SelectorDescriptor;
import star.quickobjects.ConstructionObject;
import star.quickobjects.QuickPartDefinition;

public class SelectedConstructionObjectField extends ObjectSelectorField
{
    //-----------------------------------------------------------------------------------------------------------------
    // This class can be used to populate the model and the context string of ObjectSelectorField with ConstructionObject.
    public SelectedConstructionObjectField(final Vector<ConstructionObject> selectObjects, final QuickPartDefinition curDefinition,
                                           final ModelDescriptor.SelectionType value)
    {
        // An empty vector leaves the field without a model descriptor, because the simulation is
        // read from the first element.
        if (!selectObjects.isEmpty()) {
            ConstructionObject cp = selectObjects.firstElement();
            Simulation sim = cp.getSimulation();
            ArrayList<String> context = new ArrayList<>();
            // The context holds one entry, the owning definition's object key as a string.
            context.add(curDefinition.getObjectKeyAsString());

            SelectorDescriptor descriptor = new SelectorDescriptor.Builder(sim, FilterModel.ConstructionObjectQPFilterModel)
                    .selected(selectObjects).context(context).selectionType(value).build();
            setModelDescriptor(descriptor);
        }
    }

    //-----------------------------------------------------------------------------------------------------------------
    public SelectedConstructionObjectField(final Vector<ConstructionObject> selectObjects, final QuickPartDefinition curDefinition,
                                           final boolean allowPatterns, final ModelDescriptor.SelectionType value)
    {
        if (!selectObjects.isEmpty()) {
            ConstructionObject cp = selectObjects.firstElement();
            Simulation sim = cp.getSimulation();
            ArrayList<String> context = new ArrayList<>();
            context.add(curDefinition.getObjectKeyAsString());

            // When allowPatterns is true, the pattern-aware construction-object filter is used;
            // otherwise the plain one.
            SelectorDescriptor descriptor = new SelectorDescriptor.Builder(sim,
                    allowPatterns ? FilterModel.ConstructionObjectWithPatternQPFilterModel : FilterModel.ConstructionObjectQPFilterModel)
                    .selected(selectObjects).context(context).selectionType(value).build();
            setModelDescriptor(descriptor);
        }
    }

    //-----------------------------------------------------------------------------------------------------------------
    public SelectedConstructionObjectField(final Vector<ConstructionObject> selectObjects, final QuickPartDefinition curDefinition,
                                           final boolean allowPatterns, final boolean onlyUsesSheetBodies, final ModelDescriptor.SelectionType value)
    {
        if (!selectObjects.isEmpty()) {
            ConstructionObject cp = selectObjects.firstElement();
            Simulation sim = cp.getSimulation();
            ArrayList<String> context = new ArrayList<>();
            // Here the context is a body-kind tag instead of the definition key: "SheetBodies"
            // when the flag is set, else "SolidBodies".
            if (onlyUsesSheetBodies) {
                context.add("SheetBodies");
            }
            else {
                context.add("SolidBodies");
            }

            SelectorDescriptor descriptor = new SelectorDescriptor.Builder(sim,
                    allowPatterns ? FilterModel.ConstructionObjectWithPatternQPFilterModel : FilterModel.ConstructionObjectQPFilterModel)
                    .selected(selectObjects).context(context).selectionType(value).build();
            setModelDescriptor(descriptor);
        }
    }

    // Constructor taking Sim as argument
    public SelectedConstructionObjectField(Simulation sim,
                                           Vector<ConstructionObject> constructionObjects,
                                           boolean is_MultiSelect,
                                           ModelDescriptor.SelectionType value) {
        // This constructor needs no non-empty check, since the simulation is passed in. It sets no
        // context and passes the multi-select flag through.
        SelectorDescriptor descriptor = new SelectorDescriptor.Builder(sim, FilterModel.ConstructionObjectQPFilterModel)
                .selected(constructionObjects).selectionType(value).multiSelect(is_MultiSelect).build();
        setModelDescriptor(descriptor);
    }

    public SelectedConstructionObjectField(final Vector<ConstructionObject> selectObjects,
                                           final QuickPartDefinition curDefinition,
                                           final boolean allowPatterns,
                                           final boolean onlyUsesSheetBodies,
                                           final boolean onlySolidBodiesWithPlanarFace,
                                           final ModelDescriptor.SelectionType value) {
        // The context gets "SolidBodiesWithPlanarFace" only when that flag is set and is otherwise
        // an empty list. The filter model is always the plain construction-object one.
        if (!selectObjects.isEmpty()) {
            ConstructionObject cp = selectObjects.firstElement();
            Simulation sim = cp.getSimulation();
            ArrayList<String> context = new ArrayList<>();
            if (onlySolidBodiesWithPlanarFace) {
                context.add("SolidBodiesWithPlanarFace");
            }

            SelectorDescriptor descriptor = new SelectorDescriptor.Builder(sim,
                    FilterModel.ConstructionObjectQPFilterModel)
                    .selected(selectObjects).context(context).selectionType(value).build();
            setModelDescriptor(descriptor);
        }
    }
}
